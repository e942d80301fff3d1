/*
 * Builds a mall home screen as one pull-to-refresh list whose only rows are a large header: a
 * looping banner pager, a category tool grid, four featured categories, two ad images, a
 * horizontal store strip and two product grids. initData sends several requests through setRequst,
 * each with a tag string. onfinish gets every response with that tag, parses the JSON with
 * fastjson into beans, and then binds the matching adapter or views. The click listeners read the
 * same lists those responses fill, so a tap that comes before its response finds a null or short
 * list. Scrolling the list fades the title image in according to getScrollY.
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
import com.evrorex.tp005.base.BaseActivity;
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

public class Mall3 extends BaseActivity implements RefreshListView.OnRefreshListener,LazyViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener,ViewPager.OnPageChangeListener{
	
	/**
	 * Header view that holds every content widget; the list itself never shows rows of its own.
	 */
	private View reFview;
	private ToolsViewAdapte toolsViewAdapter;
	/**
	 * Read only by the "more" response branch, which calls notifyDataSetChanged on it after
	 * appending to artiList.
	 */
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private List<ArticleListBean> artiList; 
	private List<CateListBean> cateList;
	/**
	 * Featured categories from the "mcate" response; entries 0 to 3 feed the four onclickll blocks
	 * and setData.
	 */
	private List<CateListBean> mCateList;
	private List<MallBean> datas;
	private RefreshListView refresh_lv;
	private MyListAdapter myListAdapter;
	private List<EnterpriseBean> storeList;
	private MyGridView index_goods_1;
	private List<MallBean> mallList;
	private MyGridView index_goods_2;
	private List<MallBean> mallList2;
	/**
	 * Shared by both product grids; it holds whichever goods response was bound last, while each
	 * grid keeps its own adapter instance.
	 */
	private MallListAdapter mallListAdapter;
	private TextView search;
	private ImageView image;
	private TextView title;
	private TextView intro1;
	private TextView intro2;
	private TextView intro3;
	private TextView intro4;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	private ImageView goods_guanggw;
	private ImageView goods_guanggw2;
	private LinearLayout onclickll1;
	private LinearLayout onclickll2;
	private LinearLayout onclickll3;
	private LinearLayout onclickll4;
	private HorizontalListView sy_store_lv;
	private ImageButton saixuan;
	private ImageButton cart;
	private MyGridView toolsView;
	/**
	 * Created first in setContentView because the goods requests read the "appauthid" value from
	 * it.
	 */
	private SharedPrefUtil prefUtil;
	private LoopViewPager loopViewPager;
	private int mPosition;
	private int tagpos;
	private int currentItem;
	private int oldPosition;
	private ImageButton qrcode;

	@SuppressLint("NewApi")
	@Override
	protected void setContentView() {
		// Must exist before initData runs, since GoodsListRequest and GoodsListRequest2 look up
		// "appauthid" through it.
		prefUtil=new SharedPrefUtil(context, "dianzan");
		setContentView(gRes.getLayoutId("index16_3"));
		refresh_lv = (RefreshListView) findViewById(gRes.getViewId("refresh_lv"));
		qrcode = (ImageButton) findViewById(gRes.getViewId("imgv"));
		saixuan = (ImageButton) findViewById(gRes.getViewId("btn_left"));
		cart = (ImageButton) findViewById(gRes.getViewId("shoucang"));
		search = (TextView) findViewById(gRes.getViewId("lp"));
		image = (ImageView) findViewById(gRes.getViewId("image"));
		// Starts fully transparent; the scroll listener set up in initRefresh_lv raises the alpha
		// as the list scrolls.
		image.setAlpha(0.0F);
		reFview= View.inflate(context, gRes.getLayoutId("pager_index_3"), null);
		// The inflated page header goes into the list before initRefresh_lv installs the adapter,
		// so every widget below is a child of this header.
		refresh_lv.addHeaderView(reFview);
		toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools"));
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
		// Sets up the banner pager with placeholder pages so it has content before the "lbt"
		// response arrives.
		initViews(reFview);
		initRefresh_lv();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		// Each request is tagged, and onfinish binds the result for that tag; the responses can
		// arrive in any order.
		cateClassRequest();
		storeListRequest();
		lbtRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		// The first goods page is fetched only while mallList is still null or empty, so a
		// pull-to-refresh after a successful load leaves index_goods_1 as it is.
		if (mallList==null||mallList.size()<=0) {
			GoodsListRequest();
		}
		// The second goods page has no such guard and is requested on every call, including each
		// refresh.
		GoodsListRequest2();
		// cateRequest fills mCateList, but this guard checks cateList (the "zxcate" result); it
		// fires while that list is null or has at most one entry.
		if (cateList==null||cateList.size()<=1) {
			cateRequest();
		}
	}
	
	private void initRefresh_lv() {
		// Adapter with zero rows, so the list shows only its header and the refresh and scroll
		// behaviour of RefreshListView.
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
		// Pull-to-refresh calls back into onRefresh, which reruns initData.
		refresh_lv.setOnRefreshListener(Mall3.this);
		refresh_lv.setScrollViewListener(new RefreshListView.ScrollViewListener() {
			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(AbsListView pView, int pFirstVisibleItem,
					int pVisibleItemCount, int pTotalItemCount) {
				Log.e("scrollY", getScrollY()/500.0F+"");
				// Divides the derived scroll offset by 500, so the title image reaches alpha 1.0
				// after about 500 pixels of scrolling; negative offsets give a negative alpha.
				image.setAlpha(getScrollY()/500.0F);
			}

		});
	}
	
	
	//上下滑动标题透明度的算法
	public int getScrollY() {  
        int scrollY = 0;  
        // 获取第一个子view  
        View child = refresh_lv.getChildAt(0);  
        if (child != null) {  
            // 获取当前所在第几项  
            int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();  
            int top = child.getTop();  
            // Counts whole rows above the first visible one, adds the hidden part of that row,
            // then takes off one row height. Example: row height 300, first visible position 2,
            // top -200 gives 200 + 600 - 300 = 500, an alpha of 1.0; at position 0 with top 0 the
            // result is -300.
            scrollY = -top + firstVisiblePosition * child.getHeight() - child.getHeight();  
        }  
        return scrollY; 
    }
	
