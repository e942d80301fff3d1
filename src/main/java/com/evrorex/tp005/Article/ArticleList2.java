/*
 * Shows a paged article list with category tabs, a right-side filter popup, a banner pager and an
 * ad image. Each request goes through setRequst with a tag ("lbt", "zxcate", "list1" or "more"),
 * and onfinish handles the reply for that tag. The first-page and load-more requests share the
 * category and keyword fields. Two indexes drive the highlighting: clickindex marks the chosen tab
 * and clickIndex marks the pending choice in the popup. Confirming the popup copies the pending
 * category and keyword into the live fields, then reloads the first page; load-more then builds on
 * that page.
 */
package com.evrorex.tp005.Article;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles pull-to-refresh and load-more itself and gets page callbacks from the banner pager. The
 * outer RefreshListView has no rows of its own, so all visible content sits in its header view.
 */
public class ArticleList2 extends BaseActivity implements RefreshListView.OnLoadMoreListener,
		RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,ViewPager.OnPageChangeListener {

	private ArrayList<String> imageUris;
	private MyListView defult2List;
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	private int i = 0;
	private HorizontalListView toolsView;

	private PopupWindow window1;
	private TextView yes;
	private TextView chongzhi;
	private View reFview;
	private EditText edit;
	private ImageButton saixuan, btn_right;
	/**
	 * -1 means no tab is highlighted until a tab is tapped or the popup is confirmed; clickIndex
	 * starts at 0, so the first popup entry starts highlighted.
	 */
	private int clickindex = -1;
	private int clickIndex = 0;
	private List<CateListBean> cateList;
	private List<ArticleListBean> artiList;
	private String catid = ""; // 分类不用来请求列表
	private String keyword = ""; // 关键字
	private String mCatid = ""; // 用来请求列表的分类
	/**
	 * The last page shown by load-more; listRequest resets it to 1 and onLoadMore increments it
	 * before each request.
	 */
	private int page = 1;
	private ToolsViewAdapter toolsViewAdapter;
	private TextView title;
	private List<Def1LbtBean> lbtList;
	private ImageView guanggaowei;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private LinearLayout ll;
	private ImageView saixuan1;
	private TextView start;
	private TextView end;
	private SxGridViewAdapter sxGridViewAdapter;
	private SharedPreferences sp;
	private int currentItem;
	private int oldPosition;
	/**
	 * Screen size read in initView; the popup width is derived from width.
	 */
	private int height;
	private int width;

	@Override
	protected void setContentView() {
		// Only opens the private "zancai" preferences here; the layout itself is attached later in
		// initView through the View overload of setContentView.
		sp = getSharedPreferences("zancai", MODE_PRIVATE);
	}

	@Override
	public void initView() {
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		// Inflates the page layout; the filter and personal-centre buttons and the tab strip come
		// from it, while the banner, title, indicator row, ad image and article list come from the
		// header inflated below.
		View view = View.inflate(context, gRes.getLayoutId("defult15"), null);
		setContentView(view);
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("btn_right"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult15"),
				null);
		// Adding the header before the adapter is set (in initRefresh_lv) keeps it as the only
		// visible content of refresh_lv.
		refresh_lv.addHeaderView(reFview);
		refresh_lv.setOnLoadListener(this);
		toolsView = (HorizontalListView) view.findViewById(gRes
				.getViewId("tools_view2"));
		defult2List = (MyListView) reFview.findViewById(gRes
				.getViewId("defult2list"));

		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		ll = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		guanggaowei=(ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		initViews(reFview);
		initRefresh_lv();
	}

	@Override
	public void initData() {

		lbtRequest();
		// A size of 1 or less means no category reply has been applied yet, because a successful
		// one adds the "全部" entry to at least one server category, giving 2 or more.
		if (cateList == null || cateList.size() <= 1) {

			cateRequest();
		}
		// The article list is only fetched when nothing is loaded yet, so a return to this screen
		// keeps the current list.
		if (artiList == null || artiList.size() <= 0) {

			listRequest(mCatid);
		}

	}

	/**
	 * Reuses one PopupWindow but inflates fresh content on every call, so the keyword box starts
	 * empty and the grid is rebuilt from cateList and clickIndex.
	 */
	protected void showPopupw1() {
		if (window1 == null) {
			window1 = new PopupWindow(context);
		}
		// The popup fills the height and leaves 200 px of the screen width uncovered; for example
		// a 1080 px wide screen gives a 880 px panel anchored to the right edge.
		window1.setWidth(width-200);
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		// 动画效果
		 window1.setAnimationStyle(gRes.getStyleId("AnimBottom2"));
		window1 .setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window1.setBackgroundDrawable(dw);
		// Dims the activity to 40% while the popup is open; the dismiss listener below restores
		// full opacity.
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context,
				gRes.getLayoutId("layout_zx_shaixuan"), null);
		edit = (EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes = (TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi = (TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei = (GridView) menuList
				.findViewById(gRes.getViewId("fenlei"));
		if (cateList != null && cateList.size() > 0) {
			sxGridViewAdapter = new SxGridViewAdapter(cateList,
					this.context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		// Selecting a grid cell only records a pending choice in clickIndex and catid; nothing is
		// requested until the confirm button is pressed.
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				clickIndex = position;
				catid = cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});

		chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickIndex = 0;
				// Resets to the first entry, which after a category reply is the "全部" item with an
				// empty catid, so the reset means all categories.
				catid = cateList != null && cateList.size() > 0 ? cateList.get(clickIndex).catid : "";
				if (sxGridViewAdapter != null) {
					sxGridViewAdapter.notifyDataSetChanged();
				}
				edit.setText("");
			}
		});
		// 确定筛选
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Copies the pending popup choice into the live state: the tab highlight, the
					// keyword and mCatid, then reloads page 1 with them.
					clickindex = clickIndex;
					if (toolsViewAdapter != null) {
						toolsViewAdapter.notifyDataSetChanged();
					}
					toolsView.setSelection(clickindex);
					keyword = edit.getText().toString();
					mCatid = catid;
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
		// 当popupWindow消失时，屏幕变亮
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0, 0);

	}

	private void initRefresh_lv() {
		// An always-empty adapter: refresh_lv supplies only the pull and load-more gestures and
		// the header, while articles are shown by defult2List inside that header.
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
	 * Swaps the banner pager's private mScroller field for a FixedSpeedScroller through
	 * reflection; if the field is missing or inaccessible the exception is ignored and the default
	 * scroller stays.
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					loopViewPager.getContext());

			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException | IllegalArgumentException
				| IllegalAccessException e) {

		}

	}

	private void initViews(View view) {

		imageUris = new ArrayList<String>();

		loopViewPager = (LoopViewPager) view
				.findViewById(gRes.getViewId("pager"));
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams)loopViewPager.getLayoutParams(); //取轮播控件当前的布局参数 
		// For example, a 1920 px tall screen gives 1920 / 3.15 = 609.5, cast down to 609 px.
		linearParams.height = (int) (ScreenUtils.getScreenHeight(context)/3.15f);// 高度设为屏幕高度的1/3.15 
		loopViewPager.setLayoutParams(linearParams); //使设置好的布局参数应用到轮播控件
		// Keeps two pages on each side of the current one alive.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		setViewPagerScrollSpeed();

	}
	
	
	private void lbtRequest() {

		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "13");
		// The "lbt" tag routes the reply to the banner and ad-image branch of onfinish.
		setRequst(params, "lbt");

	}
	
	/**
	 * Always fetches the first page, 10 items, ordered by top flag then add time, both descending,
	 * filtered by category and keyword; load-more goes on from it.
	 */
	private void listRequest(String catid) {
		// Resetting page here is what lets onLoadMore count onward from the first page of the
		// current filter.
		page = 1;
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("ordertype", "top|addtime");
		params.put("orderby", "desc|desc");
		params.put("pagenum", "10");
		setRequst(params, "list1");
	}

	/**
	 * Fetches the given page with the same filters, ordering and page size as the first page.
	 */
	private void listMoreRequest(String catid, String page) {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("page", page);
		params.put("catid", catid);
		params.put("kw", keyword);
		params.put("pagenum", "10");
		params.put("ordertype", "top|addtime");
		params.put("orderby", "desc|desc");
		// Unlike listRequest, this leaves page unchanged and uses the "more" tag, so onfinish
		// appends the results instead of replacing them.
		setRequst(params, "more");
	}

	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "21");
		params.put("ctype", "3");
		// The reply is handled under "zxcate", where the "全部" entry is prepended.
		setRequst(params, "zxcate");
	}

	/**
	 * Banner pages built from lbtList: each page inflates header_viewpager and loads that entry's
	 * thumb, with defaultbj shown while loading and on error.
	 */
	private class MyAdapter extends PagerAdapter {
		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		private List<Def1LbtBean> lbtList;
	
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
		public Object instantiateItem(ViewGroup container,
				int position) {
			String imageUrl = lbtList.get(position).getThumb();

			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view
					.findViewById(gRes.getViewId("header_imageview"));

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			Picasso.with(context).load(gRes.valueOf(imageUrl))
					.placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj"))
					.into(imageView);
			// Each created page is kept in mAdView and added to the container; the returned view
			// is itself the key checked by isViewFromObject.
			mAdView.add(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {

		}

	}

	@Override
	protected void onfinish(String content, String threadName) {
		// The load listener is registered again on every reply, whatever the tag.
		refresh_lv.setOnLoadListener(this);

		if (threadName.equals("lbt")) {
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			try {
				// Only the first ad entry is used for the ad image; an empty or null list throws
				// here and is caught below, leaving the image without a click handler.
				Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg"))
						.into(guanggaowei);
				guanggaowei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping opens the web view with the entry's image_url and title only
						// when image_url is non-empty.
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

		} else if (threadName.equals("zxcate")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				CateListBean listBean = new CateListBean();
				// Position 0 becomes an "all categories" entry with an empty catid, so tabs and
				// popup cells line up with cateList indexes shifted by one from the server order.
				listBean.catname = "全部";
				listBean.catid = "";
				cateList.add(0, listBean);
				// The list filter starts at the empty catid of the "全部" entry.
				mCatid = cateList.get(0).catid;
				toolsViewAdapter = new ToolsViewAdapter(cateList,
						context);
				toolsView.setAdapter(toolsViewAdapter);
			}

		} else if (threadName.equals("list1")) {
			if (artiList != null) {
				artiList.clear();
			}

			// Replaces the list with the parsed reply; a new GridViewAdapter is built for each
			// non-empty reply.
			artiList = JSON.parseArray(content, ArticleListBean.class);
			if (artiList != null && artiList.size() > 0) {
				gridViewAdapter = new GridViewAdapter(artiList,
						this.context);
				defult2List.setAdapter(gridViewAdapter);
				// A short first page ends paging; for example 7 items turns load-more off, while
				// exactly 10 leaves load-more as it was.
				if (artiList.size() < 10) {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} else {
				alertToast("抱歉，暂无相关数据");
				// The no-data case refreshes the existing adapter, if any, and turns load-more
				// off.
				if (gridViewAdapter != null) {
					gridViewAdapter.notifyDataSetChanged();
				}
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (threadName.equals("more")) {
			List<ArticleListBean> moreList = JSON.parseArray(
					content, ArticleListBean.class);
			if (moreList == null) {
				moreList = new ArrayList<ArticleListBean>();
			}
			// A load-more page with any size other than 10 is treated as the end of the list. An
			// empty page, or an empty or null reply, also shows the no-data toast.
			if (moreList.size() != 10) {
				if (moreList.size() == 0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				} else {
					refresh_lv.setCanLoadMore(false);
				}
			}
			// Appends to the same artiList that GridViewAdapter reads by position, so notifying
			// the adapter shows the new rows.
			for (ArticleListBean articleListBean : moreList) {
				artiList.add(articleListBean);
			}
			if (gridViewAdapter != null) {
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		}

		// Ends the pull-to-refresh state after every reply, whatever its tag.
		refresh_lv.onRefreshComplete();

	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		
		// Needs lbtList and the indicator row ll to have at least position + 1 entries; the old
		// dot goes back to "btn" and the new one becomes "btn_cur".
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
		// Pull-to-refresh reloads page 1 with the current category and keyword.
		listRequest(mCatid);

	}

	@Override
	public void onLoadMore() {
		// listRequest sets page back to 1, so this asks for the page after the last one shown.
		page++;
		this.listMoreRequest(mCatid, String.valueOf(page));

	}

	@Override
	protected void setOnClickListener() {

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

		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a tab applies its category at once and clears the keyword, but leaves
				// the popup's pending clickIndex and catid as they were.
				clickindex = position;
				mCatid = cateList.get(position).catid;
				keyword = "";
				listRequest(mCatid);
				toolsViewAdapter.notifyDataSetChanged();
			}
		});
		
		// The list position maps straight into artiList, because this inner list has no header of
		// its own.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					Intent intent = new Intent(context,
							ArticleShow.class);

					intent.putExtra("id", artiList.get(position).itemid);
					// Sends the catid of the first category entry, which is empty after a category
					// reply; any exception, such as cateList still being null, is swallowed and
					// nothing opens.
					intent.putExtra("catid", cateList.get(0).catid);
					context.startActivity(intent);

				} catch (Exception e) {

				}

			}
		});

	}

	/**
	 * Binds article rows from the activity's artiList by position; a new row view is inflated on
	 * every call, and the fields only hold the views of the row bound last.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);

		}

		private ImageView image;
		private TextView title;
		private TextView body;
		private TextView zhiding;
		private TextView author;
		private ImageView image1;
		private TextView pinglun;
		private LinearLayout ll;
		private TextView time;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("zx_gridview_item1"), null);
			image1 = (ImageView) view.findViewById(gRes.getViewId("img1"));
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			zhiding = (TextView) view.findViewById(gRes.getViewId("zhiding"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			body = (TextView) view.findViewById(gRes.getViewId("body"));
			author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
			
			pinglun.setText(artiList.get(position).comment+"条评论");
			
			// Articles with top "1" show the pinned label and the large image1 in place of the ll
			// block; other articles show the small image inside ll, and ll is hidden when there is
			// no thumb.
			if (artiList.get(position).top.equals("1")) {
				// 置顶文章：有图时显示大图，不用ll
				zhiding.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
				if (artiList.get(position).thumb!=null&&!artiList.get(position).thumb.equals("")) {
					image1.setVisibility(View.VISIBLE);
					Picasso.with(context)
							.load(gRes.valueOf(artiList.get(position).thumb))
							.placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj"))
							.into(image1);
				} else {
					image1.setVisibility(View.GONE);
				}

			} else {
				zhiding.setVisibility(View.GONE);
				image1.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				if (artiList.get(position).thumb!=null&&!artiList.get(position).thumb.equals("")) {
					Picasso.with(this.context)
							.load(gRes.valueOf(artiList.get(position).thumb))
							.placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj"))
							.into(image);
					ll.setVisibility(View.VISIBLE);
				} else {
					ll.setVisibility(View.GONE);
				}
			}

			title.setText(artiList.get(position).title);
			body.setText(artiList.get(position).introduce);
			author.setText(artiList.get(position).copyfrom);
			String addtime = artiList.get(position).addtime;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// addtime is taken as seconds since the epoch and multiplied by 1000 for Date; for
			// example "60" becomes 60000 ms. A non-numeric value throws NumberFormatException.
			Date d=new Date(Long.parseLong(addtime)*1000);
			String formatTime=sdf.format(d);
			time.setText(formatTime);
			
			return view;
		}

	}

	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		
		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);

		}
		private TextPaint tp;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = View.inflate(context, gRes.getLayoutId("defult2_tools_listview_item"), null);
			LinearLayout rl = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
			// Fits about four tabs across the screen: a 1080 px screen gives (1080 - 120) / 4 =
			// 240 px per tab.
			layoutParams.width = (ScreenUtils.getScreenWidth(context)-120)/4;
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			// The tab at clickindex is drawn black and fake-bold, all others grey; with the
			// initial -1, no tab is highlighted.
			if (clickindex == position) {
				name.setTextColor(Color.BLACK);
				 tp = name.getPaint(); 
				 tp.setFakeBoldText(true);
			}else {
				tp = name.getPaint(); 
				name.setTextColor(Color.GRAY);
				tp.setFakeBoldText(false);
			}
			// Names come from the activity's cateList by position rather than from the adapter's
			// own list.
			name.setText(cateList.get(position).catname);
			return view;
		}

	}

	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view
					.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			// The pending popup choice gets the "border" background, the visible check image and
			// red text; other cells use the plain background and #999999 text.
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

	public class viewHolder {
		ImageView image;
		TextView title;
		TextView pinglun;
		TextView author;
		TextView time;
	}
}
