/*
 * Builds a mall home screen as a pull-to-refresh list whose only content is one header view. The
 * header holds a looping banner pager, a grid of up to eight categories, four featured column
 * tiles, two ad images, a horizontal store strip and two product grids. The constructor and every
 * inData call send tagged requests through setRequst. onfinish switches on that tag, parses the
 * JSON with fastjson, then fills views or installs adapters, and it always ends the refresh
 * indicator. Click listeners read the list fields at click time, so a click only resolves once the
 * matching response has filled its list.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.Log;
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
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.DateTimeUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives refresh and load-more callbacks from RefreshListView and page-change callbacks from
 * both pager types. The page callbacks and onLoadMore have empty bodies, so only pull-to-refresh
 * reloads data.
 */
public class Index_mall3 extends BasePager implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener,
		ViewPager.OnPageChangeListener{
	
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	private MyGridView toolsView;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	private TextView intro1;
	private TextView intro2;
	private TextView intro3;
	private TextView intro4;
	private LinearLayout onclickll1;
	private LinearLayout onclickll2;
	private LinearLayout onclickll3;
	private LinearLayout onclickll4;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private MyListAdapter myListAdapter;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private MyGridView index_goods_1;
	private MyGridView index_goods_2;
	private HorizontalListView sy_store_lv;
	
	/**
	 * Top overlay image that initRefresh_lv fades in as the list scrolls. Its alpha starts at 0 in
	 * initView.
	 */
	private ImageView image;
	private TextView title;
	/**
	 * Last position passed to inData. onRefresh and initView reuse it so a reload repeats the same
	 * query.
	 */
	private int mPosition;
	//轮播图模块
	private List<Def1LbtBean> lbtList;
	private List<Def1LbtBean> guanggaoList;//广告栏
	/**
	 * Backs index_goods_1. The grid's click listener indexes this list by row position, so it must
	 * be the same list the grid's adapter was built from.
	 */
	private List<MallBean> mallList;
	/**
	 * Backs index_goods_2 and is indexed by that grid's click listener in the same way.
	 */
	private List<MallBean> mallList2;
	private List<ArticleListBean> artiList;
	/**
	 * Type list from the "zxcate" response. ToolsViewAdapte reads this field directly for its
	 * rows, and the toolsView click listener reads it too.
	 */
	private List<CateListBean> cateList;
	private MallListAdapter mallListAdapter;
	/**
	 * Column list from the "mcate" response. Entries 0 to 3 fill the four tiles and back the four
	 * tile click listeners.
	 */
	private List<CateListBean> mCateList;
	private ToolsViewAdapte toolsViewAdapter;
	private List<MallBean> datas;
	private ImageButton cart;
	private TextView search;
	private View reFview;
	/**
	 * Store list from the "storeList" response, indexed by the sy_store_lv click listener.
	 */
	private List<EnterpriseBean> storeList;
	/**
	 * Preferences file named "dianzan", read for "appauthid" by both goods requests. It is created
	 * at the start of initView, so those requests can only run after initView.
	 */
	private SharedPrefUtil prefUtil;
	private ImageButton qrcode,saixuan;
	private int currentItem,oldPosition,tagpos;
	private ImageView goods_guanggw,goods_guanggw2;
	/**
	 * Request code sent with the scan activity. Because the call goes through
	 * MainActivity.startActivityForResult, the result is delivered to that activity's
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_SCAN = 0x0000;
	
	/**
	 * Sends the column ("mcate") request as soon as the pager is built. inData sends it again, so
	 * on first load that request can run twice.
	 */
	public Index_mall3(Context context){
		super(context);
		cateRequest();
	}

	@SuppressLint("NewApi")
	@Override
	public View initView() {
		prefUtil = new SharedPrefUtil(context, "dianzan");
		View parentView = View.inflate(context, gRes.getLayoutId("index16_3"), null);
		refresh_lv = (RefreshListView) parentView.findViewById(gRes.getViewId("refresh_lv"));
		qrcode = (ImageButton) parentView.findViewById(gRes.getViewId("imgv"));
		saixuan = (ImageButton) parentView.findViewById(gRes.getViewId("btn_left"));
		cart = (ImageButton) parentView.findViewById(gRes.getViewId("shoucang"));
		search = (TextView) parentView.findViewById(gRes.getViewId("lp"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_index_3"), null);
		refresh_lv.addHeaderView(reFview);
		toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools"));
		
		image = (ImageView) parentView.findViewById(gRes.getViewId("image"));
		// The image stays invisible until the scroll listener raises its alpha.
		image.setAlpha(0.0f);
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		title1 = (TextView) reFview.findViewById(gRes.getViewId("title1"));
		title2 = (TextView) reFview.findViewById(gRes.getViewId("title2"));
		title3 = (TextView) reFview.findViewById(gRes.getViewId("title3"));
		title4 = (TextView) reFview.findViewById(gRes.getViewId("title4"));
		intro1 = (TextView) reFview.findViewById(gRes.getViewId("intro1"));
		intro2 = (TextView) reFview.findViewById(gRes.getViewId("intro2"));
		intro3 = (TextView) reFview.findViewById(gRes.getViewId("intro3"));
		intro4 = (TextView) reFview.findViewById(gRes.getViewId("intro4"));
		onclickll1 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll1"));
		onclickll2 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll2"));
		onclickll3 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll3"));
		onclickll4 = (LinearLayout) reFview.findViewById(gRes.getViewId("onclickll4"));
		goods_guanggw = (ImageView) reFview.findViewById(gRes.getViewId("goods_guanggw"));
		goods_guanggw2 = (ImageView) reFview.findViewById(gRes.getViewId("goods_guanggw2"));
		image1 = (ImageView) reFview.findViewById(gRes.getViewId("image1"));
		image2 = (ImageView) reFview.findViewById(gRes.getViewId("image2"));
		image3 = (ImageView) reFview.findViewById(gRes.getViewId("image3"));
		image4 = (ImageView) reFview.findViewById(gRes.getViewId("image4"));
		index_goods_1 = (MyGridView) reFview.findViewById(gRes.getViewId("index_goods_1"));
		index_goods_2 = (MyGridView) reFview.findViewById(gRes.getViewId("index_goods_2"));
		sy_store_lv = (HorizontalListView) reFview.findViewById(gRes.getViewId("sy_store_lv"));
		//初始化控件
		initViews(reFview);
		initRefresh_lv();
		inData(mPosition);
		return parentView;
	}
	
	@Override
	public void inData(int position) {
		mPosition=position;
		//类别数据请求
		cateClassRequest();
		//请求商家
		storeListRequest();
		//请求轮播图数据
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		//请求热门 购物优惠商品数据
		GoodsListRequest();
		GoodsListRequest2();
		//请求栏目
		cateRequest();
	}
	
	private void initRefresh_lv() {
		// This adapter has zero rows, so the list shows nothing but the header. A ListView still
		// needs an adapter set before it draws its headers.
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
		// On every scroll the top image's alpha becomes getScrollY()/500. For example, a scroll
		// value of 250 gives alpha 0.5.
		refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
			
			@SuppressLint("NewApi")
			public void onScrollChanged(AbsListView pView, int pFirstVisibleItem,
					int pVisibleItemCount, int pTotalItemCount) {
				//获取当前页面滚动的位置
				Log.e("scrollY", getScrollY()/500f + "");
				image.setAlpha(getScrollY()/500f);
			}
		});
	}

	/*
	 * 获取当前ListView的滚动位置
	 */
	public int getScrollY() {
		View c = refresh_lv.getChildAt(0);
		// Before layout the list has no children, so the offset reads as 0 and the image stays
		// hidden.
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
		int top = c.getTop();
		// Worked example: first visible position 1, child top -100 and height 600 give 100 + 600 -
		// 600 = 100, so alpha is 0.2.
		return -top + firstVisiblePosition * c.getHeight()-c.getHeight();
	}

	

	/**
	 * 初始化Viewpager
	 * 
	 * @param parent
	 */
	private void initViews(View parent) {
		loopViewPager = (LoopViewPager) parent.findViewById(gRes.getViewId("pager"));
		//设置图片适应屏幕宽度
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams(); //取控件当前的布局参数
		// The height is the screen height divided by 3.15. For example, 1920 px gives (int) 609.52
		// = 609 px.
		layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) / (3.15f));
		loopViewPager.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件
		// Keeps two pages loaded on each side of the current page.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		lbtList = new ArrayList<Def1LbtBean>();
		// The placeholder entries have a blank image_url, so the banner click check skips
		// navigation for them.
		Def1LbtBean def1LbtBean = new Def1LbtBean();
		def1LbtBean.thumb = "";
		def1LbtBean.image_url = "";
		Def1LbtBean def1LbtBean1 = new Def1LbtBean();
		def1LbtBean1.thumb = "";
		def1LbtBean1.image_url = "";
		lbtList.add(def1LbtBean);
		lbtList.add(def1LbtBean1);
		loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),lbtList));
	}
	
	/**
	 * Tag "lbt". onfinish swaps the banner adapter only when the parsed list is non-empty.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "25");
		setRequst(params, "lbt");
	}
	/**
	 * Tag "guangGao1". The response sets goods_guanggw's image and its click target.
	 */
	private void guangGaoRequest1() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "26");
		setRequst(params, "guangGao1");
	}
	/**
	 * Tag "guangGao2". The response sets goods_guanggw2's image and its click target.
	 */
	private void guangGaoRequest2() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "27");
		setRequst(params, "guangGao2");
	}
	//请求商家list
	private void storeListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page", "1");
		params.put("pagenum", "10");
		params.put("params", Math.random());
		setRequst(params, "storeList");
	}
	//请求商品数据
	private void GoodsListRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");//列目ID
		params.put("page", "1");
		params.put("ordertype", "hits");//排序字段（size：库存    sell_num：销量	 hits：人气  listorder：排序     defined1赠送积分   ranks积分兑换）
		params.put("orderby", "desc");//排序方式（asc：升序        desc：降序）
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("pagenum", "10");
		setRequst(params, "goodsList16");
	}
	//请求商品数据2
	private void GoodsListRequest2() {
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");//列目ID
		params.put("page", "2");
		params.put("ordertype", "hits");//排序字段（size：库存    sell_num：销量	 hits：人气  listorder：排序     defined1赠送积分   ranks积分兑换）
		params.put("orderby", "desc");//排序方式（asc：升序        desc：降序）
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("pagenum", "10");
		setRequst(params, "goodsList2");
	}
	/**
	 * Tag "mcate". A result of four or more goes to setData, which fills the four tiles.
	 */
	private void cateRequest() {
		//通用列目请求
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");//列目ID
		params.put("ctype", "2");//2活动宣传  3首页热推4品牌优惠
		params.put("asdfa", Math.random());
		setRequst(params, "mcate");
	}
	/**
	 * Tag "zxcate". A non-empty result installs ToolsViewAdapte on toolsView.
	 */
	private void cateClassRequest() {
		//	类目请求
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate");
	}
	@Override
	public void setOnclick() {
		cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ShoppingCart.class);
				context.startActivity(intent);
			}
		});
		onclickll1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// mCateList stays null until "mcate" arrives. A list shorter than the tile
					// index throws IndexOutOfBoundsException, which the catch below reports with
					// the same "no data" toast.
					if(mCateList == null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,MallList.class);
						intent.putExtra("id",mCateList.get(0).catid);
						intent.putExtra("name", mCateList.get(0).catname);
    					context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}
			}
		});
		onclickll2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(mCateList == null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,MallList.class);
						intent.putExtra("id",mCateList.get(1).catid);
						intent.putExtra("name", mCateList.get(1).catname);
    					context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}
			}
		});
		onclickll3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(mCateList == null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,MallList.class);
						intent.putExtra("id",mCateList.get(2).catid);
						intent.putExtra("name", mCateList.get(2).catname);
    					context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}
			}
		});
		onclickll4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(mCateList == null){
						alertToast("抱歉，暂无相关数据");
					}else{
						Intent intent = new Intent(context,MallList.class);
						intent.putExtra("id",mCateList.get(3).catid);
						intent.putExtra("name", mCateList.get(3).catname);
    					context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
					alertToast("抱歉，暂无相关数据");
				}
			}
		});
		index_goods_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,MallShow.class);
				// position is the grid row, used directly as the index into mallList.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);
			}
		});
		
		index_goods_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,MallShow.class);
				intent.putExtra("id", mallList2.get(position).itemid);
				context.startActivity(intent);
			}
		});
		qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity)context).startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		});
		sy_store_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,EnterpriseShow.class);
				intent.putExtra("id", storeList.get(position).userid);
				context.startActivity(intent);
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Holds the most recently clicked type. The null check below skips navigation when the
			// list holds a null at that position.
			private CateListBean cateBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				cateBean = cateList.get(position);
				if (cateBean != null) {
					Intent mIntent = new Intent(context,MallList.class);
					// Types send typeid under "mycatid", while the four tiles send catid under
					// "id". MallList is therefore opened with two different extras.
					mIntent.putExtra("mycatid", cateBean.typeid);
					mIntent.putExtra("name", cateBean.typename);
					context.startActivity(mIntent);
				}
			}
		
		});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SerchFylist.class);
				context.startActivity(intent);
			}
		});
	}
	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("lbt")) { // 轮播图
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList != null && lbtList.size() > 0) {
				// The auto-scroll timer is stopped before the adapter is swapped. A null or empty
				// response leaves the current pages in place.
				loopViewPager.stopImageTimerTask();
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(),lbtList));
			}
		}else if (threadName.equals("guangGao1")) {//广告栏
			try {
				// This local list hides the field of the same name, and only its first entry is
				// used. It is final so the click listener can capture it. Bad JSON or an empty
				// list throws, the catch logs it, and the image keeps its default.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).
				placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(goods_guanggw);
				goods_guanggw.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the web view only when the ad has a non-blank link; the link goes
						// under "data" and the title under "title".
						if(!lbtList.get(0).image_url.equals("")){
							Intent it = new Intent(context,WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}
					}
				
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("guangGao2")) {//广告栏
			try {
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).
				placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(goods_guanggw2);
				goods_guanggw2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!lbtList.get(0).image_url.equals("")){
							Intent it = new Intent(context,WebViewActivty.class);
							it.putExtra("data", lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(threadName.equals("zxcate")){
			//查询二级列目结果
			List<CateListBean> cates = JSON.parseArray(content, CateListBean.class);
			// An empty reply keeps the list the grid and its taps read.
			if(cates!=null && cates.size()>0){
				cateList = cates;
				toolsViewAdapter = new ToolsViewAdapte();
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (threadName.equals("mcate")) {
			//查询四个列目
			mCateList = JSON.parseArray(content, CateListBean.class);
			// setData reads entries 0 through 3, so the list needs at least four entries.
			if (mCateList != null && mCateList.size() > 3) {
				setData(mCateList);
			}
		}else if (threadName.equals("more")) {//更多文章
			List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
			// A page of exactly 5 articles means more may follow. Any other size shows the toast
			// and turns off load-more, but the articles are still appended.
			if(moreList.size()!=5){
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for (ArticleListBean articleListBean : moreList) {
				artiList.add(articleListBean);
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		}else if (threadName.equals("storeList")) {//查询店铺（企业）
			List<EnterpriseBean> stores = null;
			try {
				stores = JSON.parseArray(content, EnterpriseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed parse or an empty list keeps storeList, which the strip's taps read. The
			// adapter is replaced only when the list is non-empty.
			if (stores != null && stores.size() > 0) {
				storeList = stores;
				myListAdapter = new MyListAdapter(storeList);
				sy_store_lv.setAdapter(myListAdapter);
			}
		}else if (threadName.equals("goodsList16")) {//商家商品数据
			try {
				mallList = JSON.parseArray(content, MallBean.class);
				// The same adapter field is reused for both grids, so it ends up holding whichever
				// goods response arrived last.
				mallListAdapter = new MallListAdapter(mallList);
				index_goods_1.setAdapter(mallListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("goodsList2")) {//商家商品数据
			try {
				mallList2 = JSON.parseArray(content, MallBean.class);
				mallListAdapter = new MallListAdapter(mallList2);
				index_goods_2.setAdapter(mallListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("shoucang")) {
			TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
			if (parseObject!=null) {
				// Both status branches show the server message and reload page 1 of the goods.
				if(parseObject.status.equals("1")){
					alertToast(parseObject.msg);
					GoodsListRequest();
				}else{
					alertToast(parseObject.msg);
					GoodsListRequest();
				}
			}
		}
		refresh_lv.onRefreshComplete();
	}

	/**
	 * Fills the four tiles from entries 0 to 3: name, introduction, and a thumbnail cut to a
	 * circle at 200x200. The default "defaultbj" image shows while loading and on failure.
	 */
	private void setData(List<CateListBean> mCateList2) {
		title1.setText(mCateList2.get(0).catname);
		title2.setText(mCateList2.get(1).catname);
		title3.setText(mCateList2.get(2).catname);
		title4.setText(mCateList2.get(3).catname);
		intro1.setText(mCateList2.get(0).introduce);
		intro2.setText(mCateList2.get(1).introduce);
		intro3.setText(mCateList2.get(2).introduce);
		intro4.setText(mCateList2.get(3).introduce);
		
		Picasso.with(context).load(MCResource.valueOf(mCateList2.get(0).thumb)).
		placeholder(gRes.getDrawableId("defaultbj")).resize(200, 200).transform(new CircleTransform()).error(gRes.getDrawableId("defaultbj")).into(image1);
		Picasso.with(context).load(MCResource.valueOf(mCateList2.get(1).thumb)).
		placeholder(gRes.getDrawableId("defaultbj")).resize(200, 200).transform(new CircleTransform()).error(gRes.getDrawableId("defaultbj")).into(image2);
		// Picasso builder calls only set request options, so this different call order gives the
		// same result as the other three.
		Picasso.with(context).load(MCResource.valueOf(mCateList2.get(2).thumb)).resize(200, 200).transform(new CircleTransform()).
		placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image3);
		Picasso.with(context).load(MCResource.valueOf(mCateList2.get(3).thumb)).
		placeholder(gRes.getDrawableId("defaultbj")).resize(200, 200).transform(new CircleTransform()).error(gRes.getDrawableId("defaultbj")).into(image4);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
	@Override
	public void onRefresh() {
		inData(mPosition);
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Shows the categories after the first three. The count is size minus 3 when size is above 3,
	 * otherwise 0, and row p reads entry p+3. For example, 7 entries give 4 rows showing entries 3
	 * to 6.
	 */
	class IndexGridViewAdapter extends BaseAdapter{

		private View inflate;
		List<CateListBean> mCateList;
		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}
		@Override
		public int getCount() {
			return mCateList.size()>3?mCateList.size()-3:0;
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
			// A new row view is inflated on every call; convertView is not reused.
			inflate = View.inflate(context, gRes.getLayoutId("item_index__goods_cate16"), null);
			ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("image"));
			TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("title"));
			TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("intro"));
			mtitile.setText(mCateList.get(position+3).catname);
			mintro.setText(mCateList.get(position+3).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(position+3).thumb)).
			placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(thumb);
			return inflate;
		}
		
	}
	
	
	/**
	 * Banner pages. Each instantiateItem call inflates a page, adds it to the container and
	 * records it in mAdView.
	 */
	private class MyAdapter extends PagerAdapter {
		private ArrayList<View> mAdView = new ArrayList<View>();
		private Context mContext;
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context, List<Def1LbtBean> lbtList){
			this.mContext = context; 
			this.lbtList = lbtList;
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Pages are the View objects returned from instantiateItem, so identity comparison is
			// enough.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setTag(position);
			// The final position is captured, so each page's click reads this adapter's own list
			// at that index.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!lbtList.get(position).image_url.equals("")){
						Intent it = new Intent(context,WebViewActivty.class);
						it.putExtra("data", lbtList.get(position).image_url);
						it.putExtra("title", lbtList.get(position).title);
						context.startActivity(it);
					}
				}
			});
			Picasso.with(context).load(MCResource.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).
			error(gRes.getDrawableId("default_gg")).into(imageView);
			mAdView.add(view);
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
		
	}
	
	/**
	 * Category grid cells. The count is capped at 8: 12 types give 8 cells, 5 give 5. Rows are
	 * read from the outer cateList field, not from a copy.
	 */
	class ToolsViewAdapte extends BaseAdapter{

		private TextPaint tp;

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_tools_item_mall3"), null);
			TextView name = (TextView)view.findViewById(gRes.getViewId("name"));
			ImageView img = (ImageView)view.findViewById(gRes.getViewId("img"));
			String thumb = cateList.get(position).thumb;
			// A null or blank thumb uses the local "mallquantu3" image. Any other thumb is loaded
			// with that image as placeholder and error image.
			if (thumb!=null) {
				if(thumb.equals("")){
					img.setImageResource(gRes.getDrawableId("mallquantu3"));
				}else{
					Picasso.with(context).load(MCResource.valueOf(thumb)).
					placeholder(gRes.getDrawableId("mallquantu3")).error(gRes.getDrawableId("mallquantu3")).into(img);
				}
			}else{
				img.setImageResource(gRes.getDrawableId("mallquantu3"));
			}
			name.setText(cateList.get(position).typename);
			return view;
		}
		
		@Override
		public int getCount() {
			return cateList.size()>7?8:cateList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
	}
	
	/**
	 * Product grid cells built from the list passed to the constructor. A null entry still returns
	 * a row with the layout's defaults.
	 */
	class MallListAdapter extends BaseAdapter{

		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> mallList) {
			this.mList = mallList;
		}

		@Override
		public int getCount() {
			return mList.size();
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
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_index_goods_mall3"), null);
			viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
			viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
			viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
			MallBean mallBean = mList.get(position);
			if(mallBean!=null){
					Picasso.with(context).load(MCResource.valueOf(mallBean.thumb)).
					placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
				// The price is prefixed with the yen sign. Appending "" to the title turns a null
				// title into the text "null".
				viewHolder.price.setText("¥"+mallBean.price);
				viewHolder.title.setText(mallBean.title+"");
			}
			return v;
		}
		
	}
	
	/**
	 * Store strip cells. Each one shows the store thumbnail, the company name passed through
	 * TextFormatUtils.gettext, and new_title in the tejia view.
	 */
	class MyListAdapter extends BaseAdapter{

		private List<EnterpriseBean> mList;

		public MyListAdapter(List<EnterpriseBean> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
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
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_store_list_mall1"), null);
			viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
			viewHolder.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
			viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));
			EnterpriseBean enterpriseBean = mList.get(position);
			if(enterpriseBean!=null){
					Picasso.with(context).load(MCResource.valueOf(enterpriseBean.thumb)).
					placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.logo);
				viewHolder.storeName.setText(TextFormatUtils.gettext(enterpriseBean.company));
				viewHolder.tejia.setText(enterpriseBean.new_title);
			}
			return v;
		}
	}
	
	/**
	 * Image-only cells, each loading one thumb with "defaultbj" as placeholder and error image.
	 */
	class MyhorListAdapter extends BaseAdapter{

		List<StoreAttImglistBean> mall_thumb;

		public MyhorListAdapter(List<StoreAttImglistBean> mall_thumb) {
			this.mall_thumb = mall_thumb;
		}

		@Override
		public int getCount() {
			return mall_thumb.size();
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
			View inflate = View.inflate(context, gRes.getLayoutId("item_img_list"), null);
			ImageView item_img = (ImageView) inflate.findViewById(gRes.getViewId("item_img"));
			Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(position).thumb)).
			placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(item_img);
			return inflate;
		}
	}
	
	class hoder{
		GridView gv;
		GridView gv1;
	}
	/**
	 * The type parameters are passed to MyBaseAdapter in swapped order. getView reads rows from
	 * the outer artiList field rather than the list passed to the constructor.
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {

		private ImageView image,zhiding;
		private TextView pinglun,title,author,time;
		private LinearLayout ll;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
			pinglun.setText(artiList.get(position).comment);
			if (artiList.get(position).thumb != null
					&& !artiList.get(position).thumb.equals("")) {
				Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).
				placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
				ll.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.GONE);
			}
			// A top value of "1" shows the pinned icon and hides the comment count.
			if(artiList.get(position).top.equals("1")){
				zhiding.setVisibility(View.VISIBLE);
				pinglun.setVisibility(View.GONE);
			}else{
				zhiding.setVisibility(View.GONE);
				pinglun.setVisibility(View.VISIBLE);
			}
			title.setText(artiList.get(position).title);
			author.setText(artiList.get(position).copyfrom);
			String addtime = artiList.get(position).addtime;
			// addtime is in epoch seconds, so it is scaled to milliseconds before subtracting, and
			// ntime is the age in seconds. A non-numeric addtime throws NumberFormatException.
			long elapsed = System.currentTimeMillis() - (Long.parseLong(addtime)*1000);
			long ntime = elapsed/1000;
			//刚刚
			if(ntime<60){
				time.setText("刚刚");
			//分钟前
			}else if (ntime>60&&ntime<3600){
				String formatTime = DateTimeUtil.formatTime(ntime);
				time.setText(formatTime + "分钟前");
			//小时前
			}else if (ntime>3600&&ntime<86400){
				time.setText(ntime/3600 + "小时前");
			//yyyy-MM-dd时间显示
			}else {
				// The date uses the device's default locale and time zone.
				SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date(Long.parseLong(addtime)*1000);
				String dateString = sdf.format(date);
				time.setText(dateString);
			}
			
			return view;
		}

	}
	
	/**
	 * Plain field holder. The adapters fill a new one on each getView call and do not attach it to
	 * the row.
	 */
	public class viewHolder {
		TextView author,pinglun,title,time;
		ImageView image;
		public ImageView store_img,logo,thumb,addib,addshoucang;
		public TextView storeName,dianzan,price,address,zxzx,tejia,hits,yishou,ind,update,fans;
		public RelativeLayout rlclick;
		public HorizontalListView horizon_list;
		public LinearLayout ll;
			
	}


}
