/*
 * Builds a scrolling home page whose only content is one header view: a looping banner pager with
 * dot indicators, two single ad images, a grid of up to four category tools, a goods grid, an
 * article list and a headline ticker. inData sends six requests through setRequst, each with a
 * tag. onfinish picks its branch by that tag, parses the JSON with fastjson, stores the result in
 * a field and installs a new adapter, keeping the earlier list when a reply is empty. Adapters and
 * click listeners read those fields when they draw or are clicked, so a field and its adapter must
 * be replaced together. Pull-to-refresh reruns inData, and every reply ends the refresh state.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One set of methods serves the page-change interfaces of both LazyViewPager and ViewPager;
 * pull-to-refresh reloads all sections, and load-more does nothing.
 */
public class Index137 extends BasePager  implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener,ViewPager.OnPageChangeListener{
	
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	private int currentItem;
	/**
	 * Starts as the two placeholders from initViews and is reassigned by every lbt reply, even one
	 * that parses to null or empty; the pager's adapter keeps its own reference to the list it was
	 * built with.
	 */
	private List<Def1LbtBean> lbtList;
	private LinearLayout lldot;
	/**
	 * Read at draw time by ToolsViewAdapte and at click time by the tools grid listener, so both
	 * always see the list the field holds now.
	 */
	private List<CateListBean> cateList;
	private MyGridView toolsView;
	private View reFview;
	private List<CateListBean> mallCateList;
	/**
	 * Shared by the news rows, the headline ticker and both article click listeners.
	 */
	private List<ArticleListBean> artiList;
	private List<MallBean> mallList;
	private ImageView guanggao;
	private ImageView guanggao2;
	private List<EnterpriseBean> storeList;
	private MyGridView sy_goods_gv;
	private Animation animation;
	private LinearLayout lbtext;
	private ImageView image;
	private TextView text;
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageButton qrcode;
	private ImageButton btn_right;
	/**
	 * Index into artiList of the headline the ticker shows now; clicking lbtext opens the article
	 * at this index.
	 */
	private int lbindex=0;
	/** 搜索 */
	private TextView search;
	/**
	 * Position of the highlighted dot, which goes back to the plain background on the next page
	 * change.
	 */
	private int oldPosition;
	private SharedPrefUtil prefUtil;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private MyListView sy_news_lv;
	private ToolsViewAdapte toolsViewAdapter;
	private MallViewAdapte mallViewAdapter;
	private MyListAdapter myListAdapter;
	
	/**
	 * Sends the same six tagged requests as inData.
	 */
	public Index137(Context context) {
		super(context);
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		cateRequest();
		GoodsListRequest();
		zxListRequest("","");
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public View initView() {
		
		prefUtil = new SharedPrefUtil(context, "dianzan");
		
		View view = View.inflate(context, gRes.getLayoutId("index18"), null);
		refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		// The top image starts fully transparent; the scroll listener in initRefresh_lv raises its
		// alpha as the list scrolls.
		image.setAlpha(0.0f);
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) view.findViewById(gRes.getViewId("shoucang"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));
		
		reFview = View.inflate(context,gRes.getLayoutId("pager_index137"), null);
		// All visible content lives in this header; the list's own adapter has no rows.
		refresh_lv.addHeaderView(reFview);
		lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("sy_tools_gv"));
		sy_goods_gv = (MyGridView) reFview.findViewById(gRes.getViewId("sy_goods_gv"));
		sy_news_lv = (MyListView) reFview.findViewById(gRes.getViewId("sy_news_lv"));
		guanggao = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei2"));
		text = (TextView) reFview.findViewById(gRes.getViewId("text"));
		lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
		
