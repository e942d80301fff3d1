/*
 * Shows a single-choice list of company types loaded from the server and returns the tapped one to
 * the screen that started it. initData sends a request tagged "company", and onfinish, which
 * receives the response under that tag, parses it into Companytype objects and copies them into
 * datas. ListAdapter draws straight from datas and shows a row's image only when that row's flag
 * is set. A tap sets that one flag, sends the name back with result code 20 and closes the screen.
 */
package com.evrorex.tp005.other;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.CompanyProfile.Companytype;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RegistCompanyClass extends BaseActivity {
	private List<Companytype> companytypes;
	private ListAdapter adapter;
	/**
	 * Backing list read directly by ListAdapter; it is only cleared and refilled in place, so the
	 * adapter keeps seeing the same list object.
	 */
	private List<Companytype> datas;
	private SharedPrefUtil prefUtil;
	private ListView class_lv;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_updata_company_class"));
		prefUtil = new SharedPrefUtil(context, "dianzan");

		datas = new ArrayList<Companytype>();
	}

	@Override
	protected void initView() {
		class_lv = (ListView) findViewById(gRes.getViewId("class_lv"));
		adapter = new ListAdapter();
		class_lv.setAdapter(adapter);
		class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// Every flag is cleared first so that only the tapped row shows the check image.
				for (int i = 0; i < datas.size(); i++) {
					datas.get(i).flag = false;
				}
				datas.get(position).flag = true;
				Log.i("info", "flag" + datas.get(position).flag);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(RegistCompanyClass.this,
						RegisterCompany.class);
				// The chosen name goes back under the extra key "FromMars" with result code 20.
				intent.putExtra("FromMars", datas.get(position).name);
				setResult(20, intent);
				finish();

			}
		});

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void initData() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("type", "1");
		params.put("item", "2");
		params.put("item_key", "com_type");
		// The tag "company" is what onfinish matches to route this response.
		setRequst(params, "company");

	}

	@Override
	protected void onfinish(String content, String threadName) {

		// Responses are routed by the tag passed to setRequst. If the parse is null or empty,
		// datas is cleared but the adapter is not notified.
		if (threadName.equals("company")) {
			companytypes = JSON.parseArray(content, Companytype.class);
			datas.clear();
			if (companytypes != null) {
				if (companytypes.size() > 0) {
					datas.addAll(companytypes);
					adapter.notifyDataSetChanged();
				}

			}
		} else if (threadName.equals("updata")) {
			try {
				TongYongBean tongYongBean = JSON.parseObject(content, TongYongBean.class);
				if (tongYongBean != null) {
					// A status of "1" shows the message and closes the screen, and any other
					// status only shows the message. Any exception while parsing is silently
					// ignored.
					if (tongYongBean.status != null
							&& tongYongBean.status.equals("1")) {
						alertToast(tongYongBean.msg);
						finish();
					} else {
						alertToast(tongYongBean.msg);
					}
				}

			} catch (Exception e) {
			}

		}
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// The row layout is inflated and its views looked up only once, then cached in the tag
			// for recycled rows.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = View.inflate(RegistCompanyClass.this,
						gRes.getLayoutId("item_company_class"), null);
				vh.name = (TextView) convertView.findViewById(gRes.getViewId("updata_tv1"));
				vh.img = (ImageView) convertView.findViewById(gRes.getViewId("updata_img1"));
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.name.setText(datas.get(position).name);
			if (datas.get(position).flag) {
				vh.img.setVisibility(View.VISIBLE);
			} else {
				vh.img.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView name;
			ImageView img;
		}
	}
}
