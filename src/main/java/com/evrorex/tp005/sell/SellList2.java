/*
 * Shows a scrollable list of posts with a header of category tabs, a carousel, an ad image and a
 * search box, and lets the user filter it from a side popup. Setup builds the views, and initData
 * sends tagged requests whose replies all come back through onfinish, which dispatches on the tag.
 * The popup grids only stage choices in catid2, cityId, leixingId, brandId and their click
 * indices. Confirming copies them into mCatid, cityid, leixingid and brandid, which listRequest
 * and listMoreRequest send together with keyword and page. A pull refresh reloads page 1, and each
 * load-more asks for the next page and appends it.
 */
package com.evrorex.tp005.sell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//供应
public class SellList2 extends BaseActivity implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Opened on the "dianzan" preferences; its "appauthid" value is sent as appauth with the list,
	 * more and favorite requests.
	 */
	private SharedPrefUtil prefUtil;

	private ImageButton btn_right;
	private TextView titleText;
	private RefreshListView refresh_lv;
	private View view;
	/**
	 * Read from the default display in initView; only width is used here, to size the filter
	 * popup.
	 */
	private int width;
	private int height;
	private ImageButton fabu;
	private ImageButton saixuan;
	/**
	 * Filled from the "zxcate" reply with an extra entry (empty catid) inserted at index 0, so tab
	 * positions and popup category-grid positions refer to the same rows.
	 */
	private List<CateListBean> cateList;
	private ToolsViewAdapter toolsViewAdapter;
	private HorizontalListView toolsView;
	private MyListView defult2List;
	private GridViewAdapter<Object, SellBean> gridViewAdapter;
	private View reFview;
	private int i = 0;
	private List<MallBean> mallList;
	private EditText gy_search;// 搜索框
	/**
	 * Rows of the current list: replaced on a "list1" reply and appended to on a "more" reply;
	 * GridViewAdapter reads rows from this field.
	 */
	private List<SellBean> sellBeans;
	private TextView title;
	private LinearLayout ll;
	/**
	 * Index of the indicator dot that is currently highlighted; onPageSelected resets it before
	 * highlighting the new dot.
	 */
	private int oldPosition;
	private ArrayList<String> imageUris;// 轮播图
	/**
	 * Highlighted tab in the tab strip; -1 leaves every tab unhighlighted until a tab is tapped or
	 * the popup is confirmed.
	 */
	private int clickindex = -1;
	private PopupWindow window1;
	private EditText edit;
	private TextView yes;
	/**
	 * Staged category position in the popup grid; copied into clickindex only on confirm or when a
	 * tab is tapped.
	 */
	private int clickIndex = 0;
	private int currentItem;
	private SxGridViewAdapter sxGridViewAdapter;
	private List<SettingBean> leixingList;
	private List<SettingBean> brandList;
	private List<CateListBean> cityList;
	private TextView chongzhi;
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	/**
	 * Staged popup positions for city, type and brand; each starts at 0, so the first cell of each
	 * grid shows as selected.
	 */
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private int clickbrandIndex = 0;
	/**
	 * Staged ids picked in the popup; they stay staged until the confirm button copies them into
	 * the fields below.
	 */
	private String cityId = "";
	private String leixingId = "";
	private String brandId = "";
	/**
	 * Committed filters sent as areaid, typeid and brandid; a tab tap or a search clears them to
	 * "".
	 */
	private String cityid = "";
	private String leixingid = "";
	private String brandid = "";
	private LoopViewPager loopViewPager;
	private List<Def1LbtBean> lbtList;
	private ImageView guanggaowei;
	/**
	 * Sent as kw; set by the search box or the popup text field, and cleared by a tab tap.
	 */
	private String keyword = "";
	/**
	 * Staged category id from the popup; mCatid below is the committed one sent as catid.
	 */
	private String catid2 = "";
	private String mCatid = "";
	/**
	 * Last page requested; onLoadMore increments it before sending.
	 */
	private int page = 1;
	private ImageView saixuan1;
	private RelativeLayout rl_bg;
    private TextView start;
    private TextView end;
	@Override
	protected void setContentView() {
		view = View.inflate(context, gRes.getLayoutId("defult31"), null);
		setContentView(view);
		prefUtil = new SharedPrefUtil(context, "dianzan");
	}

	@Override
	public void initView() {
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		titleText = (TextView) view.findViewById(gRes.getViewId("txt_title"));
		btn_right = (ImageButton) view.findViewById(gRes
				.getViewId("btn_right"));
		titleText.setText("供应");
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		fabu = (ImageButton) view.findViewById(gRes.getViewId("fabu"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult31"),
				null);
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) reFview.findViewById(gRes
				.getViewId("tools_view2"));
		defult2List = (MyListView) reFview
				.findViewById(gRes.getViewId("defult2list"));
		gy_search = (EditText) reFview.findViewById(gRes
				.getViewId("gy_search"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		guanggaowei = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		rl_bg = (RelativeLayout) reFview.findViewById(gRes.getViewId("rl_bg"));
		// The background block is made square at screen width, e.g. 1080 by 1080 pixels on a
		// 1080-pixel-wide screen.
		ViewGroup.LayoutParams layoutParams = rl_bg
				.getLayoutParams();
		layoutParams.width = ScreenUtils.getScreenWidth(context);
		layoutParams.height = ScreenUtils.getScreenWidth(context);
		rl_bg.setLayoutParams(layoutParams);
		// Both helpers read views found above, so they must run after the header is inflated.
		initViews(reFview);
		initRefresh_lv();
	}

	/**
	 * Rebuilds the popup content on every call but reuses one PopupWindow; grid taps only stage
	 * values and nothing is sent until the confirm button.
	 */
	protected void showPopupw1() {
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		// On a 1080-pixel-wide screen the panel is 880 pixels wide, leaving a dimmed strip on the
		// left.
		window1.setWidth(width - 200);
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Dims the activity; the dismiss listener set below restores alpha 1.
		backgroundAlpha(0.4f);

		View menuList = View.inflate(context, gRes.getLayoutId("layout_sell_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		GridView shenfen = (GridView) menuList.findViewById(gRes.getViewId("shenfen"));
		GridView leixing = (GridView) menuList.findViewById(gRes.getViewId("leixing"));
		GridView brand = (GridView) menuList.findViewById(gRes.getViewId("brand"));
		// A grid gets an adapter only when its list loaded with at least one row; otherwise it
		// stays empty and its click listener cannot fire.
		if (cateList != null && cateList.size() > 0) {
			sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList != null && cityList.size() > 0) {
			sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
			shenfen.setAdapter(sxCityGridViewAdapter);
		}
		if (leixingList != null && leixingList.size() > 0) {
			sxLeixingGridViewAdapter = new SxLeixingGridViewAdapter(leixingList, context);
			leixing.setAdapter(sxLeixingGridViewAdapter);
		}
		if (brandList != null && brandList.size() > 0) {
			sxBrandGridViewAdapter = new SxBrandGridViewAdapter(brandList, context);
			brand.setAdapter(sxBrandGridViewAdapter);
		}

		// Besides staging the category, this also moves clickindex, which the tab strip reads,
		// though the tabs are only redrawn on confirm.
		fenlei.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				clickIndex = position;
				clickindex = clickIndex;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		}));
		shenfen.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();
			}
		}));
		leixing
				.setOnItemClickListener((new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						clickleixingIndex = position;
						leixingId = leixingList.get(position).id;
						sxLeixingGridViewAdapter.notifyDataSetChanged();
					}
				}));
		brand.setOnItemClickListener((new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				clickbrandIndex = position;
				brandId = brandList.get(position).brandid;
				sxBrandGridViewAdapter.notifyDataSetChanged();
			}
		}));
		chongzhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting selects index 0 in every grid. A list that did not load or came back
				// empty, and so has no grid adapter, is skipped.
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;
				if (cityList != null && cityList.size() > 0) cityId = cityList.get(clickcityIndex).areaid;
				if (leixingList != null && leixingList.size() > 0) leixingId = leixingList.get(clickleixingIndex).id;
				if (brandList != null && brandList.size() > 0) brandId = brandList.get(clickbrandIndex).brandid;
				if (cateList != null && cateList.size() > 0) catid2 = cateList.get(clickIndex).catid;
				alertToast(catid2);
				if (sxGridViewAdapter != null) sxGridViewAdapter.notifyDataSetChanged();
				if (sxCityGridViewAdapter != null) sxCityGridViewAdapter.notifyDataSetChanged();
				if (sxLeixingGridViewAdapter != null) sxLeixingGridViewAdapter.notifyDataSetChanged();
				if (sxBrandGridViewAdapter != null) sxBrandGridViewAdapter.notifyDataSetChanged();
				edit.setText("");
			}
		});
		// Commits every staged value, restarts at page 1, redraws the tab strip and scrolls it to
		// the chosen category, then sends the list request and closes the popup.
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					page = 1;
					mCatid = catid2;
					cityid = cityId;
					leixingid = leixingId;
					brandid = brandId;
					clickindex = clickIndex;
					toolsViewAdapter.notifyDataSetChanged();
					toolsView.setSelection(clickindex);
					// The popup's text replaces any keyword from the search box, so an empty field
					// clears the keyword.
					keyword = edit.getText().toString();
					alertToast(mCatid);
					if (keyword != null) {
						listRequest(mCatid);
					} else {
						listRequest(mCatid);
					}
					window1.dismiss();

				} catch (Exception e) {
					window1.dismiss();
					e.printStackTrace();
				}
			}
		});

		window1.setContentView(menuList);
		window1.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Anchored to the right edge, over the list.
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	}

	@SuppressLint("InlinedApi")
	private void initRefresh_lv() {
		refresh_lv.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return 0;
			}
		});
		refresh_lv.setOnRefreshListener(this);// 刷新
	}

	// 调整viewpager滑动速度
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					loopViewPager.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * Prepares the carousel: stops its timer task, keeps two pages on each side, enables boundary
	 * caching and routes page changes to onPageSelected.
	 */
	private void initViews(View view) {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		loopViewPager.stopImageTimerTask();
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Asks for the first 10 items of module 5; the "goodsList" reply fills the carousel and its
	 * indicator dots.
	 */
	private void GoodsListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "goodsList");
	}

	// 广告图
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "9");
		setRequst(params, "lbt");
	}

	// 列表
	private void listRequest(String catid) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		params.put("areaid", cityid);
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		setRequst(params, "list1");
	}

	// 更多
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "5");
		params.put("page", page);
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("pagenum", "10");
		params.put("ordertype", "addtime");
		params.put("areaid", cityid);
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");
	}

	// 栏目
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "5");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}

	// 城市
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");

		setRequst(params, "city");
	}

	// 类型
	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "5");
		params.put("type", "1");
		params.put("item_key", "type");

		setRequst(params, "leixing");
	}

	// brand
	private void getBrandRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "brand");

		setRequst(params, "brand");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("zxcate")) {
			// Example: a reply of 5 categories becomes 6 with the inserted entry at index 0, and
			// catid2 is staged to its empty id.
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				CateListBean listBean = new CateListBean();
				listBean.catname = "全部";
				listBean.catid = "";
				cateList.add(0, listBean);
				catid2 = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("list1")) {
			if (sellBeans != null) {
				sellBeans.clear();
			}
			sellBeans = JSON.parseArray(content, SellBean.class);
			if (sellBeans != null && sellBeans.size() > 0) {
				gridViewAdapter = new GridViewAdapter(sellBeans, context);
				defult2List.setAdapter(gridViewAdapter);
				// A first page shorter than 10 rows is also the last one, e.g. 7 rows turns
				// load-more off; exactly 10 leaves it as it was.
				if (sellBeans.size() < 10) {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				if (gridViewAdapter != null) {
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			List<SellBean> moreList = JSON
					.parseArray(content, SellBean.class);
			if (moreList == null) moreList = new ArrayList<SellBean>();
			// A "more" page is treated as the last one when it holds anything other than exactly
			// 10 rows. A page of 0 or an empty reply also shows the no-data toast. Rows are
			// appended only when sellBeans already exists.
			if (moreList.size() != 10) {
				if (moreList.size() == 0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				} else {
					refresh_lv.setCanLoadMore(false);
				}
			}
			// Rows are appended to sellBeans, which GridViewAdapter reads, so the notify below
			// shows them.
			for (SellBean sellBean : moreList) {
				if (sellBeans != null) {
					sellBeans.add(sellBean);
				}
			}
			if (gridViewAdapter != null) {
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("shoucang")) {
			TongYongBean tongYongBean = JSON.parseObject(content,
					TongYongBean.class);
			if (tongYongBean != null) {
				if (tongYongBean.status.equals("1")) {
					alertToast("收藏成功");
				} else if (tongYongBean.status.equals("0")) {
					alertToast("收藏失败");
				} else if (tongYongBean.status.equals("4")) {
					alertToast("取消成功");
				}
			}
		} else if (threadName.equals("city")) {
			cityList = JSON.parseArray(content, CateListBean.class);
		} else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);
		} else if (threadName.equals("brand")) {
			brandList = JSON.parseArray(content, SettingBean.class);
		} else if (threadName.equals("goodsList")) {
			mallList = JSON.parseArray(content, MallBean.class);
			if (mallList == null) mallList = new ArrayList<MallBean>();
			ll.removeAllViews();
			for (MallBean bean : mallList) {
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundResource(gRes.getDrawableId("btn"));
				imageView.setPadding(10, 0, 10, 0);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 0, 10, 0);
				imageView.setLayoutParams(lp);
				ll.addView(imageView);
				ll.setGravity(Gravity.CENTER);
			}
			// The pager keeps every page alive, e.g. 4 items give an offscreen limit of 3; with no
			// items the pager keeps its previous adapter.
			if (mallList != null && mallList.size() > 0) {
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), mallList));
				loopViewPager.setOffscreenPageLimit(mallList.size() - 1);
			}
		} else if (threadName.equals("lbt")) {
			// Only the first entry is used; a null or empty list throws inside the try, which
			// prints the trace and leaves the image unset.
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			try {
				Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg")).into(guanggaowei);
				guanggaowei.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping opens the web page only when image_url is non-empty, passing the
						// entry's URL and title.
						if (!lbtList.get(0).image_url.equals("")) {
							Intent it = new Intent(context,
									WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		loopViewPager.stopImageTimerTask();
		ll.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
		ll.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRefresh() {// 刷新
		page = 1;
		listRequest(mCatid);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent. Loading from the start, requests go out
		// for page 2, then 3, and so on. A refresh, tab, search or confirm resets it to 1.
		page = page + 1;
		listMoreRequest(mCatid, page + "");
	}

	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		saixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupw1();
			}
		});
		fabu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewSellFabu.class);
				// An itemid of "-1" is passed when opening the publish screen.
				intent.putExtra("itemid", "-1");
				context.startActivity(intent);
			}
		});
		// A tab tap selects that category and clears the committed city, type, brand and keyword;
		// the staged popup ids and catid2 are left as they were.
		toolsView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				page = 1;
				clickindex = position;
				clickIndex = clickindex;
				cityid = "";
				leixingid = "";
				brandid = "";
				keyword = "";
				mCatid = cateList.get(position).catid;
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		// Opens the detail screen with the row's itemid and the catid of entry 0, the empty one
		// inserted above; any exception here is caught and nothing opens.
		defult2List.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					Intent intent = new Intent(context, SellShow.class);
					intent.putExtra("id", sellBeans.get(position).itemid);
					intent.putExtra("catid", cateList.get(0).catid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		// Blank or whitespace-only input only shows a toast; otherwise the trimmed text becomes
		// the keyword, page and committed filters except the category are reset, and page 1 is
		// requested.
		gy_search
				.setOnEditorActionListener((new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (TextUtils.isEmpty(v.getText().toString().trim())) {
							alertToast("输入您要搜索的文字");
						} else {
							page = 1;
							cityid = "";
							leixingid = "";
							brandid = "";
							keyword = v.getText().toString().trim();
							if (keyword != null) {
								listRequest(mCatid);
							}
						}
						// Returns true for every action id, so the editor action is always
						// consumed.
						return true;
					}
				}));
	}

	@Override
	protected void initData() {
	    GoodsListRequest();
		getCityRequest();
		getBrandRequest();
		getleixingRequest();
		lbtRequest();
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		if (sellBeans == null || sellBeans.size() <= 0) {
			listRequest(mCatid);
		}
	}

	@SuppressLint("SimpleDateFormat")
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private TextView money;
		private TextView qiding;
		private TextView pinglun;
		private TextView date;
		private TextView yishou;
		private TextView title;
		private ImageView image;
		private String unit;
		private TextView address;
		private ImageView shoucang;
		private LinearLayout ll;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,gRes.getLayoutId("sell_list_gridview_item13"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes
					.getViewId("title"));
			money = (TextView) view.findViewById(gRes
					.getViewId("money"));
			qiding = (TextView) view.findViewById(gRes
					.getViewId("qiding"));
			yishou = (TextView) view.findViewById(gRes
					.getViewId("yishou"));
			date = (TextView) view.findViewById(gRes
					.getViewId("date"));
			address = (TextView) view.findViewById(gRes
					.getViewId("address"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));

			// A missing favorite flag is written back to the bean itself as "0".
			if (sellBeans.get(position).favorite == null) {
				sellBeans.get(position).setFavorite("0");
			}
			pinglun.setText(sellBeans.get(position).msg3);
			if (sellBeans.get(position).thumb != null
					&& !sellBeans.get(position).thumb.equals("")) {
				Picasso.with(context)
						.load(gRes.valueOf(sellBeans.get(position).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj")).into(image);
				ll.setVisibility(View.VISIBLE);
			} else {
				ll.setVisibility(View.VISIBLE);
			}
			title.setText(sellBeans.get(position).title);
			address.setText(sellBeans.get(position).area);
			// Example: price "25" and empty unit give "￥25/个", and minamount "3" gives "3个起订".
			if (sellBeans.get(position).unit.equals("")) {
				unit = "个";
			} else {
				unit = sellBeans.get(position).unit;
			}
			money.setText("￥" + sellBeans.get(position).price + "/" + unit);
			qiding.setText(sellBeans.get(position).minamount + unit + "起订");

			// 下面是时间戳转时间
			String addtime = sellBeans.get(position).addtime;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date mdate = new Date(Long.parseLong(addtime) * 1000);
			String formatTime = format.format(mdate);
			date.setText(formatTime);
			return view;
		}

		/**
		 * With issc true the request adds del=1; the item comes from row tag of sellBeans and the
		 * reply returns to onfinish as "shoucang".
		 */
		protected void shoucangRequest(int tag, boolean issc) {
			RequestParams params = new RequestParams();
			if (issc) {
				params.put("del", "1");
			}
			params.put("act", "favorite");
			params.put("mid", "5");
			params.put("appauth", prefUtil.getString("appauthid", ""));
			params.put("itemid", sellBeans.get(tag).itemid);
			setRequst(params, "shoucang");
		}
	}

	/**
	 * Carousel pages, one per mall item; each page's thumbnail opens the item's detail screen when
	 * tapped.
	 */
	private class MyAdapter extends PagerAdapter {

		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		private List<MallBean> mallList;

		public MyAdapter(Context context, List<MallBean> mallList) {
			this.mContext = context;
			this.mallList = mallList;
		}

		@Override
		public int getCount() {
			return mallList.size();
		}

		/**
		 * instantiateItem returns the page view itself, so identity is the match test.
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {

			return view == obj;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// view.setId(position) gives each page an id equal to its index.
			viewHolder viewHolder = new viewHolder();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("item_lunbo_goods_list31"),null);
			view.setId(position);
			viewHolder.thumb = ((ImageView) view.findViewById(gRes.getViewId("thumb")));
			final MallBean mallBean = mallList.get(position);
			if (mallBean != null) {
				Picasso.with(context)
						.load(gRes.valueOf(mallBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
				viewHolder.thumb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context, SellShow.class);
						intent.putExtra("id", mallBean.itemid);
						context.startActivity(intent);
					}
				});
			}
			// Views are kept in mAdView and destroyItem does nothing, so a page once added stays
			// in the container.
			mAdView.add(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	/**
	 * Holds the thumbnail of a carousel page while instantiateItem sets it up.
	 */
	public class viewHolder {
		public ImageView thumb;
		public TextView price;
		TextView title;
		ImageView image;
		TextView time;
		TextView author;
		TextView pinglun;
		public TextView yishou;
	}

	/**
	 * Draws the category tabs from cateList, each (screen width - 120) / 4 wide, e.g. 240 pixels
	 * on a 1080-pixel-wide screen, so about four fit across.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("defult2_tools_listview_item1"), null);
			LinearLayout ll = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = ll
					.getLayoutParams();
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 4;
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			// The tab at clickindex is drawn black with fake bold, every other tab gray and normal
			// weight.
			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				tp = name.getPaint();
				tp.setFakeBoldText(true);
			} else {
				tp = name.getPaint();
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			name.setText(cateList.get(position).catname);
			return view;
		}
	}

	/**
	 * Draws the popup category cells from cateList; the cell at clickIndex gets the "border"
	 * background, a visible marker and red text, the rest the plain background and #999999 text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

			tv.setText(cateList.get(position).catname);
			if (position == clickIndex) {
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return view;
		}
	}

	/**
	 * Same cell style as the category grid, showing cityList area names with clickcityIndex as the
	 * selected cell.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

			tv.setText(cityList.get(position).areaname);
			if (position == clickcityIndex) {
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return view;
		}
	}

	/**
	 * Same cell style, showing leixingList names with clickleixingIndex as the selected cell.
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));

			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));

			tv.setText(leixingList.get(position).name);
			if (position == clickleixingIndex) {
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return view;
		}
	}

	/**
	 * Same cell style, showing brandList brand names with clickbrandIndex as the selected cell.
	 */
	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(brandList.get(position).brandname);

			if (position == clickbrandIndex) {
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return view;
		}
	}

	
}
