/*
 * Runs a listings screen: a scrolling header holds an ad image, a grid of up to eight categories
 * and the item list, with sort buttons, a slide-in filter by category and keyword, and a
 * two-column region picker. Each request goes out through setRequst with a tag, and onfinish
 * handles the reply according to that tag. The applied filters (catid, keyword, areaid, ordertype,
 * orderby) are kept in fields and sent with every list request, so changing one keeps the others.
 * listRequest resets page to 1 and replaces the list; onLoadMore advances page, and
 * listMoreRequest appends the next ten rows.
 */
package com.evrorex.tp005.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.ImageLoader;
import com.byl.testdate.widget.WheelView;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.City;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.ErCity;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.utils.TextFormatUtils;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SortModel;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoList2 extends BaseActivity implements RefreshListView.OnRefreshListener, LazyViewPager.OnPageChangeListener, RefreshListView.OnLoadMoreListener, ViewPager.OnPageChangeListener  {
	/**
	 * City names of the chosen province, as rows of the region list, sorted by pinyin; sortList
	 * holds the matching ErCity objects in the same order.
	 */
	private List<SortModel> SourceDateList;
	private TextView date;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private TextView yes;
	private TextView end;
	private TextView start;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ListView sortListView;
	private PopupWindow  menuWindow;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private ListView fylist;
	/**
	 * ordertype is the field that is sent for sorting. orderby1 and orderby2 keep the last
	 * direction of the hits button and the addtime button separately, and orderby is whichever one
	 * was used last.
	 */
	private String ordertype="";
	private String orderby1="";
	private String orderby2="";
	private ImageButton btn_right;
	private RefreshListView refresh_lv;
	private LoopViewPager loopViewPager;
	private View reFview;
	private SharedPrefUtil prefUtil;
	/**
	 * Each flag is true when the next tap on its button sorts ascending; isBtn3 is not read in
	 * this class.
	 */
	private boolean isBtn1=true;
	private boolean isBtn2=true;
	private boolean isBtn3=true;
	private TextView text1,text2,text3;
	private View view;
	private List<InfoBean> mList;
	private MyGridView infogv;
	private ArrayList<String> imageUris;
	private MyListView infolv;
	private MyListView defult2list;
	private ImageButton saixuan;
	private PopupWindow window1;
	private PopupWindow window2;
	private TextView title;
	/**
	 * Index of the chosen province in cityList. ClassifyListViewAdapter reads it to highlight a
	 * row, and row 0 of the city list reads it to pick the whole province.
	 */
	private int clickItem;
	private List<City> cityList;
	/**
	 * Page number of the last list request: 1 after listRequest, raised by onLoadMore before each
	 * listMoreRequest.
	 */
	private int page=1;
	private GridViewAdapter gridViewAdapter;
	private ClassifyListViewAdapter mListViewAdapter;
	private List<CateListBean> mCityList;
	/**
	 * catid is the category that is applied. catid2 is the pending choice inside the filter popup
	 * and is copied to catid only when the confirm button is tapped.
	 */
	private String catid="";
	private String catid2="";
	private List<ErCity> sortList=new ArrayList<ErCity>();
	/**
	 * Cities of the chosen province; the city reply sets it to the first province, and a province
	 * tap replaces it.
	 */
	private List<ErCity> pctb;
	private String keyword="";
	private String areaid="";
	private String orderby="";
	private EditText edit;
	private TextView chongzhi;
	private SxGridViewAdapter sxGridViewAdapter;
	private SxGridViewAdapter sxcityGridViewAdapter;
	private SxCityGridViewAdapter SxCityGridViewAdapter;
	private int curYear;
	private SxCityGridViewAdapter SxCityGridViewAdapter1;
	/**
	 * Highlighted cell of the filter grid, read by both Sx grid adapters; it is a field so that it
	 * lasts between popup openings.
	 */
	private int clickIndex=0;
	private ImageView guanggaowei;
	private LinearLayout ll;
	private int currentItem;
	private List<Def1LbtBean> lbtList;
	private int oldPosition;
	private boolean isStart;
	@Override
	protected void setContentView() {
		// Layouts, views and drawables are found by name through gRes. The "dianzan" preferences
		// store the appauthid that every list request sends.
		setContentView(gRes.getLayoutId("info_list91"));
		prefUtil=new SharedPrefUtil(context,"dianzan");
	}
	@Override
	protected void initView() {
		// The parser and comparator are used by filledData and the region picker to order city
		// names by the first letter of their pinyin.
		characterParser = CharacterParser.getInstance(); 
		pinyinComparator = new PinyinComparator();
		((TextView)findViewById(gRes.getViewId("txt_title"))).setText("招商");
		btn_right=(ImageButton)findViewById(gRes.getViewId("btn_right"));
		refresh_lv=(RefreshListView)findViewById(gRes.getViewId("refresh_lv"));
		saixuan=(ImageButton) findViewById(gRes.getViewId("btn_left"));
		text2=(TextView) findViewById(gRes.getViewId("text2"));
		text1=(TextView) findViewById(gRes.getViewId("text1"));
		text3=(TextView) findViewById(gRes.getViewId("text3"));
		view=findViewById(gRes.getViewId("view"));
		refresh_lv.setOnRefreshListener(this);
		// The whole page content is inflated as one header of refresh_lv, so the category grid, ad
		// and item list scroll together under pull-to-refresh.
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult91"), null);
		refresh_lv.addHeaderView(reFview);
		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		infogv=(MyGridView) reFview.findViewById(gRes.getViewId("infogv"));
		infolv=(MyListView) reFview.findViewById(gRes.getViewId("info_lv"));
		ll=(LinearLayout)reFview.findViewById(gRes.getViewId("ll"));
		guanggaowei=(ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		// refresh_lv gets an adapter with zero rows, so everything it shows comes from the header.
		initRefresh_lv();
		initViews(reFview);
		refresh_lv.setOnLoadListener(this);
		// The width read here sizes both popups: the filter is 200 px narrower than the screen,
		// and the region picker is full width.
		WindowManager wm = this.getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
	}
	/**
	 * Adapter with no rows, so refresh_lv draws only its header.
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
	}

	/**
	 * Uses reflection to replace the private mScroller of ViewPager with a FixedSpeedScroller,
	 * which changes how fast loopViewPager animates between pages. If the field is missing or
	 * cannot be set, the exception is swallowed and the default speed stays.
	 */
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(loopViewPager.getContext());
			mScroller.set(loopViewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
	/**
	 * The pager height is the screen height divided by 3.15, for example 1920 / 3.15 ≈ 609 px. The
	 * cast requires the pager's parent to be a RelativeLayout.
	 */
	private void initViews(View reFview)  {
		imageUris = new ArrayList<String>();
		loopViewPager = (LoopViewPager)reFview.findViewById(gRes.getViewId("pager"));
		RelativeLayout.LayoutParams LinearParams = (RelativeLayout.LayoutParams) loopViewPager.getLayoutParams(); 
		LinearParams.height = (int) (ScreenUtils.getScreenHeight(context)/3.15f);
		loopViewPager.setLayoutParams(LinearParams);
		// Keeps two pages on each side of the current one alive, so the pages next to it do not
		// have to be rebuilt while swiping.
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		loopViewPager.setOnPageChangeListener(this);
		//通过反射找到ViewPager的Scroller，然后根据需要设定ViewPager的滑动速度
		setViewPagerScrollSpeed();
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	/**
	 * Shows the title of the new page and moves the highlight dot in ll from oldPosition to
	 * position. This needs lbtList and at least as many children in ll as there are pages;
	 * otherwise get or getChildAt fails.
	 */
	@Override
	public void onPageSelected(int position) {
		title.setText(lbtList.get(position).title);
		ll.getChildAt(oldPosition).setBackgroundResource(gRes.getDrawableId("btn"));
		ll.getChildAt(position).setBackgroundResource(gRes.getDrawableId("btn_cur"));
		currentItem=position;
		oldPosition = position;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	/**
	 * Asks for ad slot 21; the "lbt" reply fills lbtList and the ad image.
	 */
	private void lbtRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "21");
		setRequst(params, "lbt");
	}
	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转
				Intent intent=new Intent(context,Center_Index.class);
				context.startActivity(intent);
			}
		});
		// A tap on a category cell shows the loading dialog and reloads page 1 for that category.
		// The dialog is closed in the "list" branch of onfinish. Errors such as a still-null
		// cateList are only logged.
		infogv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					dialoggo();
					catid=cateList.get(position).catid;
					listRequest(catid);
				}
				catch (Exception e) {
					Log.e("onItemClickException", e.toString());
				}
			}

		});
		// Opens the detail screen for the tapped row. Row positions line up with mList because
		// GridViewAdapter draws from mList.
		infolv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent=new Intent(context,InfoShow.class);
					intent.putExtra("id", mList.get(position).itemid);
					context.startActivity(intent);
				}
				catch (Exception e) {
					Log.e("onItemClickException", e.toString());
				}
			}

		});
		// The left button opens the slide-in filter (no argument), and text3 opens the region
		// drop-down anchored below it.
		saixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupw1();
			}
		});
		text3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupw1(v);
			}
		});

		// Alternates the direction on each tap, starting with ascending, and swaps the arrow icon.
		// Because orderby1 and orderby2 are separate, the sequence text1, text2, text1 sends hits
		// asc, addtime asc, then hits desc.
		text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ordertype="addtime";
					if(isBtn2){
						orderby2="asc";
						isBtn2=false;
						Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("defult1_up"));
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						text2.setCompoundDrawables(nav_up, null, null, null);
					}else{
						orderby2="desc";
						isBtn2=true;
						Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("defult1_down"));
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						text2.setCompoundDrawables(nav_up, null, null, null);
					}
					orderby=orderby2;
					listRequest(catid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ordertype="hits";
					if(isBtn1){
						orderby1="asc";
						isBtn1=false;
						Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("defult1_up"));
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						text1.setCompoundDrawables(nav_up, null, null, null);
					}else{
						orderby1="desc";
						isBtn1=true;
						Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("defult1_down"));
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
						text1.setCompoundDrawables(nav_up, null, null, null);
					}
					orderby=orderby1;
					listRequest(catid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Loads page 1 of the list with the current filters plus categories, regions and the ad.
	 * onRefresh calls this too, so pull-to-refresh reloads all four.
	 */
	@Override
	protected void initData() {
		page=1;
		listRequest(catid);
		cateRequest();
		getCityRequest();
		lbtRequest();
	}
	/**
	 * Category list request; the "zscate" reply fills cateList and the header grid.
	 */
	private void cateRequest(){
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "22");
		params.put("ctype", "3");
		setRequst(params, "zscate");
	}
	/**
	 * Same toggle as the text1 listener, written in the shape of a layout onClick handler; btnCli2
	 * and btntoSx follow the same pattern for text2 and text3.
	 */
	public void btnCli1(View v){
		ordertype="hits";
		if(isBtn1){
			orderby1="asc";
			isBtn1=false;
			Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_up"));
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text1.setCompoundDrawables(nav_up, null, null, null);
		}else{
			orderby1="desc";
			isBtn1=true;
			Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_down"));
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text1.setCompoundDrawables(nav_up, null, null, null);
		}
		orderby=orderby1;
		listRequest(catid);
	}
	public void btnCli2(View v){
		ordertype="addtime";
		if(isBtn2){
			orderby2="asc";
			isBtn2=false;
			Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_up"));
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text2.setCompoundDrawables(nav_up, null, null, null);
		}else{
			orderby2="desc";
			isBtn2=true;
			Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_down"));
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			text2.setCompoundDrawables(nav_up, null, null, null);
		}
		orderby=orderby2;
		listRequest(catid);
	}
	public void btntoSx(View v){
		showPopupw1(v);
	}
	/**
	 * First-page query. page is sent as "1" with 10 items per page, and the page field goes back to
	 * 1. The current keyword, area, sort field and direction, plus the stored appauth id, all
	 * go with it.
	 */
	private void listRequest(String catid) {
		page=1;
		RequestParams params = new RequestParams();
		Log.e("ordertype", ordertype);
		Log.e("orderby", orderby);
		params.put("act", "list");
		params.put("mid", "22");
		params.put("msgtypeid", "3");
		params.put("kw", keyword);
		params.put("catid", catid);
		params.put("page", "1");
		params.put("areaid", areaid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("pagenum", "10");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "list");
	}
	/**
	 * Same query as listRequest but sends the current page, which onLoadMore has already raised,
	 * for example 2 after the first load, and tags the reply "more" so it is appended.
	 */
	private void listMoreRequest(String catid) {
		RequestParams params = new RequestParams();
		Log.e("ordertype", ordertype);
		Log.e("orderby", orderby);
		params.put("act", "list");
		params.put("mid", "22");
		params.put("msgtypeid", "3");
		params.put("kw", keyword);
		params.put("catid", catid);
		params.put("page",page+"");
		params.put("areaid", areaid);
		params.put("orderby", orderby);
		params.put("ordertype", ordertype);
		params.put("pagenum", "10");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "more");
	}

	@Override
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * Region request; the "city" reply fills cityList, which the region picker needs before it can
	 * show rows.
	 */
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type", "2");
		setRequst(params, "city");
	}
	//点击筛选	分类、关键字
	protected void showPopupw1() {
		// The PopupWindow is reused, but its content is inflated again on every opening, so edit,
		// yes and chongzhi always refer to the latest views.
		if(window2==null)
			window2= new PopupWindow(context);
		// For example, a 1080 px wide screen gives an 880 px panel, shown against the right edge.
		window2.setWidth(width-200);
		window2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window2.setFocusable(true);
		window2.setAnimationStyle(R.style.AnimBottom2);
		window2.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		window2.setBackgroundDrawable(dw);
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context, gRes.getLayoutId("layout_zx_shaixuan"), null);
		edit=(EditText) menuList.findViewById(gRes.getViewId("edit"));
		yes=(TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi=(TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		GridView fenlei=(GridView) menuList.findViewById(gRes.getViewId("fenlei"));
		// The category grid gets an adapter only when categories have loaded; otherwise it stays
		// empty.
		if(cateList!=null&&cateList.size()>0){
			sxGridViewAdapter=new SxGridViewAdapter(cateList, context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		// A tap only marks the pending category; nothing is requested until the confirm button.
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clickIndex=position;
				catid2=cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset goes back to the first category, or to none while cateList is empty, and
				// clears the keyword.
				clickIndex=0;
				catid2=cateList!=null&&cateList.size()>0?cateList.get(0).catid:"";
				if(sxGridViewAdapter!=null)
					sxGridViewAdapter.notifyDataSetChanged();
				edit.setText("");
			}
		});
		// Applies the pending category and the trimmed keyword and reloads page 1. If no cell was
		// tapped since the activity started, catid2 is still empty, so the request goes out with
		// an empty catid.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					catid=catid2;
					keyword=edit.getText().toString().trim();
					if(keyword!=null){
						listRequest(catid2);}
					else{
						listRequest(catid2);}
					window2.dismiss();
				} catch (Exception e) {
					window2.dismiss();
					e.printStackTrace();
				}
			}
		});
		window2.setContentView(menuList);
		window2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		window2.showAtLocation(refresh_lv, Gravity.RIGHT,0,0);
	}
	//点击选择地区
	protected void showPopupw1(View v) {
		// Region drop-down: 320 dp high under the anchor, with a translucent background. While it
		// is open, the overlay view is shown and the text3 arrow points down; the dismiss listener
		// reverses both.
		if(window1==null)
			window1= new PopupWindow(this);
		Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_down"));
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		text3.setCompoundDrawables(nav_up, null, null, null);
		window1.setWidth(width);
		window1.setHeight(Dp2pxUtil.dip2px(context, 320));
		window1.setFocusable(true);
		window1.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x49000000);
		window1.setBackgroundDrawable(dw);
		view.setVisibility(View.VISIBLE);
		View menuList = View.inflate(this, gRes.getLayoutId("info_address_sx"), null);
		fylist=(ListView) menuList.findViewById(gRes.getViewId("listview_l"));
		sortListView = (ListView) menuList.findViewById(gRes.getViewId("country_lvcountry"));
		// Row 0 stands for the whole province at clickItem, and any other row takes the city at
		// the same index of sortList. The area filter is then applied, page 1 is reloaded, and the
		// popup closes.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private String mareaid;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					mareaid=cityList.get(clickItem).areaid;
				}else{
					mareaid=sortList.get(position).areaid;
				}
				areaid=mareaid;
				listRequest(catid);
				window1.dismiss();
			}
		});
		// The province list opens on the province last chosen (clickItem, the first at the start),
		// matching pctb, and sortList is rebuilt for it.
		if(cityList!=null&&cityList.size()>0){
			// Needs the "city" reply to have arrived; without it neither column gets rows.
			mListViewAdapter=new ClassifyListViewAdapter(cityList,0,this);
			fylist.setAdapter(mListViewAdapter);
			List<String> fiylist=new ArrayList<String>();
			List<ErCity> mlist=cityList.get(clickItem).childs;
			for (ErCity erCity : mlist) {
				fiylist.add(erCity.areaname);
			}
			SourceDateList = filledData(fiylist);
			// 根据a-z进行排序源数据  
			Collections.sort(SourceDateList, pinyinComparator); 
			// Rebuilds sortList in sorted-row order by matching names back to the chosen province's
			// ErCity objects. If two cities share a name, both are added for each matching row.
			sortList.clear();
			for(int i=0;i<SourceDateList.size();i++){
				String firstName=SourceDateList.get(i).getName();
				for(int j=0;j<mlist.size();j++){
					if(firstName.equals(mlist.get(j).areaname)){
						sortList.add(mlist.get(j));
					}
				}
			}
			adapter = new SortAdapter(this, SourceDateList);
			sortListView.setAdapter(adapter);
		}
		window1.setContentView(menuList);
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Drawable nav_up=getResources().getDrawable(gRes.getDrawableId("defult1_up"));
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				text3.setCompoundDrawables(nav_up, null, null, null);
				view.setVisibility(View.GONE);
			}
		});
		window1.showAsDropDown(v);
		// A province tap keeps the popup open, highlights the new row and rebuilds the sorted city
		// rows and sortList for that province, so a city row still maps to the right ErCity.
		fylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private List<SortModel> SourceDateList1;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clickItem=position;
				pctb = cityList.get(position).childs;
				Log.e("SourceDateList", pctb.toString());
				mListViewAdapter.notifyDataSetChanged();
				List<String> fiylist=new ArrayList<String>();
				List<ErCity> mlist=cityList.get(position).childs;
				for (ErCity erCity : mlist) {
					fiylist.add(erCity.areaname);
				}
				SourceDateList = filledData(fiylist);
				// 根据a-z进行排序源数据  
				Collections.sort(SourceDateList, pinyinComparator); 
				adapter = new SortAdapter(context, SourceDateList);
				Log.e("size", SourceDateList.size()+"");
				for(int i=0;i<SourceDateList.size();i++){
					Log.e("SourceDateList", SourceDateList.get(i).getName());
				}
				sortListView.setAdapter(adapter);
				sortList.clear();
				for(int i=0;i<SourceDateList.size();i++){
					String firstName=SourceDateList.get(i).getName();
					for(int j=0;j<pctb.size();j++){
						if(firstName.equals(pctb.get(j).areaname)){
							sortList.add(pctb.get(j));
						}
					}
				}
			}
		});
	}
	/**
	 * Turns names into SortModel rows whose letter is the first character of the pinyin in upper
	 * case, or "#" when that character is not A–Z. A name whose spelling is empty would make
	 * substring(0, 1) throw.
	 */
	private List<SortModel> filledData(List<String> date){
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for(int i=0; i<date.size(); i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// First-page reply: the list is replaced, not appended, and load-more is armed again. Fewer
		// than 10 items means this is the last page, so load-more is switched off.
		if (threadName.equals("list")) {
			// Closes the dialog opened by dialoggo for category taps, and load-more is switched
			// back on for the new first page.
			closeDialog();
			refresh_lv.setOnLoadListener(this);
			if (mList != null) {
				mList.clear();
			}
			try {
				// Each first-page reply replaces mList and sets a new GridViewAdapter on infolv.
				// For example, 7 rows turn load-more off, while exactly 10 leave it on.
				mList = JSON.parseArray(content, InfoBean.class);
				if (mList != null&&mList.size()>0) {
					gridViewAdapter=new GridViewAdapter(mList, context);
					infolv.setAdapter(gridViewAdapter);
					if(mList.size()<10){
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}

				} else {
					alertToast("抱歉，暂无相关数据");
					if(gridViewAdapter!=null)
						gridViewAdapter.notifyDataSetChanged();
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			} catch (Exception e) {
				// When parsing fails, rows that are still shown are cleared rather than left under
				// the new filter.
				if (mList != null&&mList.size()>0) {
					mList.clear();
					if(gridViewAdapter!=null)
						gridViewAdapter.notifyDataSetChanged();
				} 

			}
			refresh_lv.onRefreshComplete();
		} else if (threadName.equals("zscate")) {
			// The header grid shows at most eight of the parsed categories.
			cateList = JSON.parseArray(content, CateListBean.class);
			InfoAdapter adapter=new InfoAdapter();
			infogv.setAdapter(adapter);
		}else if(threadName.equals("city")){
			// An empty region reply would make get(0) throw here.
			cityList = JSON.parseArray(content, City.class);
			pctb = cityList.get(0).childs;
		}
		else if(threadName.equals("lbt")){
			// Only the first ad is shown; a tap opens it in the web view with its title, and only
			// when image_url is not empty. An empty ad list is caught by the try.
			lbtList=JSON.parseArray(content, Def1LbtBean.class);
			try {
				Picasso.with(context)
				.load(MCResource.valueOf(lbtList.get(0).thumb))
				.placeholder(gRes.getDrawableId("default_gg"))
				.error(gRes.getDrawableId("default_gg"))
				.into(guanggaowei);
				guanggaowei.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!lbtList.get(0).image_url.equals("")){
							Intent it=new Intent(context,WebViewActivty.class);
							it.putExtra("data",lbtList.get(0).image_url);
							it.putExtra("title", lbtList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("more")) {
			// Appended page: any count other than the page size of 10 is taken as the end, so
			// load-more is turned off while the rows are still appended. An empty or null reply
			// counts as an empty page.
			List<InfoBean> moreList = JSON.parseArray(content,InfoBean.class);
			if(moreList==null)
				moreList=new ArrayList<InfoBean>();
			if (moreList.size()!=10) {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			// Appends to the list that the first-page reply created; a "more" reply that arrives
			// before any "list" reply would find mList null.
			for (InfoBean infoBean : moreList) {
				mList.add(infoBean);
			}
			if(gridViewAdapter!=null){
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		}else if(threadName.equals("shoucang")){
			// The server message is shown whatever the status is.
			TongYongBean parseObject = JSON.parseObject(content, TongYongBean.class);
			if(parseObject!=null){
				if(parseObject.status.equals("1")){
					alertToast(parseObject.msg);
				}else{
					alertToast(parseObject.msg);
				}
			}
		}
	}
	/**
	 * Header category grid with at most eight cells: 12 categories give 8 cells, and 5 give 5. A
	 * new view is inflated for every cell.
	 */
	class InfoAdapter extends BaseAdapter{
		private TextView pinglun;
		private ImageView shoucang;
		@Override
		public int getCount() {
			return cateList.size()<=8?cateList.size():8;
		}

		@Override
		public Object getItem(int position) {
			return cateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("info_gv_item"), null);
			TextView title=(TextView) view.findViewById(gRes.getViewId("name"));
			// Positions 0, 3, 4 and 7 get the lighter red, and all others the darker one.
			if(position==0||position==3||position==4||position==7){
				title.setBackgroundColor(Color.parseColor("#e3494e"));
			}else{
				title.setBackgroundColor(Color.parseColor("#b8292e"));
			}
			title.setText(cateList.get(position).catname);
			return view;
		}

	}
	/**
	 * Item row adapter. getView reads the outer mList directly, which is the same list it was
	 * built with in onfinish.
	 */
	class GridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextView pinglun;
		private ImageView shoucang;
		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("info_list_gridview_item13"), null);
			ImageView image=(ImageView) view.findViewById(gRes.getViewId("img"));
			TextView title=(TextView) view.findViewById(gRes.getViewId("title"));
			TextView n1=(TextView) view.findViewById(gRes.getViewId("n1"));
			TextView v1=(TextView) view.findViewById(gRes.getViewId("v1"));
			TextView n2=(TextView) view.findViewById(gRes.getViewId("n2"));
			TextView v2=(TextView) view.findViewById(gRes.getViewId("v2"));
			TextView address=(TextView) view.findViewById(gRes.getViewId("address"));
			TextView date=(TextView) view.findViewById(gRes.getViewId("date"));
			pinglun=(TextView) view.findViewById(gRes.getViewId("pinglun"));
			pinglun.setText(mList.get(position).msg3);
			InfoBean infoBean=mList.get(position);
			title.setText(infoBean.title);
			address.setText(infoBean.area);
	    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    	// addtime holds seconds and is multiplied by 1000 for milliseconds, then formatted in
	    	// the device's time zone. A value that is not a number throws NumberFormatException.
	    	String addT = format.format(Long.parseLong(infoBean.addtime)*1000L);
			date.setText(addT);
			// Each label and value pair is filled only when its label is not empty; otherwise the
			// freshly inflated row keeps whatever the layout defines.
			if(infoBean.n1!=null&&!infoBean.n1.equals("")){
				v1.setText(infoBean.v1);
				n1.setText(TextFormatUtils.gettext(infoBean.n1)+"：");
			}
			if(infoBean.n2!=null&&!infoBean.n2.equals("")){
				v2.setText(infoBean.v2);
				n2.setText(TextFormatUtils.gettext(infoBean.n2)+"：");
			}
			Picasso.with(context)
			.load(MCResource.valueOf(infoBean.thumb))
			.placeholder(gRes.getDrawableId("defaultbj"))
			.error(gRes.getDrawableId("defaultbj"))
			.into(image);
			return view;
		}
	}
	@Override
	public void onLoadMore() {
		page++;
		listMoreRequest(catid);

	}

	/**
	 * Province column adapter. It recycles rows through Holder, highlights the row equal to the
	 * outer clickItem and sets each City's check flag to match.
	 */
	public class ClassifyListViewAdapter extends BaseAdapter {
		private ImageLoader imageLoar;
		private List<City> list;
		private City bean;
		private LayoutInflater inflater;
		private Context context;
		private String name;
		private String substring;

		public ClassifyListViewAdapter(List<City> countries,int clickItem2,Context context) {
			this.list = countries;
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the City.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(gRes.getLayoutId("lv_item_classify"), null);
				holder.titlel = (TextView) convertView.findViewById(gRes.getViewId("titleleft"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			bean = list.get(position);
			name=bean.areaname;
			holder.titlel.setText(name);
			if (position == clickItem) {
				holder.titlel.setTextColor(Color.RED);
				holder.titlel.setBackgroundColor(Color.parseColor("#e1e1e1"));
				bean.setIscheck(true);
			} else {
				holder.titlel.setTextColor(Color.GRAY);
				holder.titlel.setBackgroundColor(Color.WHITE);
				bean.setIscheck(false);
			}

			return convertView;
		}

		/**
		 * Replaces the single character at position with b; for example, ("abcd", "X", 1) gives
		 * "aXcd". position must be below the length of a, or substring throws.
		 */
		public String Stringinsert(String a, String b, int position) {
			String preStr = a.substring(0, position);
			String lastStr = a.substring(position + 1, a.length());
			String newStr = preStr + b + lastStr;
			return newStr;
		}

		class Holder {
			public ImageView iv_left;
			public TextView titlel;
		}

	}
	/**
	 * Pager adapter over the ad list: each page inflates header_viewpager and loads the ad's
	 * thumbnail.
	 */
	private class MyAdapter extends PagerAdapter {
		private ArrayList<View> mAdView;
		private Context mContext;
		private List<Def1LbtBean> lbtList;

		public MyAdapter(Context context,List<Def1LbtBean> lbtList) {
			mAdView = new ArrayList<View>();
			mContext = context;
			this.lbtList=lbtList;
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
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"),null);
			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			Picasso.with(context)
			.load(MCResource.valueOf(imageUrl))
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
	/**
	 * Region grid cell adapter. It treats its data as CateListBean and shows areaname, and the
	 * cell at clickIndex gets the border, check icon and red text.
	 */
	class SxCityGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private List<CateListBean> cityList;
		public SxCityGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
			cityList=(List<CateListBean>) rootMdatas;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cityList.get(position).areaname);
			if(position==clickIndex){
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			}else{
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}

	}
	/**
	 * Filter category cell adapter. It reads names from the outer cateList and marks the cell at
	 * clickIndex the same way as SxCityGridViewAdapter.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv=(ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj=(RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv=(TextView) view.findViewById(gRes.getViewId("tv"));
			tv.setText(cateList.get(position).catname);
			if(position==clickIndex){
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			}else{
				rl_bj.setBackgroundResource(gRes.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}
			return view;
		}
	}
}
