/*
 * Builds the home page pager: a pull-to-refresh list whose header holds a LoopViewPager banner,
 * two ad images, two featured shop categories, a paged category grid, a goods grid and a news
 * list. Each section has its own request method, which fills a RequestParams and hands it to
 * setRequst with a tag string. onfinish compares threadName against those same tags, parses the
 * JSON reply with fastjson and binds it to views. The parsed lists are kept in fields that the
 * click listeners from setOnclick read when a tap happens, so taps use whatever data last arrived.
 * Pulling the list down runs inData, which sends the whole set of requests again.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.AppAdapter6;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */
public class Index114 extends BasePager implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Outer list with an empty adapter; all home content is carried in its header view reFview,
	 * and the list itself serves for pull-to-refresh and scroll tracking.
	 */
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	private ViewPager viewPager2;
	private TextView title1;
	private TextView title2;
	private TextView intro1;
	private TextView intro2;
	private TextView search;
	private LinearLayout onclickll1;
	private LinearLayout onclickll2;
	private View reFview;
	private MyListView sy_news_lv;
	private MyGridView sy_goods_gv;
	private ImageButton btn_right;
	/**
	 * Banner data; starts as two blank placeholders from initViews and is reassigned on each lbt
	 * reply. MyAdapter keeps its own reference, so reassigning this field does not change a pager
	 * already showing.
	 */
	private List<Def1LbtBean> lbtList;
	private List<Def1LbtBean> guanggaoList;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	/**
	 * News rows; GridViewAdapter reads this field rather than its own list, so it must stay the
	 * list the shown adapter was built with.
	 */
	private List<ArticleListBean> artiList;
	/**
	 * Goods rows behind sy_goods_gv; tap positions index straight into it.
	 */
	private List<MallBean> mallList;
	private ImageButton qrcode;
	/**
	 * Request code under which MainActivity gets the scan result back.
	 */
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageView image;
	private ImageView image1;
	private ImageView image2;
	private ImageView guanggao;
	private ImageView guanggao2;
	private ImageView guanggaowei;
	private SharedPrefUtil prefUtil;
	private MyViewPagerAdapter mygoodPageradapter;
	private int currentItem;
	private int oldPosition;
	private int mPosition;
	/**
	 * Shop categories; entries 0 and 1 feed the two featured blocks and their click targets.
	 */
	private List<CateListBean> mallCateList;
	/**
	 * Categories for the paged grid; once it holds two or more entries, later inData calls skip
	 * cateRequest.
	 */
	private List<CateListBean> cateList;
	private ArrayList<GridView> array;

	/**
	 * Fires the full set of requests as soon as the pager is built; initView also calls inData,
	 * which issues the same set, so a section can be bound more than once.
	 */
	public Index114(Context context) {
		super(context);
		lbtRequest();
		if (cateList==null||cateList.size() <= 1) {
			cateRequest();
		}
		mallcateRequest();// 商城分类
		GoodsListRequest();// 商品
		guangGaoRequest1();
		guangGaoRequest2();
		zxListRequest("", "");// 资讯
	}

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		prefUtil = new SharedPrefUtil(context, "dianzan");

		View view = View.inflate(context, gRes.getLayoutId("index18"), null);
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		// The title-bar image starts fully transparent; the scroll listener raises its alpha as
		// the list moves.
		image.setAlpha(0.0f);
		btn_right = (ImageButton) view.findViewById(gRes
				.getViewId("imgv"));
		qrcode = (ImageButton) view.findViewById(gRes
				.getViewId("shoucang"));

		// All home content lives in this header layout, so the views below are looked up in
		// reFview, while search, image, btn_right and qrcode come from the outer layout.
		reFview = View.inflate(context, gRes.getLayoutId("pager_index114"), null);
		// 加载头布局
		refresh_lv.addHeaderView(reFview);

		sy_goods_gv = (MyGridView) reFview.findViewById(gRes
				.getViewId("sy_goods_gv"));
		sy_news_lv = (MyListView) reFview.findViewById(gRes
				.getViewId("sy_news_lv"));
		viewPager2 = (ViewPager) reFview.findViewById(gRes
				.getViewId("myviewpager"));

		title1 = (TextView) reFview
				.findViewById(gRes.getViewId("title1"));
		title2 = (TextView) reFview
				.findViewById(gRes.getViewId("title2"));
		intro1 = (TextView) reFview
				.findViewById(gRes.getViewId("intro1"));
		intro2 = (TextView) reFview
				.findViewById(gRes.getViewId("intro2"));
		onclickll1 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("onclickll1"));
		onclickll2 = (LinearLayout) reFview
				.findViewById(gRes.getViewId("onclickll2"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));
		image1 = (ImageView) reFview
				.findViewById(gRes.getViewId("image1"));
		image2 = (ImageView) reFview
				.findViewById(gRes.getViewId("image2"));
		guanggao = (ImageView) reFview
				.findViewById(gRes.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview
				.findViewById(gRes.getViewId("guanggaowei2"));

		initViews(reFview);

		initRefresh_lv();

		// Sends every request again now that the views exist for onfinish to bind into.
		inData(mPosition);
		return view;
	}

	/**
	 * 请求数据
	 */
	@Override
	public void inData(int position) {
		lbtRequest();
		if (cateList==null||cateList.size() <= 1) {
			cateRequest();
		}
		mallcateRequest();// 商城分类
		GoodsListRequest();// 商品
		guangGaoRequest1();
		guangGaoRequest2();
		zxListRequest("", "");// 资讯
	}

	private void initRefresh_lv() {

		// An empty adapter: the list shows no rows of its own, so what the user sees and scrolls
		// is just the header added above.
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

		refresh_lv.setOnRefreshListener(this); // 为ListView控件添加下拉刷新监听
		refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {

			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(AbsListView pView, int pFirstVisibleItem, int pVisibleItemCount, int pTotalItemCount) {
				// Alpha grows linearly over the first 500 px of scroll: a scrollY of 250 gives
				// 0.5.
				image.setAlpha(getScrollY() / 500.0f);
			}
		});

	}

	/**
	 * Estimates scroll distance from the first visible child, assuming every row has that child's
	 * height, then subtracts one row height. Example: first visible position 2, top -30, height
	 * 100 gives 30 + 200 - 100 = 130. With no children it returns 0.
	 */
	public int getScrollY() {
		int scrollY = 0;
		View c = refresh_lv.getChildAt(0); // this is the first visible row
		if (c != null) {
			int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
			scrollY = -c.getTop() + firstVisiblePosition * c.getHeight()
					- c.getHeight();
		}
		return scrollY;
	}

	private void initViews(View view) {
		loopViewPager = (LoopViewPager) view.findViewById(gRes
				.getViewId("pager"));
		// 调整高度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loopViewPager
				.getLayoutParams();
		// The banner takes a fixed share of screen height: on a 1920 px screen, 1920 / 3.15 =
		// 609.5, cast down to 609.
		layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) / 3.15f); // 要控制的高度
		loopViewPager.setLayoutParams(layoutParams);

		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		lbtList = new ArrayList<Def1LbtBean>();

		// Two blank placeholder slides let the pager show before the lbt reply arrives; their
		// empty image_url makes taps on them do nothing.
		Def1LbtBean def1Bean = new Def1LbtBean();
		def1Bean.thumb = "";
		def1Bean.image_url = "";

		Def1LbtBean def1Bean1 = new Def1LbtBean();
		def1Bean1.thumb = "";
		def1Bean1.image_url = "";

		lbtList.add(def1Bean);
		lbtList.add(def1Bean1);

		// 默认值
		loopViewPager.setAdapter(new MyAdapter(
				context.getApplicationContext(), lbtList));

	}

	// 首页轮播
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "2");

		// The tag is the string onfinish compares against to pick the parsing branch; each request
		// method uses its own tag.
		setRequst(params, "lbt");

	}

	private void guangGaoRequest1() {
		// Same request as the banner except for itemid and tag; its reply sets the guanggao image.
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "7");
		setRequst(params, "guangGao1");
	}

	private void guangGaoRequest2() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "8");
		setRequst(params, "guangGao2");
	}

	// 首页资讯列表
	private void zxListRequest(String catid, String keyword) {
		// Asks for 10 news items; the reply is handled by the list1 branch.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("pagenum", "10");
		setRequst(params, "list1");
	}

	// 首页商品
	private void GoodsListRequest() {
		// Asks for the first page of 6 goods, highest hits first, bound to the goods grid in the
		// goodsList branch.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("page", "1");
		params.put("ordertype", "hits");// 排序类型，按点击数
		params.put("orderby", "desc");// 排序方式，降序
		params.put("pagenum", "6");
		setRequst(params, "goodsList");
	}

	// 首页资讯分类
	private void cateRequest() {
		// Reply fills cateList and the paged category grid in the zxcate1 branch.
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate1");
	}

	// 首页商城分类
	private void mallcateRequest() {
		// Reply fills mallCateList and the two featured blocks in the mallcate1 branch.
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		setRequst(params, "mallcate1");
	}

	@Override
	public void setOnclick() {

		onclickll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A null list means no reply has been parsed yet; an empty list instead throws
					// at get(0) and reaches the catch, which shows the same toast.
					if (mallCateList == null) {
						alertToast("\u62b1\u6b49\uff0c\u6682\u65e0\u76f8\u5173\u6570\u636e");
					} else {
						Intent intent = new Intent(context, MallList.class);
						intent.putExtra("id", mallCateList.get(0).catid);
						intent.putExtra("name", mallCateList.get(0).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("\u62b1\u6b49\uff0c\u6682\u65e0\u76f8\u5173\u6570\u636e");

				}

			}
		});

		onclickll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (mallCateList == null) {
						alertToast("\u62b1\u6b49\uff0c\u6682\u65e0\u76f8\u5173\u6570\u636e");
					} else {
						Intent intent = new Intent(context, MallList.class);
						// Needs at least two categories; with only one, get(1) throws and the
						// catch shows the toast.
						intent.putExtra("id", mallCateList.get(1).catid);
						intent.putExtra("name", mallCateList.get(1).catname);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("\u62b1\u6b49\uff0c\u6682\u65e0\u76f8\u5173\u6570\u636e");

				}

			}
		});
		sy_goods_gv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context, MallShow.class);
						// Grid positions match mallList indexes because the grid's adapter is
						// built from that same list, and the goodsList branch keeps the two
						// together.
						intent.putExtra("id", mallList.get(position).itemid);
						context.startActivity(intent);
					}
				});

		// The context must be a MainActivity, as the cast requires; the scan result is delivered
		// to it under REQUEST_CODE_SCAN.
		qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到扫码页面
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity) context).startActivityForResult(intent,
						REQUEST_CODE_SCAN);
			}
		});

		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});

		sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					// Position indexes artiList, the list the news adapter reads; catid is sent
					// empty. Any exception, such as a null artiList, is only logged.
					intent.putExtra("id", artiList.get(position).itemid);
					intent.putExtra("catid", "");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SerchFylist.class);
				context.startActivity(intent);
			}
		});
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// Each reply is routed by the tag given to setRequst; an unmatched tag binds nothing but
		// still reaches onRefreshComplete below.
		if (threadName.equals("lbt")) {// 轮播解析
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size() > 0) {
				// The running pager's timer is stopped before an adapter holding the parsed list
				// is set; an empty or null parse leaves the old adapter in place.
				loopViewPager.stopImageTimerTask();
				loopViewPager.setAdapter(new MyAdapter(context
						.getApplicationContext(), lbtList));
			}
		} else if (threadName.equals("guangGao1")) {
			try {
				// A local final list shadowing the field, so the click listener keeps this reply's
				// first entry. A null or empty reply throws at get(0), and the catch leaves the
				// image and its earlier listener as they were.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content,
						Def1LbtBean.class);
				Picasso.with(context)
						.load(MCResource.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg")).into(guanggao);
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty image_url means the ad has no link, so the tap is ignored.
						if (lbtList.get(0).image_url.equals("")) {

						} else {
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

		} else if (threadName.equals("guangGao2")) {
			try {
				// Same handling as the guangGao1 branch, bound to guanggao2.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content,
						Def1LbtBean.class);
				Picasso.with(context)
						.load(MCResource.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg")).into(guanggao2);
				guanggao2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (lbtList.get(0).image_url.equals("")) {

						} else {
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

		} else if (threadName.equals("zxcate1")) {// 分类解析
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// Four categories per page, rounded up: 9 categories give ceil(2.25) = 3 pages.
				int PageCount = (int) Math.ceil(cateList.size() / 4.0);
				array = new ArrayList<GridView>();
				// One holder is reused: its gv is replaced each pass, but each GridView is added
				// to array before the next one replaces it, so the pages stay distinct.
				hoder hoder1 = new hoder();
				for (int i = 0; i < PageCount; i++) {
					hoder1.gv = new GridView(context);
					// AppAdapter6 receives the full list plus the page index i.
					hoder1.gv.setAdapter(new AppAdapter6(context, cateList, i));
					hoder1.gv .setNumColumns(4);
					hoder1.gv .setHorizontalSpacing(1);
					array.add(hoder1.gv);
				}
				mygoodPageradapter = new MyViewPagerAdapter(context, array);
				viewPager2.setAdapter(mygoodPageradapter);
				setpoint(PageCount);
			}

		} else if (threadName.equals("mallcate1")) {// 商城分类解析
			mallCateList = JSON.parseArray(content, CateListBean.class);
			// setData reads two entries; see its catch for the one-entry case.
			if (mallCateList != null && mallCateList.size() > 0) {
				setData(mallCateList);
			}

		} else if (threadName.equals("list1")) {// 资讯列表解析
			// Remembers the list the current adapter reads, so an empty reply can restore it.
			List<ArticleListBean> shown = artiList;
			artiList = JSON.parseArray(content, ArticleListBean.class);
			if (artiList != null && artiList.size() > 0) {
				gridViewAdapter = new GridViewAdapter<Object, ArticleListBean>(
						artiList, context);
				sy_news_lv.setAdapter(gridViewAdapter);
			} else {
				// The shown adapter stays, and with it the rows of artiList that it reads.
				artiList = shown;
				alertToast("\u62b1\u6b49\uff0c\u6682\u65e0\u76f8\u5173\u6570\u636e");
			}

		} else if (threadName.equals("goodsList")) {// 商品解析

			// If parsing throws or the reply is empty, mallList keeps whatever it held before, and
			// the grid keeps its old adapter, whose taps read mallList.
			List<MallBean> shown = mallList;
			try {
				mallList = JSON.parseArray(content, MallBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mallList != null && mallList.size() > 0) {
				sy_goods_gv.setAdapter(new MallListAdapter(mallList));
			} else {
				mallList = shown;
			}

		} else if (threadName.equals("guangGao1")) {// 广告
			guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
			if (guanggaoList != null && guanggaoList.size() > 0) {
				Picasso.with(context)
						.load(MCResource.valueOf(guanggaoList.get(0).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(guanggaowei);
			}
		}
		// Runs after every branch, so during a pull refresh the first reply to arrive already
		// calls onRefreshComplete.
		refresh_lv.onRefreshComplete();
	}

	private void setpoint(int pageCount) {
		viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int currentItem2;
			private int oldPosition2;

			@Override
			public void onPageSelected(int position) {


			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	/**
	 * Fills the two featured blocks from entries 0 and 1, with thumbnails resized to 200x200 and
	 * passed through CircleTransform. With a single entry, title1 is set, then get(1) throws and
	 * the catch leaves title2, both intros and both images unchanged.
	 */
	private void setData(List<CateListBean> mCateList2) {
		try {
			title1.setText(mCateList2.get(0).catname);
			title2.setText(mCateList2.get(1).catname);
			intro1.setText(mCateList2.get(0).introduce);
			intro2.setText(mCateList2.get(1).introduce);
			Picasso.with(context)
					.load(MCResource.valueOf(mCateList2.get(0).thumb))
					.resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image1);
			Picasso.with(context)
					.load(MCResource.valueOf(mCateList2.get(1).thumb))
					.resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj")).into(image2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 适配器
	 *
	 * @param <Q>
	 * @param <T>
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

		private TextView author;
		private LinearLayout ll;
		private TextView pinglun;
		private ImageView image;
		private TextView title;
		private TextView body;
		private TextView time;
		private TextView yuedu;
		private TextView zhiding;
		private ImageView image1;

		/**
		 * The list is handed to MyBaseAdapter, but getView takes its rows from the outer artiList
		 * field.
		 */
		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row; convertView is not reused.
			View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item114"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			body = (TextView) view.findViewById(gRes.getViewId("body"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			yuedu = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			title.setText(artiList.get(position).title);
			body.setText(artiList.get(position).introduce);
			yuedu.setText(artiList.get(position).comment + "\u8bc4\u8bba");

			String addtime = artiList.get(position).addtime;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// addtime holds seconds since the epoch; times 1000 gives the milliseconds Date takes,
			// so 86400 becomes 86400000, one day past the epoch, formatted in the device's time
			// zone. A non-numeric addtime makes parseLong throw, and nothing here catches it.
			Date d1 = new Date(Long.parseLong(addtime) * 1000);
			String date = dateFormat.format(d1);
			time.setText(date);
			return view;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Records the banner page the pager reports as selected.
		currentItem = position;
		oldPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Banner pages for the loop pager, one per entry in the list reference it was given.
	 */
	private class MyAdapter extends PagerAdapter {
		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			this.mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as the key, so identity decides the
			// match.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes
					.getViewId("header_imageview"));
			// position is captured, so each page opens the link of its own entry; an empty
			// image_url does nothing.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (lbtList.get(position).image_url.equals("")) {

					} else {
						Intent it = new Intent(context, WebViewActivty.class);
						it.putExtra("data", lbtList.get(position).image_url);
						it.putExtra("title", lbtList.get(position).title);
						context.startActivity(it);
					}
				}
			});

			Picasso.with(context)
					.load(MCResource.valueOf(imageUrl))
					.placeholder(gRes.getDrawableId("default_gg"))
					.error(gRes.getDrawableId("default_gg")).into(imageView);
			// Views are kept in mAdView until destroyItem removes them.
			mAdView.add(view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view instantiateItem added to the container for this page.
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}

	//更新
	@Override
	public void onRefresh() {
		// Pull-to-refresh sends every section request again; results come back through onfinish.
		inData(mPosition);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 精选商品适配器
	 *
	 */
	class MallListAdapter extends BaseAdapter {

		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> mallList) {
			// Keeps the given list itself; the goodsList branch builds a new adapter for each
			// non-empty reply.
			this.mList = mallList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the MallBean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_index_goods_list114"), null);
			viewHolder.thumb = (ImageView) v.findViewById(gRes
					.getViewId("thumb"));
			viewHolder.price = (TextView) v.findViewById(gRes
					.getViewId("price"));
			viewHolder.title = (TextView) v.findViewById(gRes
					.getViewId("title"));

			MallBean mallBean = mList.get(position);
			// A null entry leaves the row as inflated, with no image, price or title set.
			if (mallBean != null) {
				Picasso.with(context)
						.load(MCResource.valueOf(mallBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.thumb);
				viewHolder.price.setText("\u00a5" + mallBean.price);
				viewHolder.title.setText(mallBean.title+"");
			}
			return v;
		}
	}

	/**
	 * Holds row views; MallListAdapter fills thumb, price and title for each row.
	 */
	public class viewHolder {

		public ImageView thumb;

		public ImageView goods_img;

		public MyGridView item_gv;

		public TextView ind;

		public TextView title;

		public TextView update;

		public TextView storeName;

		public TextView hits;

		public HorizontalListView horizon_list;

		public LinearLayout ll;

		public TextView fans;

		public TextView address;

		public ImageView logo;

		public TextView dianzan;

		public TextView price;
		public TextView zxzx;

		public TextView tejia;

		public TextView yishou;
		TextView time;
		TextView  author;
		TextView  pinglun;
		ImageView image;
		public ImageView store_img;

	}

	/**
	 * Shows categories from index 3 onward.
	 */
	class IndexGridViewAdapter extends BaseAdapter {

		List<CateListBean> mCateList;
		private View inflate;

		public IndexGridViewAdapter(List<CateListBean> list) {
			this.mCateList = list;
		}

		@Override
		public int getCount() {
			// Count is the smaller of size - 3 and 3: 5 categories give 2 rows (indexes 3 and 4),
			// 8 give 3. Three or fewer categories give zero or a negative count.
			return mCateList.size()-3<3?mCateList.size()-3:3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflate = View.inflate(context, gRes.getLayoutId("item_index_goods_cate15"), null);
			ImageView thumb = (ImageView) inflate.findViewById(gRes
					.getViewId("thumb2"));
			TextView mtitile = (TextView) inflate.findViewById(gRes
					.getViewId("mtitile"));
			TextView mintro = (TextView) inflate.findViewById(gRes
					.getViewId("mintro"));
			// Row position is shifted by 3 into mCateList, matching the count above.
			mtitile.setText(mCateList.get(position + 3).catname);
			mintro.setText(mCateList.get(position + 3).introduce);

			Picasso.with(context)
					.load(MCResource.valueOf(mCateList.get(position + 3).thumb))
					.resize(200, 200).transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))
					.error(gRes.getDrawableId("defaultbj"))
					.into(thumb);
			return inflate;
		}

	}
	/**
	 * 九宫格分页适配
	 *
	 */
	class hoder{
		/**
		 * Carries the GridView being built for the current page in the zxcate1 branch.
		 */
		GridView gv;
		GridView gv1;

	}
}