/**
 * Wires the banner pager inside the header and gives it a starting adapter; onfinish swaps in a
 * new MyAdapter when "lbt" returns data.
 */
private void initViews(View view) {
	loopViewPager = (LoopViewPager) view.findViewById(gRes.getViewId("pager"));
	// Keeps two pages on each side of the current one in memory.
	loopViewPager.setOffscreenPageLimit(2);
    loopViewPager.setBoundaryCaching(true);
    loopViewPager.setOnPageChangeListener(this);
    // Two placeholder beans with empty thumb and image_url, so the pager has two pages before real
    // data arrives; taps on them do nothing because the click handler skips entries whose
    // image_url is "".
    lbtList = new ArrayList<>();
    Def1LbtBean bean = new Def1LbtBean();
    bean.thumb="";
    bean.image_url="";
    Def1LbtBean bean1 = new Def1LbtBean();
    bean1.thumb="";
    bean1.image_url="";
    lbtList.add(bean);
    lbtList.add(bean1);
    loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
}
/**
 * Pager adapter for banner beans; each page is an inflated header_viewpager layout showing the
 * bean's thumb and opening its image_url in WebViewActivty when tapped.
 */
private class  MyAdapter extends PagerAdapter{
	/**
	 * Collects every page view this adapter creates, until destroyItem removes it.
	 */
	private ArrayList<View> mAdView = new ArrayList<View>();
	private List<Def1LbtBean> lbtList;
	private Context mContext;
	/**
	 * The activity passes the application context here; it is used only to inflate pages, while
	 * Picasso and startActivity use the activity's context field.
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
	public Object instantiateItem(ViewGroup container, final int position) {
		final String imageUrl;
		imageUrl = lbtList.get(position).getThumb();
		// A fresh page view is inflated for each position; the page count equals the list size.
		View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
		ImageView imageView= (ImageView)view.findViewById(gRes.getViewId("header_imageview")) ;
		imageView.setTag(position);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A bean with an empty image_url is display only, so the tap opens nothing.
				if (!lbtList.get(position).image_url.equals("")) {
					Intent it = new Intent(context, WebViewActivty.class);
					it.putExtra("data", lbtList.get(position).image_url);
					it.putExtra("title", lbtList.get(position).title);
					context.startActivity(it);
				}
			}});
			// Shows default_gg while loading and also when the thumb fails to load.
			Picasso.with(context).load(gRes.valueOf(imageUrl))	
			.placeholder(gRes.getDrawableId("default_gg"))
			.error(gRes.getDrawableId("default_gg"))
			.into(imageView);
			mAdView.add(view);
			// The page is added to the container here, and the same view is returned so that
			// isViewFromObject can match it by identity.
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
	 * Banner data, first the two placeholders from initViews and then the parsed "lbt" response.
	 */
	private List<Def1LbtBean> lbtList;
	/**
	 * Requests the banner list with act "ad_app" and item id 25; the "lbt" tag routes the reply to
	 * the branch that rebuilds the pager adapter.
	 */
	private void lbtRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "25");
		setRequst(params, "lbt");
	}
	
	private List<Def1LbtBean> guanggaoList;
	/**
	 * Same ad request as lbtRequest but with item id 26; the reply fills the first ad image.
	 */
	private void guangGaoRequest1(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "26");
		setRequst(params, "guangGao1");
	}
	
	/**
	 * Item id 27, bound to the second ad image under the "guangGao2" tag.
	 */
	private void guangGaoRequest2(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "27");
		setRequst(params, "guangGao2");
	}
		
	/**
	 * Fetches the first page of ten stores for the horizontal strip.
	 */
	private void storeListRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page","1");
		params.put("pagenum","10");
		// A new random double is sent on every call, so no two store requests carry identical
		// parameters.
		params.put("params", Math.random());
		setRequst(params, "storeList");
	}
	
	/**
	 * First page of ten items for mid 16, sorted by hits in descending order; the reply fills
	 * index_goods_1.
	 */
	private void GoodsListRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("page", "1");
		params.put("ordertype", "hits");
		params.put("orderby", "desc");
		// Falls back to an empty string when no "appauthid" has been saved.
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("pagenum","10");
		setRequst(params, "goodsList16");
	}
	/**
	 * Same query as GoodsListRequest but for page 2, bound to index_goods_2 under the "goodsList2"
	 * tag.
	 */
	private void GoodsListRequest2(){
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("page", "2");
		params.put("ordertype", "hits");
		params.put("orderby", "desc");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		params.put("pagenum","10");
		setRequst(params, "goodsList2");
	}
	/**
	 * Requests the column list for mid 16 with ctype 2; the "mcate" reply drives setData and the
	 * four onclickll taps.
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		// Like storeListRequest, adds a fresh random value to every call.
		params.put("asdfa", Math.random());
		setRequst(params, "mcate");
	}
	
	/**
	 * Requests the categories with mname "mall" and ctype 1; the "zxcate" reply fills the tool
	 * grid.
	 */
	private void cateClassRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname","mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate");
	}
	
	@Override
	protected void setOnClickListener() {
		cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent=new Intent(context,ShoppingCart.class);
				context.startActivity(intent);
			}
		});
		 // Opens MallList for the first featured category; the other three blocks do the same with
		 // entries 1, 2 and 3.
		 onclickll1.setOnClickListener(new View.OnClickListener() {//跳转到列表页面
				@Override
			public void onClick(View v) {
				try {
					 // A null list gives the toast directly, and a list too short for this index
					 // throws IndexOutOfBoundsException, which the catch turns into the same
					 // toast.
					 if (mCateList==null) {
							alertToast("抱歉，暂无相关数据");
						}else {
							Intent intent  = new Intent(context,MallList.class);
							// MallList receives the category under the "id" extra here, while the
							// tool grid below uses "mycatid".
							intent.putExtra("id",mCateList.get(0).catid);//小类id
							intent.putExtra("name",mCateList.get(0).catname);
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
					 if (mCateList==null) {
							alertToast("抱歉，暂无相关数据");
						}else {
							Intent intent  = new Intent(context,MallList.class);
							intent.putExtra("id",mCateList.get(1).catid);//小类id
							intent.putExtra("name",mCateList.get(1).catname);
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
					 if (mCateList==null) {
							alertToast("抱歉，暂无相关数据");
						}else {
							Intent intent  = new Intent(context,MallList.class);
							intent.putExtra("id",mCateList.get(2).catid);//小类id
							intent.putExtra("name",mCateList.get(2).catname);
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
					 if (mCateList==null) {
							alertToast("抱歉，暂无相关数据");
						}else {
							Intent intent  = new Intent(context,MallList.class);
							intent.putExtra("id",mCateList.get(3).catid);//小类id
							intent.putExtra("name",mCateList.get(3).catname);
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						alertToast("抱歉，暂无相关数据");
					}
			}
		});
		index_goods_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {//商品
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,MallShow.class);
				// The tapped position indexes straight into mallList, so the grid's adapter must
				// have been built from this same list.
				intent.putExtra("id", mallList.get(position).itemid);
				context.startActivity(intent);
			}
		});
		index_goods_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context,MallShow.class);
				// Uses mallList2, which only the "goodsList2" response fills.
				intent.putExtra("id", mallList2.get(position).itemid);
				context.startActivity(intent);
			}
		});
		
		qrcode.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Launches the QR scanner for a result.
				Intent intent = new Intent(context, CaptureActivity.class); 
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		});
		sy_store_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent=new Intent(context,EnterpriseShow.class);
				// Passes the store's userid, not a store id, as the "id" extra to EnterpriseShow.
				intent.putExtra("id", storeList.get(position).userid);
				context.startActivity(intent);
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			// Holds the last tapped category between clicks; it is reassigned on every tap.
			private CateListBean cateBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions match cateList because ToolsViewAdapte shows at most its first eight
				// entries, in order.
				cateBean = cateList.get(position);
				if(cateBean != null){
					Intent mIntent = new Intent(context, MallList.class);
					// The category goes out under "mycatid" with its typeid, unlike the featured
					// blocks, which send catid under "id".
					mIntent.putExtra("mycatid", cateBean.typeid);
					mIntent.putExtra("name", cateBean.typename);
					context.startActivity(mIntent);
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


	/**
	 * Fills the four featured blocks from entries 0 to 3, so the list needs at least four entries;
	 * get(3) throws IndexOutOfBoundsException on a shorter one.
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
		
		// Each icon is resized to 200 by 200 and passed through CircleTransform, with defaultbj
		// shown while loading and on error.
		Picasso.with(context).load(gRes.valueOf(mCateList2.get(0).thumb)).placeholder(gRes
				.getDrawableId("defaultbj"))
				.resize(200, 200)
				.transform(new CircleTransform())
				.error(gRes.getDrawableId("defaultbj")).into(image1);
		Picasso.with(context).load(gRes.valueOf(mCateList2.get(1).thumb)).placeholder(gRes
				.getDrawableId("defaultbj"))
				.resize(200, 200)
				.transform(new CircleTransform())
				.error(gRes.getDrawableId("defaultbj")).into(image2);
		Picasso.with(context).load(gRes.valueOf(mCateList2.get(2).thumb)).placeholder(gRes
				.getDrawableId("defaultbj"))
				.resize(200, 200)
				.transform(new CircleTransform())
				.error(gRes.getDrawableId("defaultbj")).into(image3);
		Picasso.with(context).load(gRes.valueOf(mCateList2.get(3).thumb)).placeholder(gRes
				.getDrawableId("defaultbj"))
				.resize(200, 200)
				.transform(new CircleTransform())
				.error(gRes.getDrawableId("defaultbj")).into(image4);
	}
	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("lbt")) {
			// A non-empty reply replaces the placeholder banners with a new adapter; an empty or
			// null reply keeps the current pages.
			lbtList = JSON.parseArray(content, Def1LbtBean.class);
			if (lbtList!=null&&lbtList.size()>0) {
				loopViewPager.setAdapter(new MyAdapter(context.getApplicationContext(), lbtList));
			} 
		}else if (threadName.equals("guangGao1")) {
			try {
				// This local list shadows the lbtList field, so the ad data never touches the
				// banner pager.
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				// Only the first entry is used; an empty array throws IndexOutOfBoundsException,
				// which the catch logs, and the image keeps its previous state.
				Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
				.placeholder(gRes.getDrawableId("default_gg"))
				.error(gRes.getDrawableId("default_gg"))
				.into(goods_guanggw);	
				
				goods_guanggw.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener captures the local list, so each response brings its own
						// target link.
						if (!lbtList.get(0).image_url.equals("")) {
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
		}else if (threadName.equals("guangGao2")) {
			try {
				final List<Def1LbtBean> lbtList = JSON.parseArray(content, Def1LbtBean.class);
				Picasso.with(context).load(gRes.valueOf(lbtList.get(0).thumb))
				.placeholder(gRes.getDrawableId("default_gg"))
				.error(gRes.getDrawableId("default_gg"))
				.into(goods_guanggw2);				
				
				goods_guanggw2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!lbtList.get(0).image_url.equals("")) {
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
		}else 	if (threadName.equals("zxcate")) {
			List<CateListBean> cates = JSON.parseArray(content, CateListBean.class);
			// The tool grid and its list change only when at least one category came back.
			if(cates != null && cates.size()>0){
				cateList = cates;
				toolsViewAdapter = new ToolsViewAdapte();
				toolsView.setAdapter(toolsViewAdapter);
			}
	    }else if (threadName.equals("mcate")) {
			mCateList = JSON.parseArray(content, CateListBean.class);
	              
	        // Only a list of four or more goes to setData, which reads entries 0 to 3.
	        if(mCateList != null && mCateList.size()>3){
				setData(mCateList);
			}
		}else if(threadName.equals("more")){
			List<ArticleListBean> moreList = JSON.parseArray(content, ArticleListBean.class);
			// A batch of anything other than 5 items is treated as the last one: load-more is
			// turned off and the toast is shown, and the batch is still appended below.
			if (moreList.size()!=5) {//如果没裝載完就沒显示加载更多
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for(ArticleListBean ab : moreList){
				artiList.add(ab);
			}
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();
		}else if (threadName.equals("storeList")) {
			List<EnterpriseBean> stores = null;
			try {
				 stores = JSON.parseArray(content, EnterpriseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A parse failure or an empty list is logged or skipped, and storeList, which the
			// strip's taps read, keeps its previous value.
			if (stores!=null&&stores.size()>0) {
				storeList = stores;
				myListAdapter = new MyListAdapter(storeList);
				sy_store_lv.setAdapter(myListAdapter);
			}
		}else if (threadName.equals("goodsList16")) {
			try {
				 // Parse and bind share one try block, so a failed parse leaves index_goods_1 with
				 // its former adapter.
				 mallList = JSON.parseArray(content, MallBean.class);
				 mallListAdapter = new MallListAdapter(mallList);
				 index_goods_1.setAdapter(mallListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("goodsList2")) {
			try {
				 mallList2 = JSON.parseArray(content, MallBean.class);
				 mallListAdapter = new MallListAdapter(mallList2);
				 index_goods_2.setAdapter(mallListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("shoucang")) {
			TongYongBean tongYongBean = JSON.parseObject(content, TongYongBean.class);
			if (tongYongBean!=null) {
				// Both status outcomes toast the server message and reload the first goods page;
				// only the message text differs.
				if (tongYongBean.status.equals("1")) {
					alertToast(tongYongBean.msg);
					GoodsListRequest();
				}else {
					alertToast(tongYongBean.msg);
					GoodsListRequest();
				}
			}
		}
		// Runs after every response, whatever its tag, so the refresh indicator closes as soon as
		// the first reply comes in.
		refresh_lv.onRefreshComplete();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
	}
	@Override
	public void onPageScrollStateChanged(int state) {	
	}
	//listview数据适配器
	class MyListAdapter extends BaseAdapter{
		private List<EnterpriseBean> mList;
		public MyListAdapter(List<EnterpriseBean> storeList) {
			mList = storeList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean; callers read the list directly instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder vh = new viewHolder();
			View v = View.inflate(context, gRes.getLayoutId("item_store_list_mall1"), null);
			vh.logo = (ImageView) v.findViewById(gRes.getViewId("storeatt_item_img"));
			vh.storeName = (TextView) v.findViewById(gRes.getViewId("store_name"));
			vh.tejia = (TextView) v.findViewById(gRes.getViewId("tejia"));//特价
			EnterpriseBean eb = mList.get(position);
			if(eb != null){
				//商家圖片
				Picasso.with(context).load(gRes.valueOf(eb.thumb))
				.placeholder(gRes.getDrawableId("defaultbj"))
				.error(gRes.getDrawableId("defaultbj"))
				.into(vh.logo);
				// The company name passes through TextFormatUtils.gettext before display, and
				// new_title goes into the tejia field.
				vh.storeName.setText(TextFormatUtils.gettext(eb.company));
				vh.tejia.setText(eb.new_title);
			}
			return v;
		}
		
	}
	/**
	 * Shared holder for several adapters; each one fills only the fields its layout has, such as
	 * logo, storeName and tejia for stores, or thumb, price and title for goods.
	 */
	public class viewHolder{
		public TextView  ind,hits, update;
		TextView title;
		public TextView zxzx,dianzan;
		public ImageView addib,addshoucang;//点赞，收藏
		public ImageView store_img,thumb;
		public TextView fans, yishou;
		public TextView address;
		public TextView storeName,tejia;//商店名字 ,美團（特价）
		public RelativeLayout rlclick;//点击事件
		TextView author;
		TextView time;
		public HorizontalListView horizon_list;//店铺的多个图片listview
		public LinearLayout ll;
		ImageView image;
		TextView pinglun;
		public ImageView logo;//logo
		public TextView price;
	}

	@Override
	public void onRefresh() {
		initData();
	}
	@Override
	public void onLoadMore() {
	}
	

	
	//网格适配器
	class IndexGridViewAdapter extends BaseAdapter{
		List<CateListBean> mCateList;
		private View inflate;
		public IndexGridViewAdapter(List<CateListBean> mCateList) {
			this.mCateList = mCateList;
		}
		@Override
		public int getCount() {
			// Shows every entry after the first three. Example: seven categories give four cells,
			// which show entries 3 to 6; three or fewer give none.
			return mCateList.size()>3 ? mCateList.size() -3 : 0;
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
			inflate = View.inflate(context, gRes.getLayoutId("item_index__goods_cate16"), null);
			ImageView thumb = (ImageView) inflate.findViewById(gRes.getViewId("image"));
			TextView mtitile = (TextView) inflate.findViewById(gRes.getViewId("title"));
			TextView mintro = (TextView) inflate.findViewById(gRes.getViewId("intro"));
			// Position 0 maps to entry 3, matching the offset in getCount.
			mtitile.setText(mCateList.get(position + 3).catname);
			mintro.setText(mCateList.get(position + 3).introduce);
			Picasso.with(context).load(gRes.valueOf(mCateList.get(position + 3).thumb)).placeholder(gRes.getDrawableId("defaultbj"))
			.error(gRes.getDrawableId("defaultbj"))
			.into(thumb);
			return inflate;
		}
	}
	
	/**
	 * Product grid adapter for one page of MallBean items, showing thumb, price and title.
	 */
	class MallListAdapter extends BaseAdapter{	
		private List<MallBean> mList;
		public MallListAdapter(List<MallBean> mallList) {
			mList=mallList;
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
			viewHolder mVH=new viewHolder();
			View v=View.inflate(context,gRes.getLayoutId("item_index_goods_mall3"),null);
			mVH.thumb=(ImageView) v.findViewById(gRes.getViewId("thumb"));
			mVH.price=(TextView) v.findViewById(gRes.getViewId("price"));
			mVH.title=(TextView) v.findViewById(gRes.getViewId("title"));
			MallBean mallBean = mList.get(position);
			if(mallBean != null){
				Picasso.with(context).load(gRes.valueOf(mallBean.thumb))
				.placeholder(gRes.getDrawableId("defaultbj"))
				.error(gRes.getDrawableId("defaultbj"))
				.into(mVH.thumb);
				// The price is prefixed with the yuan sign and shown as received, with no number
				// formatting.
				mVH.price.setText("¥"+ mallBean.price);
				// Concatenating with "" turns a null title into the text "null" rather than
				// throwing.
				mVH.title.setText(mallBean.title+"");
			}
			return v;
		}
	}

	/**
	 * Request code passed when starting CaptureActivity.
	 */
	private static final int REQUEST_CODE_SCAN = 0x0000; 
	
	class hoder {
		GridView gv;
		GridView gv1;
	}
	//动态新闻适配器
	class GridViewAdapter<Q,T> extends MyBaseAdapter<T,Q>
	{
		private ImageView image;
		private TextView title;
		private TextView copyfrom;
		private ImageView zhiding;
		private TextView time;
		private TextView pinglun;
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
			copyfrom = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));//评论数
			// artiList must hold this position, since every field below is read from it rather
			// than from the adapter's own data.
			pinglun.setText(artiList.get(position).comment);
			
			// Rows without a thumb hide the image block completely instead of showing a
			// placeholder.
			if (artiList.get(position).thumb==null||artiList.get(position).thumb.equals("")) {
				ll.setVisibility(View.GONE);
			}else {
				Picasso.with(context).load(gRes.valueOf(artiList.get(position).thumb))
				.placeholder(gRes.getDrawableId("defaultbj"))
				.error(gRes.getDrawableId("defaultbj"))
				.into(image);
				ll.setVisibility(View.VISIBLE);
			}
			// Pinned items (top equal to "1") show the zhiding marker in place of the comment
			// count; a null top throws NullPointerException here.
			if (artiList.get(position).top.equals("1")) {
				zhiding.setVisibility(View.VISIBLE);
				pinglun.setVisibility(View.GONE);
			}else {
				zhiding.setVisibility(View.GONE);
				pinglun.setVisibility(View.VISIBLE);
			}
			title.setText(artiList.get(position).title);//标题
			copyfrom.setText(artiList.get(position).copyfrom);//作者
			String addTime = artiList.get(position).addtime;
			long currentTimeMillis = System.currentTimeMillis();
			// addtime is in seconds, so it is scaled to milliseconds before the subtraction and
			// the difference is brought back to seconds.
			long shijian = (currentTimeMillis-Long.parseLong(addTime) * 1000)/1000;
			// Under a minute shows "刚刚"; under an hour shows minutes through
			// DateTimeUtil.formatTime; under a day shows whole hours; anything else shows the
			// calendar date.
			if (shijian<60) {
				time.setText("刚刚");
			}else if (shijian>60&&shijian<3600) {
				String formatTime = DateTimeUtil.formatTime(shijian);
				time.setText(formatTime+"分钟前");
			}else if (shijian>3600&&shijian<86400) {
				// Integer division truncates. Example: 5400 seconds gives 1, which shows "1小时前".
				time.setText(shijian/3600+"小时前");
			}else{
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//注意月份是MM
	            // The same seconds-to-milliseconds scaling as above, so that Date gets epoch
	            // milliseconds.
	            Date date = new Date(Long.parseLong(addTime)*1000);
	            String format = simpleDateFormat.format(date);
	            time.setText(format);
			}
			return view;
		}
		
	}
	
	

	//网格适配器
	class ToolsViewAdapte extends BaseAdapter{
		private TextPaint tp;

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_tools_item_mall3"), null);
			LinearLayout layout = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
			String thumb = cateList.get(position).thumb;
			// A null or empty thumb shows mallquantu3 directly; a non-empty one loads it with
			// mallquantu3 as placeholder and error image.
			if(thumb != null){
				if(thumb.equals("")){
					img.setImageResource(gRes.getDrawableId("mallquantu3"));
				}else{
					Picasso.with(context).load(gRes.valueOf(thumb))
					.placeholder(gRes.getDrawableId("mallquantu3"))
					.error(gRes.getDrawableId("mallquantu3"))
					.into(img);
				}
			}else{
				img.setImageResource(gRes.getDrawableId("mallquantu3"));
			}
			name.setText(cateList.get(position).typename);
			return view;
		}

		@Override
		public int getCount() {
			// Caps the grid at eight cells. Example: ten categories give 8, five give 5.
			return cateList.size()>7 ? 8 :cateList.size();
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
	 * Adapter that shows a list of StoreAttImglistBean thumbs as single images in item_img_list
	 * rows.
	 */
	class MyhorListAdapter extends BaseAdapter{
		List<StoreAttImglistBean> mall_thumb;
		public MyhorListAdapter(List<StoreAttImglistBean> mlist) {
			mall_thumb = mlist;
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
			 // Each row loads its own thumb with defaultbj as placeholder and error image.
			 Picasso.with(context).load(gRes.valueOf(mall_thumb.get(position).thumb))
			 .placeholder(gRes.getDrawableId("defaultbj"))
			 .error(gRes.getDrawableId("defaultbj"))
			 .into(item_img);
			return inflate;
		}
	}
	
}
