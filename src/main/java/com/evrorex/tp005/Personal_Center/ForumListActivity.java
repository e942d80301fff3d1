/*
 * Shows a paged list of forum posts for one category and lets the user compose and submit a new
 * post. initView reads catid and title from the launching intent, and initData sends them in the
 * first request, so initView has to run before initData. Each request is tagged through setRequst,
 * and onfinish branches on that tag: "forum" rebuilds the list, "more" appends the next page and
 * "fabu" reports the outcome of a post. The inner adapter holds the same list object as mList, so
 * rows appended to mList show after notifyDataSetChanged. The compose panel bottom_ll is opened
 * and closed by show, hide and fasong, which keep panelHidden in step with its visibility.
 */
package com.evrorex.tp005.Personal_Center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener,
		RefreshListView.OnLoadMoreListener {

	/**
	 * Receives refresh, load-more and item-click callbacks from this activity.
	 */
	private RefreshListView lv;
	/**
	 * Filled by the "forum" response and grown in place by "more" responses; the adapter reads
	 * this same list.
	 */
	private List<LunTanBean> mList;
	/**
	 * Page requested by loadData; onLoadMore increments it before the request and onRefresh resets
	 * it to 1.
	 */
	private int page = 1;
	private String catid;
	private String title;

	private Bundle bun;
	private TextView title_tv;
	private TeaCultureAdapter6 adapter;
	private LinearLayout bottom_ll;
	/**
	 * Tracks whether bottom_ll is gone, so show knows whether to open or close it.
	 */
	private Boolean panelHidden = true;
	private EditText content_et;
	private EditText title_et;

	private TextView zishu_tv;

	/**
	 * Trimmed draft body and title, copied from the edit fields by fasong and read by fabu when it
	 * builds the request.
	 */
	private String contents = null;

	private String titles = null;

	private SharedPrefUtil prefUtil;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_list_forum"));
		// The "dianzan" preferences supply appauthid for post submission in fabu.
		prefUtil = new SharedPrefUtil(context, "dianzan");
	}

	@Override
	protected void initView() {
		lv = (RefreshListView) findViewById(gRes.getViewId("lv"));
		title_tv = (TextView) findViewById(gRes.getViewId("title_tv"));
		zishu_tv = (TextView) findViewById(gRes.getViewId("zishu_tv"));
		content_et = (EditText) findViewById(gRes.getViewId("content_et"));
		title_et = (EditText) findViewById(gRes.getViewId("title_et"));
		bottom_ll = (LinearLayout) findViewById(gRes.getViewId("bottom_ll"));
		lv.setOnRefreshListener(this);
		bun = getIntent().getExtras();
		if (bun != null) {
			catid = bun.getString("catid");
			title = bun.getString("title");
		}
		title_tv.setText(title);
		// Counts characters as they are typed, e.g. 120 characters shows "120/500". Going past 500
		// only shows a warning, and the length check in fasong is what stops submission.
		content_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = content_et.getText().toString();
				if (text.length() > 500) {
					alertToast("帖子字数超过500上限");
				}
				zishu_tv.setText(text.length() + "/" + "500");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void setOnClickListener() {

		lv.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		RequestParams params = new RequestParams();
		params.put("act", "forum");
		params.put("type", "2");
		// initData always asks for page 1, whatever page holds.
		params.put("catid", catid);
		params.put("page", "1");
		setRequst(params, "forum");
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("act", "forum");
		params.put("type", "2");
		params.put("catid", catid);
		// By the time loadData runs, onLoadMore has already advanced page, so the first load-more
		// asks for page 2.
		params.put("page", page + "");
		setRequst(params, "more");
	}

	private void fabu() {
		RequestParams params = new RequestParams();
		params.put("act", "forum");
		params.put("type", "5");
		params.put("content", contents);
		params.put("post[title]", titles);
		params.put("catid", catid);
		// Falls back to an empty appauth when the preference has never been stored.
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "fabu");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// The load-more listener is only registered once a response has arrived, so load-more
		// cannot start before the first page request completes.
		lv.setOnLoadListener(this);
		if (threadName.equals("forum")) {
			// Responses of six characters or fewer count as empty, so mList is not replaced and
			// only a "no data" toast is shown.
			if (content.length() > 6) {
				mList = JSON.parseArray(content, LunTanBean.class);
				// Load-more is turned on only when the first page has at least ten posts. Nine or
				// fewer means there is nothing more to fetch.
				if (mList.size() > 9) {
					lv.setCanLoadMore(true);
				} else {
					lv.setCanLoadMore(false);
				}
			} else {
				alertToast("暂无数据");
			}
			// A fresh adapter is attached on each first-page or refresh response, so a refresh
			// discards any pages appended earlier.
			adapter = new TeaCultureAdapter6(mList, this);
			lv.setAdapter(adapter);
			lv.onRefreshComplete();
		} else if (threadName.equals("fabu")) {
			try {
				// A status of "1" and any other status both show the server's msg; only a null
				// parse result or an exception gives the generic failure toast.
				TongYongBean parseObject = JSON.parseObject(content,
						TongYongBean.class);

				if (parseObject != null) {
					if (parseObject.status != null
							&& parseObject.status.equals("1")) {
						alertToast(parseObject.msg);
					} else {
						alertToast(parseObject.msg);
					}
				} else {
					alertToast("请求失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				alertToast("请求失败！");
			}
		} else if ("more".equals(threadName)) {
			if (content.length() > 6) {
				try {
					// Each element must carry pid, title, introduce, addtime, pl and hits. A
					// missing key throws JSONException, which ends paging with a "no more data"
					// toast.
					JSONArray array = new JSONArray(content);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jo = (JSONObject) array.get(i);
						LunTanBean bean = new LunTanBean();

						bean.setPid(jo.getString("pid"));
						bean.setTitle(jo.getString("title"));
						bean.setIntroduce(jo.getString("introduce"));
						bean.setAddtime(jo.getString("addtime"));
						bean.setPl(jo.getString("pl"));
						bean.setHits(jo.getString("hits"));
						mList.add(bean);
					}
					lv.onLoadMoreComplete();
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					alertToast("没有更多数据");
					lv.setCanLoadMore(false);
					lv.onLoadMoreComplete();
				}
			} else {
				alertToast("没有更多数据");
				lv.setCanLoadMore(false);
				lv.onLoadMoreComplete();
			}
			// Runs after every "more" response, whichever branch was taken above.
			lv.onLoadMoreComplete();
		}
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

	@Override
	public void onRefresh() {
		page = 1;
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the list position, so position 1 maps to mList index 0.
		LunTanBean bean = mList.get(position - 1);
		Intent i = new Intent();
		i.setClass(context, ForumDetailsActivity.class);
		i.putExtra("title", title);
		i.putExtra("pid", bean.getPid());
		i.putExtra("catid", catid);
		startActivity(i);
		// The compose panel is closed without clearing the edit fields, unlike show and hide.
		bottom_ll.setVisibility(View.GONE);
		panelHidden = true;
	}

	public void show(View v) {
		// Closing the panel discards any draft text.
		if (panelHidden) {
			bottom_ll.setVisibility(View.VISIBLE);
			panelHidden = false;
		} else {
			bottom_ll.setVisibility(View.GONE);
			content_et.getText().clear();
			title_et.getText().clear();
			titles = null;
			contents = null;
			panelHidden = true;
		}
	}

	/**
	 * Always closes the panel and discards the draft, whatever its state.
	 */
	public void hide(View v) {
		bottom_ll.setVisibility(View.GONE);
		content_et.getText().clear();
		title_et.getText().clear();
		titles = null;
		contents = null;
		panelHidden = true;
	}

	public void fasong(View v) {
		// Content is checked before title, so when both are blank only the content prompt appears.
		titles = title_et.getText().toString().trim();
		contents = content_et.getText().toString().trim();
		if (TextUtils.isEmpty(contents)) {
			alertToast("请输入帖子内容");
		} else if(TextUtils.isEmpty(titles)){
			alertToast("请输入帖子标题");
		} else {
			if (contents.length() <= 500) {
				// fabu reads titles and contents when it builds the request, so it must run before
				// the lines below null them.
				fabu();
				bottom_ll.setVisibility(View.GONE);
				panelHidden = true;
				content_et.getText().clear();
				title_et.getText().clear();
				titles = null;
				contents = null;
			} else {
				alertToast("帖子字数超过500上限");
			}
		}
	}

	/**
	 * Inflates a new row for every position without reusing convertView, and fills it from the
	 * shared post list.
	 */
	public class TeaCultureAdapter6 extends BaseAdapter {

		private List<LunTanBean> list;
		private LayoutInflater inflater;
		private LunTanBean bean;
		private Context context;

		public TeaCultureAdapter6(List<LunTanBean> mList,
				Context context) {
			list = mList;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list, as when the first response was too short to parse, shows as zero rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position number itself, not the post.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(
					gRes.getLayoutId("item_tea_culture10"), null);
			TextView title_tv = (TextView) view.findViewById(gRes
					.getViewId("title_tv"));

			TextView zhuti_tv = (TextView) view.findViewById(gRes
					.getViewId("zhuti_tv"));
			TextView content_tv = (TextView) view.findViewById(gRes
					.getViewId("content_tv"));

			TextView tiezi_tv = (TextView) view.findViewById(gRes
					.getViewId("tiezi_tv"));
			TextView time_tv = (TextView) view.findViewById(gRes
					.getViewId("time_tv"));
			bean = list.get(position);
			title_tv.setText(bean.getTitle());
			zhuti_tv.setText(bean.getHits());
			tiezi_tv.setText(bean.getPl());
			content_tv.setText(bean.getIntroduce());
			// addtime is parsed as a long and multiplied by 1000, so a server value in seconds
			// becomes milliseconds before DateUtils formats it. A non-numeric addtime throws
			// NumberFormatException here.
			time_tv.setText(DateUtils.getDateToString(Long.parseLong(bean
					.getAddtime()) * 1000));
			return view;
		}
	}
}