		// initViews fills lldot with dots and sets up the pager, so it must run after lldot is
		// looked up above.
		initViews(reFview);
		initRefresh_lv();
		// Requests again once the views exist, so replies that arrive now have views to fill.
		inData(0);
		return view;
	}
	
	@Override
	public void inData(int from) {
		// The tag given to setRequst in each helper is the name onfinish matches to choose how to
		// handle that reply.
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		cateRequest();
		GoodsListRequest();
		zxListRequest("","");
		
	}
	private void initRefresh_lv(){
		// 空适配器，内容全部放在头部视图中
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
		// Pulling down calls onRefresh, which reruns inData; onfinish ends the refresh after each
		// reply.
		refresh_lv.setOnRefreshListener(this);
		refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(AbsListView pView, int pFirstVisibleItem,
					int pVisibleItemCount, int pTotalItemCount) {
				// Alpha grows linearly with scroll distance and reaches 1.0 at 500 px; for example
				// 100 px of scroll gives 100/500 = 0.2.
				image.setAlpha(getScrollY()/500.0f);
				
			}
		});
	}
	//获取第一个item的滑动距离
	public int getScrollY(){
		int h=0;
		View c=refresh_lv.getChildAt(0);
		if(c!=null){
			int top = c.getTop();
			int pos=refresh_lv.getFirstVisiblePosition();
			h=c.getHeight()*pos-top;
			h=h-c.getHeight();
		}
		return h;
	}
	
	/*
	 * 
	 * 初始化所有有轮播图需要用到的View View和什么背景有关系，就是那个原点，选中状态的那个背景
	 */
	private void initViews(View view) {
		loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		
		// Two placeholder items with empty thumb and image_url, so the pager shows two default
		// pages whose clicks open nothing until the lbt reply arrives.
		lbtList = new ArrayList<Def1LbtBean>();
		Def1LbtBean def1LbtBean = new Def1LbtBean();
		def1LbtBean.thumb = "";
		def1LbtBean.image_url = "";
		
		Def1LbtBean def1LbtBean1 = new Def1LbtBean();
		def1LbtBean1.thumb = "";
		def1LbtBean1.image_url = "";
		lbtList.add(def1LbtBean);
		lbtList.add(def1LbtBean1);
		
		lldot.removeAllViews();

		// One dot per banner item, each 6 dp square with a 10 px left margin; onfinish rebuilds
		// the same dots when the lbt reply comes.
		for (Def1LbtBean bean : lbtList) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(gRes.getDrawableId("btn"));
			int dip2px = Dp2pxUtil.dip2px(context,6);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px, dip2px);
			lp.setMargins(10, 0, 0, 0);// 分别表示左上右下
			imageView.setLayoutParams(lp);
			lldot.addView(imageView);
			lldot.setGravity(Gravity.CENTER);
		}
		loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
		
	}
	
	/**
	 * Inflates one header_viewpager page per banner item and loads its thumb with Picasso, using
	 * default_gg both while loading and on error. Clicking a page opens WebViewActivty with the
	 * item's image_url and title, but only when image_url is not empty.
	 */
	private class MyAdapter extends PagerAdapter {

		private List<Def1LbtBean> lbtList;
		private ArrayList<View> mAdView;
		private Context mContext;

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			mAdView = new ArrayList<View>();
			mContext = context;
			this.lbtList = lbtList;
			
		}

		@Override
		public int getCount() {
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// 指定item的View
			String imageUrl = lbtList.get(position).getThumb();
			
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is captured when the page is created, so the click opens the item
					// that page was built from.
					if(!lbtList.get(position).image_url.equals("")){
						Intent it = new Intent(context, WebViewActivty.class);
						it.putExtra("data", lbtList.get(position).image_url);
						it.putExtra("title", lbtList.get(position).title);
						context.startActivity(it);
					}
				}
			});
			Picasso.with(context).load(MCResource.valueOf(imageUrl)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(imageView);
			
			// mAdView holds the pages that are currently live; destroyItem removes each one again.
			mAdView.add(view);
			container.addView(view);
			
			return view;
		}

		/**
		 * A page that leaves is taken out of the container and out of mAdView.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			mAdView.remove(object);
		}
	}
	
	/**
	 * The three ad_app requests differ only in itemid and tag: lbt feeds the banner, guangGao1 the
	 * first single ad image and guangGao2 the second.
	 */
	private void lbtRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "2");
		setRequst(params, "lbt");
	}
	private void guangGaoRequest1(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "7");
		setRequst(params, "guangGao1");
	}
	private void guangGaoRequest2(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "8");
		setRequst(params, "guangGao2");
	}
	/**
	 * Its reply, tagged list1, fills the article list and starts the headline ticker.
	 */
	private void zxListRequest(String catid,String keyword){
		
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("pagenum", "10");
		setRequst(params, "list1");
	}
	/**
	 * Its reply, tagged goodsList, fills sy_goods_gv.
	 */
	private void GoodsListRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("pagenum", "10");
		setRequst(params, "goodsList");
	}
	private void cateRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		// A random number, so each category request carries a different params value.
		params.put("params", Math.random());
		setRequst(params, "zxcate1");
	}
	private void mallcateRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		params.put("params", Math.random());
		setRequst(params, "mallcate1");
	}
	private void storeListRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "storeList1");
	}
	@Override
	public void setOnclick() {
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//个人中心
				Intent intent = new Intent(context, Center_Index.class);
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
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//资讯搜索
				Intent intent = new Intent(context, SerchFylist.class);
				context.startActivity(intent);
			}
		});
		sy_goods_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, MallShow.class);
				// The grid position matches mallList because the goodsList branch replaces
				// mallList and the grid's adapter together.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private CateListBean cateBean;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Grid positions line up with cateList because ToolsViewAdapte shows its first
				// entries in order; the field is overwritten on every click.
				cateBean = cateList.get(position);

				if (cateBean != null) {
					Intent mIntent = new Intent(context, MallList.class);
					mIntent.putExtra("mycatid", cateBean.typeid);
					mIntent.putExtra("name", cateBean.typename);
					context.startActivity(mIntent);
				}
			}
		});
		sy_news_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A null artiList or an out-of-range position is logged here instead of crashing
				// the click.
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					intent.putExtra("id", artiList.get(position).itemid);
					intent.putExtra("catid", "");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		lbtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					// Opens the article whose title the ticker shows now; catalog id is not passed
					// here.
					intent.putExtra("id", artiList.get(lbindex).itemid);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onfinish(String content, String threadName) {
		// Tags are compared with equals; a tag that matches no branch only ends the refresh at the
		// bottom.
		if(threadName.equals("lbt")){
			/* 轮播图*/
			lbtList = JSON.parseArray(content,Def1LbtBean.class);
			// A null or empty banner reply keeps the current dots and pager adapter, which still
			// hold the earlier list.
			if(lbtList != null && lbtList.size()>0){
				lldot.removeAllViews();
				
				for (Def1LbtBean bean : lbtList) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundResource(gRes.getDrawableId("btn"));
					int dip2px = Dp2pxUtil.dip2px(context,6);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip2px, dip2px);
					lp.setMargins(10, 0, 0, 0);// 分别表示左上右下
					imageView.setLayoutParams(lp);
					lldot.addView(imageView);
					lldot.setGravity(Gravity.CENTER);
				}
				// The pager's timer task is stopped before the new adapter is installed.
				loopViewPager.stopImageTimerTask();
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
			}
		}else if(threadName.equals("guangGao1")){
			try {
				// This local list hides the lbtList field, so the banner is untouched. Only the
				// first element is used; an empty or null reply throws, is caught and logged, and
				// guanggao keeps its image and its earlier click listener.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content,Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao);
	            guanggao.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!lbtList.get(0).image_url.equals("")){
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
		}else if(threadName.equals("guangGao2")){
			try {
				// Same handling as guangGao1, applied to guanggao2.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content,Def1LbtBean.class);
				Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggao2);
				guanggao2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!lbtList.get(0).image_url.equals("")){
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
		}else if(threadName.equals("zxcate1")){
			/* 首页工具栏*/
			List<CateListBean> shown = cateList;
			cateList = JSON.parseArray(content, CateListBean.class);
			if(cateList != null && cateList.size()>0){
				// A new adapter every time; it reads the cateList field directly, not a copy of
				// it.
				toolsViewAdapter = new ToolsViewAdapte();
				toolsView.setAdapter(toolsViewAdapter);
			}else{
				// The shown tools read cateList, so an empty reply leaves it as it was.
				cateList = shown;
			}
		}else if(threadName.equals("list1")){
			List<ArticleListBean> shown = artiList;
			try {
				artiList = JSON.parseArray(content, ArticleListBean.class);
				if(artiList != null && artiList.size()>0){
					// islubo makes sure only one ticker chain is ever posted; later refreshes only
					// swap the adapter, and the running ticker reads the new artiList on its next
					// tick.
					if(islubo){
						mHandler.postDelayed(mTextTimerTask, 3000);
						islubo = false;
					}
					// The list is passed in, but getView reads the artiList field, so rows always
					// show the field's current content.
					gridViewAdapter= new GridViewAdapter<Object, ArticleListBean>(artiList, context);
					sy_news_lv.setAdapter(gridViewAdapter);
				}else{
					// The shown rows and the running ticker read artiList, so an empty reply
					// leaves it as it was.
					artiList = shown;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(threadName.equals("goodsList")){
			List<MallBean> shown = mallList;
			try {
				mallList = JSON.parseArray(content, MallBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Checked outside the try, so a failed parse or an empty reply keeps the previous
			// mallList and its adapter.
			if(mallList != null && mallList.size()>0){
				sy_goods_gv.setAdapter(new MallListAdapter(mallList));
			}else{
				mallList = shown;
			}
		}
		// Runs for every reply, including failed parses and unmatched tags, so a pull-to-refresh
		// always finishes.
		refresh_lv.onRefreshComplete();
	}
	
	/**
	 * Shows at most three entries starting from the fourth: with 5 categories the count is 5-3 =
	 * 2, with 8 it is capped at 3.
	 */
	class IndexGridViewAdapter extends BaseAdapter{
		private View inflate;
		List<CateListBean> mCateList;
		
		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}
		
		@Override
		public int getCount() {
			return (mCateList.size()-3 < 3 ? mCateList.size()-3 : 3);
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
			ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("thumb2"));
			TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("mtitile"));
			TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("mintro"));
			// position+3 skips the first three categories, which is what the count above assumes.
			mtitile.setText(mCateList.get(position+3).catname);
			mintro.setText(mCateList.get(position+3).introduce);
			Picasso.with(context).load(MCResource.valueOf(mCateList.get(position+3).thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(thumb);
			return inflate;
		}
		
	}
	
	/**
	 * Shows the first four entries of mallCateList at most, each with its thumb, catname and
	 * introduce.
	 */
	class MallViewAdapte extends BaseAdapter {

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = View.inflate(context, gRes.getLayoutId("index_mall_item136"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			TextView intro = (TextView) view.findViewById(gRes.getViewId("intro"));
			ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
			LinearLayout layout = (LinearLayout) view.findViewById(gRes.getViewId("linearLayout1"));
			String thumb = mallCateList.get(position).thumb;
			Picasso.with(context).load(MCResource.valueOf(thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(img);
			name.setText(mallCateList.get(position).catname);
			intro.setText(mallCateList.get(position).introduce);
			
			return view;
		}

		@Override
		public int getCount() {
			return (mallCateList.size() <= 4 ? mallCateList.size():4);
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
	 * Shows the first four entries of cateList at most: a typename label and an icon, with
	 * mallquantu1 as the fallback image.
	 */
	class ToolsViewAdapte extends BaseAdapter {

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_tools_item135"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
			String thumb = cateList.get(position).thumb;
			// A null or empty thumb shows mallquantu1 without any network load; otherwise Picasso
			// uses the same drawable while loading and on error.
			if(thumb != null){
				if(thumb.equals("")){
					img.setImageResource(gRes.getDrawableId("mallquantu1"));
				}else{
					Picasso.with(context).load(MCResource.valueOf(thumb)).placeholder(gRes.getDrawableId("mallquantu1")).error(gRes.getDrawableId("mallquantu1")).into(img);
				}
			}else{
				img.setImageResource(gRes.getDrawableId("mallquantu1"));
			}
			name.setText(cateList.get(position).typename);
			return view;
		}

		private TextPaint tp;

		@Override
		public int getCount() {
			// Caps the tools grid at four cells: 6 categories show 4, 3 show 3.
			return (cateList.size() <= 4 ? cateList.size():4);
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
	 * One row per EnterpriseBean with company name, hit count and the first mall_thumb image; a
	 * null entry gives a row with no text.
	 */
	class MyListAdapter extends BaseAdapter{
		private List<EnterpriseBean> mList;
		
		public MyListAdapter(List<EnterpriseBean> storeList) {
			this.mList = storeList;
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return  position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_index_store_list135"), null);
			viewHolder.tejia = (TextView) v.findViewById(gRes.getViewId("liulan"));
			viewHolder.logo = (ImageView) v.findViewById(gRes.getViewId("image"));
			viewHolder.storeName= (TextView) v.findViewById(gRes.getViewId("name"));
			
			EnterpriseBean enterpriseBean = mList.get(position);
			if (enterpriseBean !=null) {
				viewHolder.storeName.setText(enterpriseBean.company);
				viewHolder.tejia.setText("浏览："+enterpriseBean.hits+"词");
				// The logo loads only when mall_thumb has at least one entry; otherwise the
				// layout's own image stays.
				if(enterpriseBean.mall_thumb != null && enterpriseBean.mall_thumb.size()>0){
					Picasso.with(context).load(MCResource.valueOf(enterpriseBean.mall_thumb.get(0).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.logo);
				}
			}
			return v;
		}
		
	}
	/**
	 * One cell per MallBean with a square thumbnail, a price with a ¥ prefix and a title.
	 */
	class MallListAdapter extends BaseAdapter{
		private List<MallBean> mList;
		
		public MallListAdapter(List<MallBean> mList) {
			this.mList= mList;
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
			View v = View.inflate(context, gRes.getLayoutId("item_index_goods_list140"), null);
			viewHolder.thumb = (ImageView) v.findViewById(gRes.getViewId("thumb"));
			viewHolder.price = (TextView) v.findViewById(gRes.getViewId("price"));
			viewHolder.title = (TextView) v.findViewById(gRes.getViewId("title"));
			
			ViewGroup.LayoutParams param = viewHolder.thumb.getLayoutParams();
			// Two columns: each side is half the screen width minus 15 dp. For example, on a 1080
			// px screen where 15 dp is 45 px, the side is 540 - 45 = 495 px.
			param.height = ScreenUtils.getScreenWidth(context)/2-Dp2pxUtil.dip2px(context, 15);
			param.width = ScreenUtils.getScreenWidth(context)/2-Dp2pxUtil.dip2px(context, 15);
			viewHolder.thumb.setLayoutParams(param);
			MallBean mallBean = mList.get(position);
			if(mallBean != null){
				Picasso.with(context).load(MCResource.valueOf(mallBean.thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(viewHolder.thumb);
				viewHolder.price.setText("¥"+mallBean.price);
				viewHolder.title.setText(mallBean.title);
			}
			return v;
		}
		
	}
	 
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    	try {
		// Resets the earlier dot and highlights the new one. If position has no dot, getChildAt
		// returns null, the NPE is caught, and oldPosition keeps its earlier value.
		lldot.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
		lldot.getChildAt(position).setBackgroundResource(gRes.getDrawableId("dot34"));
		currentItem = position;
		oldPosition = position;
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Builds article rows from the artiList field by position, not from the list given to the
     * constructor; view fields are overwritten on each call.
     */
    class GridViewAdapter<Q,T> extends MyBaseAdapter<T, Q>{
		
		private TextView time;
		private ImageView image;
		private TextView author;
		private TextView  body;
		private TextView  title;
		private ImageView  image1;
		private TextView  yuedu;
		private TextView  pinglun;
		private LinearLayout  ll;
		private TextView  zhiding;
		private View view_line;

		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
			
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("zx_gridview_item137"), null);
			image1 =(ImageView) view.findViewById(gRes.getViewId("img1"));
			image =(ImageView) view.findViewById(gRes.getViewId("img"));
			title =(TextView) view.findViewById(gRes.getViewId("title"));
			body=(TextView) view.findViewById(gRes.getViewId("body"));
			author =(TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time=(TextView) view.findViewById(gRes.getViewId("time"));
			
			// Rows whose top is "1" never load a thumbnail; image1 is hidden in every branch.
			if(artiList.get(position).top.equals("1")){
				//置顶的
				if(artiList.get(position).thumb == null || artiList.get(position).thumb.equals("")){
					image1.setVisibility(View.GONE);
				}else{
					image1.setVisibility(View.GONE);
				}
			}else{
				image1.setVisibility(View.GONE);
				// Non-top rows load thumb into image only when it is present and not empty.
				if(artiList.get(position).thumb != null && !artiList.get(position).thumb.equals("")){
					Picasso.with(context).load(MCResource.valueOf(artiList.get(position).thumb)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(image);
				}
			}
			
			title.setText(artiList.get(position).title);
			body.setText(artiList.get(position).introduce);
			author.setText(artiList.get(position).comment+"条评论");
			
			String addtime = artiList.get(position).addtime;
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			// addtime is in seconds and is multiplied by 1000 for Date's milliseconds; for example
			// "90" becomes 90000 ms. A non-numeric value makes parseLong throw inside getView.
			Date date=new Date(Long.parseLong(addtime)*1000L);
			String formatTime = format.format(date);
			time.setText(formatTime);
			
			return view;
		}
	}
		// 显示轮播条更多内容
		protected void aphltext(final View newscontent, final int index) {
			animation = AnimationUtils.loadAnimation(context,
					R.anim.anim1to0);
			// fillAfter holds the faded-out state until the fade-in starts, so the old text does
			// not flash back.
			animation.setFillAfter(true);
			newscontent.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				private Animation animation2;

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					newscontent.setVisibility(View.VISIBLE);
					text.setText(artiList.get(index).title);
					
					animation2 = AnimationUtils.loadAnimation(
							context, R.anim.anim0to1);
					newscontent.startAnimation(animation2);
				}
			});
		}

		// 首页轮播条的轮播句柄
		private Handler mHandler = new Handler();
		/**
		 * The ticker step: moves lbindex to the next article and animates the headline. Because it
		 * only reposts itself inside the check, a destroyed activity or a null lbtext ends the
		 * chain.
		 */
		private Runnable mTextTimerTask = new Runnable() {
			@Override
			public void run() {
				if (lbtext != null && !((Activity) context).isDestroyed()) {
					// Cycles through the list: with 4 articles lbindex goes 0, 1, 2, 3, 0.
					if (lbindex < artiList.size()-1) {
						lbindex++;
					} else {
						lbindex = 0;
					}
					aphltext(lbtext, lbindex);
					// Reposts itself, so the ticker keeps running every 3 seconds for as long as
					// lbtext exists and the hosting screen is not destroyed.
					mHandler.postDelayed(mTextTimerTask, 3000); // 每三秒执行一次runnable.
				}
			}
		};
		 /**
		  * True until the first non-empty list1 reply posts the ticker; then it is set to false so
		  * the ticker is never posted a second time.
		  */
		 private boolean islubo = true;
		
	/**
	 * Holder for row views; the adapters create a new one in each getView and never store it on
	 * the view, so it only groups lookups within one call.
	 */
	public class viewHolder{
		public ImageView logo;
		public TextView tejia;
		public ImageView thumb;
		public HorizontalListView horizon_list;
		public TextView storeName;
		public ImageView goods_img;
		public ImageView store_img;
		public TextView fans,ind,dianzan,yishou,hits,update,zxzx;
		public TextView price,address;
		public MyGridView item_gv;
		public LinearLayout ll;
		ImageView image;
		TextView title,time,author,pinglun;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	@Override
	public void onRefresh() {
		// Reloads every section; each reply ends the refresh in onfinish.
		inData(0);
		
	}
	@Override
	public void onLoadMore() {
		
	}
}
