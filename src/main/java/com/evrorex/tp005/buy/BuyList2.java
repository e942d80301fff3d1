/*
 * Shows a paged list of buy listings fetched from a server, with a category tab strip, one banner
 * image, pull-to-refresh, load-more and a right-side filter popup. initView builds the views and
 * initData sends requests for cities, types, the banner, categories and the first list page.
 * onfinish dispatches on the same tag strings that the request methods pass to setRequst, and
 * stores each reply in shared fields and adapters. Filters live in two sets of fields: drafts
 * edited in the popup and applied values sent with list requests, copied across when the popup is
 * confirmed. Result rows and filter grids read the activity's lists directly by position.
 */
package com.evrorex.tp005.buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BuyList2 extends BaseActivity implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener {
	/**
	 * Banner entries from the "lbt" reply. Only entry 0 feeds guanggaowei, while onPageSelected
	 * indexes it by pager position.
	 */
	private List<Def1LbtBean> lbtList;
	private TextView title;
	private LinearLayout ll;
	private int currentItem;
	/**
	 * Index of the indicator child in ll that is currently highlighted, so onPageSelected can
	 * reset it before marking the new one.
	 */
	private int oldPosition;
	private RefreshListView refresh_lv;
	private MyListView defult2List;
	private LoopViewPager loopViewPager;
	private HorizontalListView toolsView;
	private ToolsViewAdapter toolsViewAdapter;
	/**
	 * Categories with a "全部" entry inserted at index 0. The tab strip, the popup category grid and
	 * row clicks all read it by position.
	 */
	private List<CateListBean> cateList;
	/**
	 * Rows of the current result list. GridViewAdapter reads this field directly, and load-more
	 * appends to it.
	 */
	private List<BuyBean> buyBeans;
	private GridViewAdapter<Object, BuyBean> gridViewAdapter;
	private ArrayList<String> imageUris;
	private View reFview;
	private ImageButton saixuan, fabu;
	private EditText edit;
	private ImageView saixuan1;
	private TextView yes, chongzhi;
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;	//类型区
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private SxGridViewAdapter sxGridViewAdapter;//分类
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;//品牌
	private TextView start, end;
	private List<CateListBean> cityList;
	private List<SettingBean> leixingList, brandList;
	private ImageButton btn_right;
	private ImageView guanggaowei;
	private View view;
	private int i = 0;
	private int height, width;
	/**
	 * clickindex is the applied tab highlighted by ToolsViewAdapter; at -1 no tab matches.
	 * clickIndex is the popup's draft category position, and 0 is the inserted "全部" entry.
	 */
	private int clickindex = -1, clickIndex = 0;
	/**
	 * Draft positions in the city, type and brand grids; each adapter highlights the row equal to
	 * its index.
	 */
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private int clickbrandIndex = 0;
	/**
	 * Draft IDs chosen in the popup. They reach requests only when confirm copies them into the
	 * fields below.
	 */
	private String cityId = "", leixingId = "", brandId = "";
	/**
	 * Applied filters read by listRequest and listMoreRequest for every list request.
	 */
	private String cityid = "", leixingid = "", brandid = "", keyword = "";
	/**
	 * Draft category ID from the popup; confirm copies it into mCatid, the category sent with list
	 * requests.
	 */
	private String catid2 = "";
	private String mCatid = "";
	/**
	 * Built once and reused; its content view and listeners are rebuilt on every showPopupw1 call.
	 */
	private PopupWindow window1;
	/**
	 * Number of the last page requested. Only listMoreRequest sends it; first-page requests always
	 * send "1".
	 */
	private int page = 1;

	@Override
	protected void setContentView() {
		// initView looks up every view inside this inflated root, so this has to have run first.
		view = View.inflate(context,
				gRes.getLayoutId("defult71"), null);
		setContentView(view);
	}

	@Override
	public void initView() {
		WindowManager wm = this.getWindowManager();
		// width later sizes the popup: on a 1080 px wide screen it is 1080 - 200 = 880 px.
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		TextView txtTitle = (TextView) view.findViewById(gRes
				.getViewId("txt_title"));
		txtTitle.setText("求购");
		btn_right = (ImageButton) view.findViewById(gRes
				.getViewId("btn_right"));
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes
				.getViewId("btn_left"));
		fabu = (ImageButton) view.findViewById(gRes
				.getViewId("fabu"));
		// The header holds the banner, indicator row, caption and defult2List, so all of them
		// scroll inside the pull-to-refresh list.
		reFview = View.inflate(context, gRes
				.getLayoutId("pager_defult71"), null);
		refresh_lv.addHeaderView(reFview);
		// The load-more listener is registered here and again at the start of every onfinish call.
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) view.findViewById(gRes
				.getViewId("tools_view2"));
		defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes
				.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		guanggaowei = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		saixuan1 = (ImageView) view.findViewById(gRes
				.getViewId("saixuan"));
		initViews(reFview);
		initRefresh_lv();
	}

	/**
	 * 筛选弹出窗口
	 */
	protected void showPopupw1() {
		// Each call inflates a fresh menu and rebuilds grids and listeners. The draft indexes are
		// fields, so earlier picks stay highlighted when the popup is reopened.
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		window1.setWidth(width - 200);
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		// The dim is undone by the dismiss listener set below, which calls backgroundAlpha(1.0f).
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context,
				gRes.getLayoutId("layout_buy_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes.getViewId("fenlei"));//分类
		GridView shenfen = (GridView) menuList.findViewById(gRes.getViewId("shenfen"));//地区
		GridView leixing = (GridView) menuList.findViewById(gRes.getViewId("leixing"));//类型
		GridView brand = (GridView) menuList.findViewById(gRes.getViewId("brand"));//品牌
		// Adapters are only attached when the lists are non-empty, so a grid stays blank until its
		// request has returned. The reset button below takes "" for a list not loaded yet.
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
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// clickindex is set too, so the tab strip's highlight follows this tap the next
				// time it redraws. Requests still use mCatid until confirm.
				clickIndex = position;
				clickindex = clickIndex;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});

		shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only the draft city changes; cityid, which requests send, waits for confirm.
				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();
			}
		});
		leixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				clickleixingIndex = position;
				leixingId = leixingList.get(position).id;
				sxLeixingGridViewAdapter.notifyDataSetChanged();
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset puts every draft back at position 0 and takes that entry's ID. For
				// categories, that is the inserted "全部" entry. Applied filters are untouched until
				// confirm.
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;

				cityId = cityList != null && cityList.size() > 0 ? cityList.get(clickcityIndex).areaid : "";
				leixingId = leixingList != null && leixingList.size() > 0 ? leixingList.get(clickleixingIndex).id : "";
				catid2 = cateList != null && cateList.size() > 0 ? cateList.get(clickIndex).catid : "";
				if (sxGridViewAdapter != null) {
					sxGridViewAdapter.notifyDataSetChanged();
				}
				if (sxCityGridViewAdapter != null) {
					sxCityGridViewAdapter.notifyDataSetChanged();
				}
				if (sxLeixingGridViewAdapter != null) {
					sxLeixingGridViewAdapter.notifyDataSetChanged();
				}
				// Only the text box is cleared; keyword keeps its applied value until confirm
				// reads the box.
				edit.setText("");
			}
		});

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Confirm resets paging to page 1 and copies each draft into its applied field
					// before the first-page request is built from those fields.
					page = 1;
					mCatid = catid2;
					cityid = cityId;
					leixingid = leixingId;
					clickindex = clickIndex;
					if (toolsViewAdapter != null) {
						toolsViewAdapter.notifyDataSetChanged();
					}
					// Scrolls the tab strip to the confirmed category position.
					toolsView.setSelection(clickindex);
					keyword = edit.getText().toString();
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
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		// Anchored to refresh_lv's window with right gravity, so the full-height panel sits
		// against the right edge.
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	}

	/**
	 * The adapter reports zero rows, so refresh_lv shows only its header; real rows are drawn by
	 * defult2List inside that header. refresh_lv still provides pull-to-refresh and load-more.
	 */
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
		refresh_lv.setOnRefreshListener(this);
	}
	/**
	 * Uses reflection to replace ViewPager's private mScroller field with a FixedSpeedScroller, so
	 * page animations use that scroller. If the field is missing or cannot be set, the exception
	 * is ignored and the default scroller stays.
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(loopViewPager
					.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
	private void initViews(View view) {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		// The cast needs the pager's parent to be a RelativeLayout; any other parent throws
		// ClassCastException.
		android.widget.RelativeLayout.LayoutParams linearParams = (android.widget.RelativeLayout.LayoutParams) loopViewPager
				.getLayoutParams();
		// The banner height is one third of the screen height, e.g. 1920 px gives 640 px.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.0f);
		loopViewPager.setLayoutParams(linearParams);
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();
	}

	/**
	 * Reply tag "lbt" makes onfinish load the banner image.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "11");
		setRequst(params, "lbt");
	}

	/**
	 * Always asks for page 1, 10 rows per page, newest addtime first, with the applied filters.
	 * Tag "list1" makes onfinish replace the rows.
	 */
	private void listRequest(String catid) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "6");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		params.put("areaid", cityid);
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		setRequst(params, "list1");
	}

	/**
	 * Same filters and order as listRequest but with the page passed in. Tag "more" makes onfinish
	 * append rows instead of replacing them.
	 */
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "6");
		params.put("page", page);
		params.put("catid", catid);
		params.put("pagenum", "10");
		params.put("kw", keyword);
		params.put("areaid", cityid);
		params.put("typeid", leixingid);
		params.put("brandid", brandid);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");
	}

	/**
	 * Reply tag "zxcate" builds cateList and the tab strip.
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "6");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}

	/**
	 * Reply tag "city" fills cityList for the popup's region grid.
	 */
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params, "city");
	}

	/**
	 * Reply tag "leixing" fills leixingList for the popup's type grid.
	 */
	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "6");
		params.put("type", "1");
		params.put("item_key", "type");
		setRequst(params, "leixing");
	}

	/**
	 * Dispatches on the request tag. Every branch falls through to onRefreshComplete, so the
	 * refresh indicator stops after whichever request finished.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("lbt")) {
			// If the reply is empty or unparsable, get(0) throws, the catch logs it, and
			// guanggaowei is left without a click listener.
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			try {
				Picasso.with(context).load(gRes
						.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg"))
						.into(guanggaowei);
				guanggaowei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click opens the web page only when image_url is non-empty, passing
						// the entry's title along with it.
						if(!lbtList.get(0).image_url.equals("")) {
							Intent it = new Intent(context, WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (threadName.equals("zxcate")) {
			// "全部" is inserted only when the server returned at least one category, and mCatid
			// then takes its empty ID. initData treats a list of size 1 or less as not yet loaded.
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				CateListBean listBean = new CateListBean();
				listBean.catname = "全部";
				listBean.catid = "";
				cateList.add(0, listBean);
				mCatid = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("list1")) {
			// The old list object is emptied before the field is pointed at the new reply.
			if (buyBeans != null) {
				buyBeans.clear();
			}
			// A first-page response replaces buyBeans with a new list and a new adapter. Earlier
			// load-more appends therefore disappear on refresh.
			buyBeans = JSON.parseArray(content, BuyBean.class);
			if (buyBeans != null && buyBeans.size() > 0) {
				gridViewAdapter = new GridViewAdapter(buyBeans, context);
				defult2List.setAdapter(gridViewAdapter);
				// Fewer than 10 rows means there is no next page, e.g. 7 rows turns load-more off.
				if (buyBeans.size() < 10) {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				// No new adapter is made here; the existing one is notified so the shown rows
				// follow the list cleared above.
				if (gridViewAdapter != null) {
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			// A null parse is treated as an empty page.
			List<BuyBean> moreList = JSON.parseArray(content, BuyBean.class);
			if (moreList == null) {
				moreList = new ArrayList<BuyBean>();
			}
			// Exactly 10 rows may mean more pages exist, so load-more stays on. A short or empty
			// page, or an empty or null reply, ends paging. Load-more is not turned back on until
			// another first-page load.
			if (moreList.size() == 10) {

			} else if (moreList.size() == 0) {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			} else {
				refresh_lv.setCanLoadMore(false);
			}
			// New rows are appended to buyBeans, the list gridViewAdapter reads; if no first page
			// has loaded, they are dropped.
			for(BuyBean bean : moreList) {
				if(buyBeans != null){
					buyBeans.add(bean);
				}
			}
			if(gridViewAdapter != null){
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("city")) {
			// Only stored; the popup attaches a grid for it the next time it opens.
			cityList = JSON.parseArray(content, CateListBean.class);
		} else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	protected void setOnClickListener() {
		// btn_right opens the personal center, saixuan opens the filter popup, and fabu opens the
		// publish screen with itemid "-1".
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		saixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupw1();
			}
		});
		fabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewBuyFabu.class);
				intent.putExtra("itemid", "-1");
				context.startActivity(intent);
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Switching category tab drops every popup filter and the keyword, then reloads
				// page 1. The popup's draft category follows the tab; its other draft IDs keep
				// their old values.
				page = 1;
				clickindex = position;
				clickIndex = clickindex;
				cityid = "";
				leixingid = "";
				brandid = "";
				keyword = "";
				mCatid = cateList.get(position).catid;
				catid2 = mCatid;
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					Intent intent = new Intent(context, BuyShow.class);
					// Position indexes buyBeans directly. The catid sent is the first category's
					// ID, not the row's. Any exception, such as cateList still being null, is
					// ignored and nothing opens.
					intent.putExtra("id", buyBeans.get(position).itemid);
					intent.putExtra("catid", cateList.get(0).catid);
					context.startActivity(intent);
				} catch (Exception e) {

				}

			}
		});
	}

	@Override
	protected void initData() {
		// Cities and types are requested on every call; the banner, categories and first page are
		// requested only while their state is still empty.
		getCityRequest();
		getleixingRequest();
		if (ll == null || ll.getChildCount() <= 0) {
			lbtRequest();
		}
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		if (buyBeans == null || buyBeans.size() <= 0) {
			listRequest(mCatid);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Needs lbtList and ll to have at least position + 1 entries. The indicator highlight
		// moves from oldPosition to position.
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
		ll.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 轮播图页面适配器
	 *
	 */
	private class MyAdapter extends PagerAdapter {
		private Context mContext;
		private ArrayList<View> mAdView = new ArrayList<View>();
		private List<Def1LbtBean> lbtList;

		/**
		 * Holds the banner list it is given; getCount is that list's size.
		 */
		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is freshly inflated, its thumb is loaded by Picasso with a placeholder,
			// and it is added to the container. The view itself is returned as the key, which
			// isViewFromObject matches by identity.
			final String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);
			android.widget.ImageView imageView = (android.widget.ImageView) view
					.findViewById(gRes.getViewId("header_imageview"));

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			Picasso.with(context).load(gRes
					.valueOf(imageUrl))
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj"))
					.into(imageView);

			mAdView.add(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	@Override
	public void onRefresh() {
		// Reloads page 1 with the current applied filters; the "list1" reply replaces all rows.
		page = 1;
		listRequest(mCatid);
	}


   /**
    * Result rows read buyBeans directly instead of the adapter's own data, so buyBeans must be the
    * list this adapter was built with.
    */
   class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
	/**
	 * These view fields are shared by all rows and are overwritten on each getView call.
	 */
	private LinearLayout ll;
	private ImageView image,buy_image;
	private TextView date, title, money, yishou, boda, qiding, xiangqing, address, pinglun;
	private String unit;

	public GridViewAdapter(List<T> rootMdatas, Context context) {
		super(rootMdatas, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = View.inflate(context, gRes
				.getLayoutId("buy_list_gridview_item13"), null);
		buy_image=(ImageView)view.findViewById(gRes.getViewId("buy_image"));
		title = (TextView) view.findViewById(gRes
				.getViewId("title"));
		xiangqing = (TextView) view.findViewById(gRes
				.getViewId("xiangqing"));
		date = (TextView) view.findViewById(gRes
				.getViewId("date"));

		pinglun = (TextView) view.findViewById(gRes
				.getViewId("pinglun"));
		Picasso.with(context)
				.load(gRes
						.valueOf(buyBeans.get(position).thumb))
				.placeholder(gRes.getDrawableId("defaultbj"))
				.error(gRes.getDrawableId("defaultbj"))
				.into(buy_image);
	pinglun.setText(buyBeans.get(position).msg3);
		title.setText(buyBeans.get(position).title);
		xiangqing.setText(buyBeans.get(position).introduce);

		// addtime holds seconds and is multiplied by 1000 for milliseconds, e.g. "1500000000"
		// becomes 1500000000000. A null or non-numeric value makes parseLong throw.
		String addtime = buyBeans.get(position).addtime;
		date.setText(DateUtils.getDateToStringdate(
				Long.parseLong(addtime) * 1000));
		return view;
	}
}


	/**
	 * Shows cateList names by position. The row at clickIndex gets the border, visible icon and
	 * red text; other rows are grey #999999.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes
					.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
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
	 * Same highlighting as the category grid, for cityList area names, keyed on clickcityIndex.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes
					.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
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
	 * Same highlighting, for leixingList names, keyed on clickleixingIndex.
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes
					.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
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
	 * Same highlighting, for brandList brand names, keyed on clickbrandIndex.
	 */
	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes
					.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes
					.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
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


	@Override
	public void onLoadMore() {
		// page is incremented before the request is sent, so the first load-more asks for page 2.
		// onRefresh, tab changes and the popup's confirm set it back to 1.
		page++;
		listMoreRequest(mCatid, page + "");
	}

	/**
	 * Draws the category tab strip from cateList by position. The tab equal to clickindex is black
	 * and fake-bold, the rest grey; with clickindex at -1 no tab is marked.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes
					.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
			// Each tab is a quarter of the screen width less 120 px, e.g. (1080 - 120) / 4 = 240
			// px.
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 4;
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				// The fake-bold flag is set on this TextView's own paint, so each row's paint is
				// set explicitly both ways.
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

	public class viewHolder {
		ImageView image;
		TextView title;
		TextView time;
		TextView author;
		TextView pinglun;
	}

}
