/*
 * Activity screen that shows a brand list inside a pull-to-refresh list, whose header holds an ad
 * image, a looping pager, a horizontal category strip and the brand rows. initView binds the
 * views, and initData sends named requests through setRequst. Every reply comes back to onfinish,
 * which dispatches on the request name ("lbt", "zxcate", "list1", "more", "city", "leixing",
 * "shoucang", "brand") to fill fields and rebuild adapters. Click listeners and adapter getView
 * calls share the selection indexes (clickindex, clickIndex, clickcityIndex, clickleixingIndex,
 * clickbrandIndex): listeners write them, and getView reads them to highlight the chosen cell.
 * Paging lives in page and mCatid: a refresh resets page to 1, and load-more increments it and
 * appends rows to brandBeans. showPopupw1 builds a side filter window from cateList, cityList and
 * leixingList, so those replies must have arrived before it is opened.
 */
package com.evrorex.tp005.brand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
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
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.SettingBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.MCResource;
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

/**
 * Registers itself as refresh_lv's refresh and load-more listener and as loopViewPager's page
 * listener; the callback methods below serve those roles.
 */
@SuppressLint("ClickableViewAccessibility")
public class BrandList2 extends BaseActivity implements
		RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener {
	private int i = 0;
	private EditText edit;
	private List<SettingBean> brandList;
	private TextView chongzhi;
	private List<BrandBean> brandBeans;
	private GridViewAdapter<Object, BrandBean> gridViewAdapter;
	private MyListView defult2List;
	private ImageButton btn_right;
	private ImageView guanggaowei;
	private ImageButton saixuan;
	private ImageButton fabu;
	/**
	 * Selected cell in the horizontal category strip; -1 matches no position, so no cell is drawn
	 * bold until the user taps one.
	 */
	private int clickindex = -1;
	/**
	 * Category chosen in the filter popup; starting at 0 preselects the first category, and the
	 * reset button returns it to 0.
	 */
	private int clickIndex = 0;
	private HorizontalListView toolsView;
	private ToolsViewAdapter toolsViewAdapter;
	private SxGridViewAdapter sxGridViewAdapter;
	private List<CateListBean> cateList;
	/**
	 * Category id sent by the popup's confirm button; set to the first category when the "zxcate"
	 * reply arrives and updated by popup taps.
	 */
	private String catid2 = "";
	private List<SettingBean> leixingList;
	private LinearLayout ll;
	private SxCityGridViewAdapter sxCityGridViewAdapter;
	private List<CateListBean> cityList;
	private SxBrandGridViewAdapter sxBrandGridViewAdapter;
	private SxLeixingGridViewAdapter sxLeixingGridViewAdapter;
	/**
	 * This index and the next two point into cityList, leixingList and brandList; each popup
	 * adapter compares positions against its index to draw the highlight.
	 */
	private int clickcityIndex = 0;
	private int clickleixingIndex = 0;
	private int clickbrandIndex = 0;
	private String cityId;
	private String leixingId;
	private String brandId;
	private ArrayList<String> imageUris;
	private LoopViewPager loopViewPager;
	private int currentItem;
	/**
	 * Position of the currently highlighted dot in ll, which onPageSelected un-highlights before
	 * it marks the new page.
	 */
	private int oldPosition;
	private TextView title;
	private List<Def1LbtBean> lbtList;
	private RefreshListView refresh_lv;
	private View view;
	private View reFview;
	private PopupWindow window1;
	private TextView yes;
	/**
	 * Screen size in pixels, read once in initView; width also sizes the filter popup.
	 */
	private int height;
	private int width;
	/**
	 * Last page number requested; onLoadMore increments it, and refresh or a category tap resets
	 * it to 1.
	 */
	private int page = 1;
	/**
	 * Category picked in the strip; empty until the first tap, and used by the list, refresh and
	 * load-more requests so that all three stay on the same category.
	 */
	private String mCatid = "";
	private TextView start;
	private TextView end;
	

	@Override
	protected void setContentView() {
		// The root layout is looked up by name through gRes and kept in view.
		view = View.inflate(context, gRes.getLayoutId("brand1"), null);
		setContentView(view);
	}

	/**
	 * The PopupWindow object is created once and reused, but its content is inflated again and
	 * rebound on each call. It reads the stored indexes from cityList, leixingList and cateList
	 * before the null checks below, so all three lists must already hold data. The width leaves a
	 * 200 px margin, e.g. 1080 wide gives 880.
	 */
	protected void showPopupw1() {
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		window1.setWidth(width - 200); 
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT); //设置背景透明
		window1.setBackgroundDrawable(dw);
		// Dims the screen behind the popup; the dismiss listener set further down restores alpha
		// 1f however the window closes.
		backgroundAlpha(0.4f); //设置屏幕透明度
		View menuList = View.inflate(context,
				gRes.getLayoutId("layout_buy_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList.findViewById(gRes
				.getViewId("fenlei"));
		GridView shenfen = (GridView) menuList.findViewById(gRes
				.getViewId("shenfen"));
		GridView leixing = (GridView) menuList.findViewById(gRes
				.getViewId("leixing"));
		GridView brand = (GridView) menuList.findViewById(gRes
				.getViewId("brand"));
		// Ids are rebuilt from the saved indexes so that reopening the popup keeps the earlier
		// choice, e.g. clickcityIndex 2 gives cityId = cityList.get(2).areaid.
		cityId = cityList.get(clickcityIndex).areaid;
		leixingId = leixingList.get(clickleixingIndex).id;
		catid2 = cateList.get(clickIndex).catid;
		/*
		 * 以下GridView绑定对应的Adapter
		 */
		if (cateList != null && cateList.size() > 0) {
			sxGridViewAdapter = new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList != null && cityList.size() > 0) {
			sxCityGridViewAdapter = new SxCityGridViewAdapter(cityList, context);
			shenfen.setAdapter(sxCityGridViewAdapter);
		}
		if (leixingList != null && leixingList.size() > 0) {
			sxLeixingGridViewAdapter = new SxLeixingGridViewAdapter(
					leixingList, context);
			leixing.setAdapter(sxLeixingGridViewAdapter);
		}

		/*
		 * 以下为弹窗中筛选选项点击事件
		 */
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Storing the position and then notifying makes the adapter redraw, so the tapped
				// cell is the one equal to clickIndex and gets the border.
				clickIndex = position;
				catid2 = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});

		shenfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				clickcityIndex = position;
				cityId = cityList.get(position).areaid;
				sxCityGridViewAdapter.notifyDataSetChanged();
			}
		});

		leixing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				clickleixingIndex = position;
				leixingId = leixingList.get(position).id;
				sxLeixingGridViewAdapter.notifyDataSetChanged();
			}
		});

		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns every selection to its first entry and clears the keyword, then
				// refreshes the three bound grids so the highlight moves back to cell 0.
				clickIndex = 0;
				clickcityIndex = 0;
				clickleixingIndex = 0;
				clickbrandIndex = 0;
				cityId = cityList.get(clickcityIndex).areaid;
				leixingId = leixingList.get(clickleixingIndex).id;
				catid2 = cateList.get(clickIndex).catid;
				sxGridViewAdapter.notifyDataSetChanged();
				sxCityGridViewAdapter.notifyDataSetChanged();
				sxLeixingGridViewAdapter.notifyDataSetChanged();
				edit.setText("");
			}
		});
		// Confirm sends the filtered list request with the keyword, city and type and an empty
		// brand id, then closes the window; if anything throws, the window is still dismissed.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String string = edit.getText().toString();
					if (string!=null) {
						listRequest(catid2, string, cityId, leixingId, "");
					}else {
						listRequest(catid2, "");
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
				backgroundAlpha(1f);
			}
		});
		// Anchored to refresh_lv with right gravity, so the panel slides in along the right edge.
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);
	}

	/**
	 * 刷新的listview
	 */
	private void initRefresh_lv() {
		// An adapter with zero rows: refresh_lv shows only its header view (reFview), and the
		// brand rows live in defult2List inside that header.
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
	 * Swaps ViewPager's private mScroller for a FixedSpeedScroller by reflection. If the field is
	 * missing or cannot be set, the exception is swallowed and the pager keeps its own scroller.
	 */
	@SuppressLint("ClickableViewAccessibility")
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

	private void initViews(View view) {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager) view.findViewById(gRes
				.getViewId("pager"));
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) loopViewPager
				.getLayoutParams();
		// The pager takes a third of the screen height, e.g. 1920 px gives 640.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.0f);
		loopViewPager.setLayoutParams(linearParams);
		// Keeps two pages on each side in memory; boundary caching is a LoopViewPager setting for
		// its wrap-around pages.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();
	}

	/*
	 * 以下为各种网络请求
	 */
	private void lbtRequest() {
		// The reply is handled under the name "lbt" in onfinish.
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid","23");
		setRequst(params, "lbt");
	}
	/**
	 * Unfiltered first-page request, 10 rows per page; the "list1" name makes onfinish replace the
	 * current rows instead of appending.
	 */
	private void listRequest(String catid, String keyword) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		setRequst(params, "list1");
	}

	/**
	 * 请求方法,通过act一个方法获取网络数据
	 * 
	 * @param catid
	 * @param keyword
	 * @param areaid
	 * @param typeid
	 * @param brandid
	 */
	private void listRequest(String catid, String keyword, String areaid,
			String typeid, String brandid) {
		// Same fields as the two-argument form, plus the three filter ids.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("pagenum", "10");
		params.put("msgtypeid", "3");
		params.put("areaid", areaid);
		params.put("typeid", typeid);
		params.put("brandid", brandid);
		setRequst(params, "list1");
	}
	

	/**
	 * Takes the page as a string and sends no keyword; the "more" name makes onfinish append the
	 * rows to brandBeans.
	 */
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "13");
		params.put("page", page);
		params.put("catid", catid);
		params.put("pagenum", "10");
		params.put("ordertype", "addtime");
		params.put("orderby", "desc");
		params.put("msgtypeid", "3");
		setRequst(params, "more");
	}

	/**
	 * Category list, handled under "zxcate".
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "13");
		params.put("ctype", "3");
		setRequst(params, "zxcate");
	}

	/**
	 * City list for the popup, handled under "city".
	 */
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "1");
		setRequst(params, "city");
	}

	/**
	 * Type list for the popup, handled under "leixing".
	 */
	private void getleixingRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("item", "13");
		params.put("type", "1");
		params.put("item_key", "type");
		setRequst(params, "leixing");
	}

	/**
	 * Single callback for every request, told apart by threadName. The load listener is set again
	 * on each reply, and whatever the name, the method ends by ending the pull-to-refresh state.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		// 若act为轮播图lbt
		if (threadName.equals("lbt")) {
			// 解析Content,得到轮播图List
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			try {
				// Only the first ad entry is used; an empty or null list throws here, and the
				// catch leaves guanggaowei showing what it already had.
				Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg"))
						.into(guanggaowei);
				guanggaowei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An entry with an empty image_url makes the tap do nothing; otherwise the
						// URL and title open in WebViewActivty.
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
			/*
			 * 若act为资讯分类zxcate
			 */
		} else if (threadName.equals("zxcate")) {
			// 解析Content得到资讯分类List
			cateList = JSON.parseArray(content, CateListBean.class);
			// 如果分类不为空
			if (cateList != null && cateList.size() > 0) {
				// Sets the popup's default category to the first one returned.
				catid2 = cateList.get(0).catid;
				// 使用分类进行刷新界面UI
				toolsViewAdapter = new ToolsViewAdapter(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
			/*
			 * 若act为list1
			 */
		} else if (threadName.equals("list1")) {
			// 判断，若加载的content长度大于6则
			if (content.length() > 6) {
				// 解析Content得到品牌List
				brandBeans = JSON.parseArray(content, BrandBean.class);
				// 若List不为空
				if (brandBeans != null && brandBeans.size() > 0) {
					// A fresh adapter replaces the old one on every "list1" reply. Rows always
					// read brandBeans, so that field must point at the list just parsed.
					gridViewAdapter = new GridViewAdapter(brandBeans, context);
					defult2List.setAdapter(gridViewAdapter);
					// Fewer rows than the page size of 10 means this is the last page, e.g. 7 rows
					// turns load-more off.
					if (brandBeans.size() < 10) {
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}
				} else {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				// A reply with no data clears the old rows and rebinds, so the list shows empty
				// instead of stale results.
				if (brandBeans != null && brandBeans.size() > 0) {
					brandBeans.clear();
					gridViewAdapter = new GridViewAdapter(brandBeans, context);
					defult2List.setAdapter(gridViewAdapter);
				}
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			// The reply is parsed before its length is checked; a short reply that parses to no
			// list (empty or null) counts as an empty page.
			List<BrandBean> moreList = JSON.parseArray(content, BrandBean.class);
			if (moreList == null) {
				moreList = new ArrayList<BrandBean>();
			}
			if (content.length() > 6) {
				// A short page ends paging, e.g. 4 rows on page 3 turns load-more off while those
				// 4 rows are still appended.
				if (moreList.size() < 10) {
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}

			// Extra rows are appended to the same brandBeans the adapter reads. If no first page was
			// ever loaded (brandBeans null), they are dropped.
			for (BrandBean brandBean : moreList) {
				if (brandBeans != null) {
					brandBeans.add(brandBean);
				}
			}
			if (gridViewAdapter != null) {
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		} else if (threadName.equals("shoucang")) {
			// Favourite reply: status "1" (added) and "4" (removed) reload the first page; "0"
			// only shows a toast, and any other status is ignored.
			TongYongBean parseObject = JSON.parseObject(content,
					TongYongBean.class);
			if (parseObject != null) {
				if (parseObject.status.equals("1")) {
					alertToast("收藏成功");
					listRequest(mCatid, "");
				} else if (parseObject.status.equals("0")) {
					alertToast("收藏失败");
				} else if (parseObject.status.equals("4")) {
					alertToast("取消成功");
					listRequest(mCatid, "");
				}
			}
		} else if (threadName.equals("city")) {
			// This list and the two below are only stored here; the popup reads them when it is
			// opened.
			cityList = JSON.parseArray(content, CateListBean.class);
		} else if (threadName.equals("leixing")) {
			leixingList = JSON.parseArray(content, SettingBean.class);
		} else if (threadName.equals("brand")) {
			brandList = JSON.parseArray(content, SettingBean.class);
		}
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position indexes both lbtList and the children of ll, so each pager page needs a
		// matching title entry and dot view.
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
		ll.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh resets paging to 1 and asks for the first page again. initData
		// re-requests the other lists only while they are still empty.
		page = 1;
		initData();
		if (brandBeans != null && brandBeans.size() > 0) {
			listRequest(mCatid, "");
		}
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before the request, e.g. from 1 to 2, sending "2" with the
		// current mCatid.
		page = page + 1;
		listMoreRequest(mCatid, page + "");
	}

	/**
	 * Adapter for the brand rows in defult2List. Its type parameters are passed to MyBaseAdapter
	 * in swapped order, and getView takes rows by position from the outer brandBeans field.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		private ImageView img;
		private TextView title;
		private TextView body;
		private TextView num;
		private TextView pinglun;
		private LinearLayout ll;
		private ImageView image;
		private TextView netaddr;
		private TextView qiding;
		private TextView money;
		private TextView yishou;
		private TextView address;
		private TextView date;
		private String unit;
		private ImageView shoucang;
		private View view;
		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on each call and its views are held in the adapter's fields,
			// which the next call overwrites.
			view = View.inflate(context, gRes.getLayoutId("brand_list_gridview_item3"), null);
			img = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			body = (TextView) view.findViewById(gRes.getViewId("body"));
			num = (TextView) view.findViewById(gRes.getViewId("num"));
			address = (TextView) view.findViewById(gRes.getViewId("address"));
			BrandBean brandBean = brandBeans.get(position);
			// A null entry leaves the row with the text and image from the layout.
			if (brandBean!=null) {
				
				Picasso.with(context).load(gRes.valueOf(brandBean.thumb)).placeholder(gRes.getDrawableId(("defaultbj"))).error(gRes.getDrawableId(("defaultbj"))).into(img);
				title.setText(brandBean.title);
				body.setText(brandBean.introduce);
				num.setText("浏览次数："+brandBean.comment);
				address.setText("地址："+brandBean.address);
			}
			return view;
		}

		/**
		 * Passing true adds "del"=1, which asks to remove the favourite rather than add it. tag
		 * indexes brandBeans.
		 */
		protected void shoucangRequest(int tag, boolean issc) {
			RequestParams params = new RequestParams();
			if (issc) {
				params.put("del", "1");
			}
			params.put("act", "favorite");
			params.put("mid", "6");
			params.put("appauth", "1");
			params.put("itemid", brandBeans.get(tag).itemid);
			setRequst(params, "shoucang");
		}
	}

	public class viewHolder {
		TextView title;
		ImageView image;
		TextView pinglun;
		TextView author;
		TextView time;
	}

	/**
	 * Draws each category strip cell from cateList by position. The cell width is (screenWidth -
	 * 120) / 3, e.g. 1080 gives 320 px, so about three cells show at once. The cell equal to
	 * clickindex gets black fake-bold text, and every other cell gets gray plain text.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("brand_tools_listview_item1"), null);
			LinearLayout rl = (LinearLayout) view.findViewById(gRes
					.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
			layoutParams.width = (ScreenUtils.getScreenWidth(context) - 120) / 3;
			ImageView image = (ImageView) view.findViewById(gRes
					.getViewId("img"));
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));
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
			Picasso.with(context).load(gRes.valueOf(cateList.get(position).thumb))
					.placeholder(gRes.getDrawableId(("guojipai")))
					.error(gRes.getDrawableId(("guojipai"))).into(image);
			return view;
		}
	}

	/**
	 * Category cell in the filter popup; the cell equal to clickIndex gets the border drawable,
	 * the tick image and red text, and the others get the plain background and gray text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			if (position == clickIndex) {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}

	}

	/**
	 * Same cell template as the category grid, filled with cityList area names and highlighted by
	 * clickcityIndex.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cityList.get(position).areaname);
			if (position == clickcityIndex) {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}

	}

	/**
	 * Same cell template, filled with leixingList names and highlighted by clickleixingIndex.
	 */
	class SxLeixingGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxLeixingGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(leixingList.get(position).name);
			if (position == clickleixingIndex) {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}
	}

	/**
	 * Same cell template, filled with brandList brand names and highlighted by clickbrandIndex.
	 */
	class SxBrandGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxBrandGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(brandList.get(position).brandname);
			if (position == clickbrandIndex) {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}
	}

	/**
	 * Wires the top-right button, the category strip and the brand rows; it needs the views from
	 * initView and runs before any list reply arrives.
	 */
	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});

		/*
		 * 点击分类 刷新列表
		 */
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Resetting the page here means the first load-more after a category change asks
				// for page 2 of the new category.
				page = 1;

				clickindex = position;
				// Saved so that later refreshes and load-mores stay on the tapped category.
				mCatid = cateList.get(position).catid;
				listRequest(cateList.get(position).catid, "");
				toolsViewAdapter.notifyDataSetChanged();
			}
		});

		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// defult2List adds no header, so position maps straight to brandBeans; any
				// failure, such as a stale position, is swallowed and nothing opens.
				try {
					Intent intent = new Intent(context, BrandShow.class);
					intent.putExtra("id", brandBeans.get(position).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * The ad is requested on every call; the other lists are requested only while they are
	 * missing. For categories the test is size <= 1, so a reply with a single category is fetched
	 * again on the next refresh.
	 */
	@Override
	protected void initData() {
		// 广告轮播图
		lbtRequest();
		// 筛选条件
		if (leixingList == null || leixingList.size() <= 0) {
			getleixingRequest();
		}
		if (cityList == null || cityList.size() <= 0) {
			getCityRequest();
		}
		// 分类名称
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		// 数据填充
		if (brandBeans == null || brandBeans.size() <= 0) {
			listRequest(mCatid, "");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		// Screen size is in pixels from the default display; width later sizes the popup.
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		TextView titleTv = (TextView) findViewById(gRes.getViewId("txt_title"));
		titleTv.setText("品牌");

		btn_right = (ImageButton) findViewById(gRes.getViewId("btn_right"));
		
		refresh_lv = (RefreshListView) findViewById(gRes
				.getViewId("refresh_lv"));

		saixuan = (ImageButton) findViewById(gRes.getViewId("btn_left"));
		fabu = (ImageButton) findViewById(gRes.getViewId("fabu"));

		/*
		 * 绑定要使用的头部布局
		 */
		reFview = View.inflate(context, gRes.getLayoutId("pager_brand1"), null);
		// The header holds all visible content, and the load listener is set here as well as on
		// each reply.
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);
		guanggaowei = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei"));
		toolsView = (HorizontalListView) findViewById(gRes
				.getViewId("tools_view2"));
		/*
		 * 头部布局中的品牌列表
		 */
		defult2List = (MyListView) reFview.findViewById(gRes
				.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));

		// The left button (filter) is hidden, so nothing on this screen opens showPopupw1 from it.
		saixuan.setVisibility(View.INVISIBLE);// 隐藏筛选按钮
		// initViews runs first so the pager is set up before refresh_lv gets its adapter and
		// refresh listener.
		initViews(reFview);
		initRefresh_lv();
	}
}
