/*
 * Shows two swipeable tabs for buying and tracking adverts. The first lists ad slots on sale for
 * the module picked in a horizontal selector, and tapping a slot opens AdvertPay with that slot's
 * details. The second lists the user's ad records for status "2" or "3", plus a count for each
 * status. Every server call goes through setRequst with a tag string, and onfinish branches on
 * that tag to parse the JSON into the shared lists tgdatas and jldatas or into the counter views.
 * The three inner BaseAdapters draw straight from those lists, and the module, status and page
 * fields carry the current filter between clicks, requests and responses.
 */
package com.evrorex.tp005.Personal_Center.advert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.FixedSpeedScroller;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens to its own radio group, pager and record list: a radio check moves the pager, a pager
 * swipe checks the matching radio button, and pulling for more on the record list calls
 * onLoadMore.
 */
public class MyAdvert extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,RefreshListView.OnLoadMoreListener{

	private LinearLayout jl_sh_ll,jl_tg_ll,tishi_ll;
	private ViewPager view_pager;
	private ArrayList<View> listViews; // Tab页面列表
	private RadioGroup main_radio;
	private RadioButton rb_tg, rb_jl;
	
	private ArrayList<AdvertmkBean> beans;
	private RefreshListView ad_lv,jl_lv;
	private HorizontalListView ad_mk_lv;
	private TextView jl_sh_tv, jl_tg_tv,jl_sh_num_tv,jl_tg_num_tv;
	
	private tgListAdapter	tgadapter;
	private mkListAdapter  mkAdapter;
	private int height, width;
	private PopupWindow window;

	private jlListAdapter	jladapter;
	
	/**
	 * Raw results of the last parse; the rows on screen live in tgdatas and jldatas, which are
	 * cleared and refilled from these.
	 */
	private List<AdverttgBean> promotiontgBeans;
	private List<AdvertjlBean> promotionjlBeans;
	/**
	 * Backing lists read directly by tgListAdapter and jlListAdapter; each response branch edits
	 * them in place before notifying the adapter.
	 */
	private List<AdverttgBean> tgdatas;
	private List<AdvertjlBean> jldatas;
	/**
	 * Module choices for the horizontal selector; at most one has flag true, and that entry's
	 * module is the one sent as app_module.
	 */
	private List<AdvertmkBean> advertmkBeans;
	private SharedPrefUtil prefUtil;
	
	/**
	 * Starts as "index" to match the entry flagged in initData; only the module selector click
	 * changes it.
	 */
	private String module="index";
	private String newmid = "";
	
	private String	word="";
	
	/**
	 * Either "2" or "3", as set by the two record headers. It is sent with each record request and
	 * also read by jlListAdapter at draw time to pick the status icon.
	 */
	private String status="2";//审核状态
	/**
	 * Record load-more counter: reset to 1 on resume and on each status switch, and incremented
	 * before each load-more request, so the first pull asks for page 2.
	 */
	private int page=1;
	
	
	
	@Override
	protected void setContentView() {
		// The lists are created here so later callbacks can add to them without null checks; the
		// "dianzan" preferences store supplies the appauthid value for every request.
		setContentView(gRes.getLayoutId("activity_my_advert"));
		prefUtil=new SharedPrefUtil(context, "dianzan");
		tgdatas=new ArrayList<AdverttgBean>();
		jldatas=new ArrayList<AdvertjlBean>();
		advertmkBeans=new ArrayList<AdvertmkBean>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen resets the record paging to the first page under status "2",
		// marks that tab's label as chosen and refetches the counts.
		page=1;
		status="2";
		jl_sh_tv.setTextColor(Color.parseColor("#464646"));
		jl_tg_tv.setTextColor(Color.parseColor("#999999"));
		jlList();
		loadNum();
	}
	
	@Override
	protected void initView() {
		
		// Each button needs its own Drawable instance with explicit bounds, since
		// setCompoundDrawables draws at the bounds already set on the drawable.
		Drawable nav_up= getResources().getDrawable(gRes.getDrawableId("tg_hong_line"));
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		Drawable nav_up1= getResources().getDrawable(gRes.getDrawableId("tg_bai_line"));
		nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
		
		view_pager = (ViewPager) findViewById(gRes.getViewId("view_pager"));
		main_radio = (RadioGroup) findViewById(gRes.getViewId("main_radio"));
		rb_tg = (RadioButton) findViewById(gRes.getViewId("rb_tg"));
		rb_jl = (RadioButton) findViewById(gRes.getViewId("rb_jl"));
		main_radio.check(gRes.getViewId("rb_js"));
		listViews = new ArrayList<View>();
		
		LayoutInflater mInflater = getLayoutInflater();
		// Both tab pages are inflated once and kept in listViews; the pager adds and removes these
		// same instances rather than inflating new ones.
		View view1=mInflater.inflate(gRes.getLayoutId("advert1"), null);
		View view2=mInflater.inflate(gRes.getLayoutId("advert2"), null);
		listViews.add(view1);
		listViews.add(view2);
		
		// These views are looked up inside the inflated pages, because the pages are not attached
		// to the activity's layout when this runs.
		ad_lv = (RefreshListView) view1.findViewById(gRes.getViewId("ad_lv"));
		ad_mk_lv = (HorizontalListView) view1.findViewById(gRes.getViewId("ad_mk_lv"));
		tishi_ll = (LinearLayout) view1.findViewById(gRes.getViewId("tishi_ll"));
		jl_sh_ll = (LinearLayout) view2.findViewById(gRes.getViewId("jl_sh_ll"));
		jl_tg_ll = (LinearLayout) view2.findViewById(gRes.getViewId("jl_tg_ll"));
		jl_sh_tv = (TextView) view2.findViewById(gRes.getViewId("jl_sh_tv"));
		jl_tg_tv = (TextView) view2.findViewById(gRes.getViewId("jl_tg_tv"));
		jl_sh_num_tv = (TextView) view2.findViewById(gRes.getViewId("jl_sh_num_tv"));
		jl_tg_num_tv = (TextView) view2.findViewById(gRes.getViewId("jl_tg_num_tv"));
		jl_lv = (RefreshListView) view2.findViewById(gRes.getViewId("jl_lv"));
		
		
		rb_tg.setCompoundDrawables(null,null,null, nav_up);
		rb_jl.setCompoundDrawables(null,null,null, nav_up1);

		view_pager.setAdapter(new MyPagerAdapter(listViews));
		// Runs after view_pager is assigned, since the reflection writes into this pager instance.
		setViewPagerScrollSpeed();
		view_pager.setCurrentItem(0);
		
		main_radio.setOnCheckedChangeListener(this);
		view_pager.setOnPageChangeListener(this);

	}

	@Override
	protected void setOnClickListener() {
	
		ad_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one ahead of the data index: position 1 reads
				// tgdatas.get(0). The size goes out as width*height, so a width of 300 and a
				// height of 250 become "300*250".
				Intent in = new Intent(context, AdvertPay.class);
				in.putExtra("admc", tgdatas.get(position-1).name);
				in.putExtra("adgg", tgdatas.get(position-1).width+"*"+tgdatas.get(position-1).height);
				in.putExtra("adprice", tgdatas.get(position-1).price);
				in.putExtra("adtype", tgdatas.get(position-1).typename);
				in.putExtra("adtypeid", tgdatas.get(position-1).typeid);
				in.putExtra("adpid", tgdatas.get(position-1).pid);
				startActivity(in);
			}
		});
		
		//审核
		jl_sh_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jl_sh_tv.setTextColor(Color.parseColor("#464646"));
				jl_tg_tv.setTextColor(Color.parseColor("#999999"));
				status="2";
				// Clearing and notifying before the request empties the list at once, so old rows
				// are not redrawn under the new status while the response is pending; jladapter is
				// null until the first non-empty record response.
				jldatas.clear();
				page=1;
				if (jladapter == null) {
					jlList();
				} else {
					jladapter.notifyDataSetChanged();
					jlList();
				}
			}
		});
		
		jl_tg_ll.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						jl_sh_tv.setTextColor(Color.parseColor("#999999"));
						jl_tg_tv.setTextColor(Color.parseColor("#464646"));
						status="3";
						jldatas.clear();
						page=1;
						if (jladapter == null) {
							jlList();
						} else {
							jladapter.notifyDataSetChanged();
							jlList();
						}
					}
		});
		
		
		ad_mk_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every flag before setting the tapped one, so only one module is
				// underlined; the slot list is then refetched for the new module and the selector
				// redrawn.
				for(int i=0;i<advertmkBeans.size();i++){
					advertmkBeans.get(i).flag=false;
				}
				advertmkBeans.get(position).flag=true;
				module=advertmkBeans.get(position).module;
				tgList();
				mkAdapter.notifyDataSetChanged();
			}
		});
		
	}

	@Override
	protected void initData() {
		// Thirteen fixed modules in display order; only the first is flagged, which matches the
		// initial module value "index".
		AdvertmkBean a=new AdvertmkBean();
		a.name="首页";
		a.module="index";
		a.flag=true;
		AdvertmkBean a1=new AdvertmkBean();
		a1.name="供应";
		a1.module="sell";
		a1.flag=false;
		AdvertmkBean a2=new AdvertmkBean();
		a2.name="求购";
		a2.module="buy";
		a2.flag=false;
		AdvertmkBean a3=new AdvertmkBean();
		a3.name="人才";
		a3.module="job";
		a3.flag=false;
		AdvertmkBean a4=new AdvertmkBean();
		a4.name="招商";
		a4.module="info";
		a4.flag=false;
		AdvertmkBean a5=new AdvertmkBean();
		a5.name="品牌";
		a5.module="brand";
		a5.flag=false;
		AdvertmkBean a6=new AdvertmkBean();
		a6.name="商城";
		a6.module="mall";
		a6.flag=false;
		AdvertmkBean a7=new AdvertmkBean();
		a7.name="资讯";
		a7.module="article";
		a7.flag=false;
		AdvertmkBean a8=new AdvertmkBean();
		a8.name="行情";
		a8.module="quote";
		a8.flag=false;
		AdvertmkBean a10=new AdvertmkBean();
		a10.name="展会";
		a10.module="exhibit";
		a10.flag=false;
		AdvertmkBean a11=new AdvertmkBean();
		a11.name="店铺";
		a11.module="company";
		a11.flag=false;
		AdvertmkBean a12=new AdvertmkBean();
		a12.name="个人中心";
		a12.module="member";
		a12.flag=false;
		AdvertmkBean a13=new AdvertmkBean();
		a13.name="分类";
		a13.module="type";
		a13.flag=false;
		advertmkBeans.add(a);
		advertmkBeans.add(a1);
		advertmkBeans.add(a2);
		advertmkBeans.add(a3);
		advertmkBeans.add(a4);
		advertmkBeans.add(a5);
		advertmkBeans.add(a6);
		advertmkBeans.add(a7);
		advertmkBeans.add(a8);
		advertmkBeans.add(a10);
		advertmkBeans.add(a11);
		advertmkBeans.add(a12);
		advertmkBeans.add(a13);
		
		// The selector adapter is created only after its list is filled; the three requests that
		// follow fill both tabs and the counters when their responses reach onfinish.
		mkAdapter=new mkListAdapter();
		ad_mk_lv.setAdapter(mkAdapter);
		
		
		tgList();
		jlList();
		
		loadNum();
	}
	
	/**
	 * The response is a JSON object whose "audit" and "adopt" strings fill the two record counters
	 * in the "numbers" branch.
	 */
	private void loadNum(){
		RequestParams	params = new RequestParams();
		params.put("act", "ad_buy");
		params.put("type", "4");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params,"numbers");
	}

	/**
	 * Type "1" asks for the slots on sale for the current module; the response arrives under the
	 * "tglist" tag.
	 */
	private void tgList(){
		RequestParams	params = new RequestParams();
		params.put("act", "ad_buy");
		params.put("type", "1");
		params.put("app_module", module);
		// The initial list asks for page 1 with up to 100 rows. tgMoreList (which nothing calls)
		// pages by 10 using the same page counter as the record list.
		params.put("page", "1");
		params.put("pagenum", "100");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params,"tglist");
	}
	
	
	private void tgMoreList(){
		RequestParams	params = new RequestParams();
		params.put("act", "ad_buy");
		params.put("type", "1");
		params.put("app_module", module);
		params.put("page", page+"");
		params.put("pagenum", "10");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params,"tgmorelist");
	}
	
	
	
	/**
	 * Type "2" asks for the user's records under the current status, always from page 1; the
	 * "jllist" response replaces jldatas.
	 */
	private void jlList(){
		
		RequestParams params = new RequestParams();
		params.put("act", "ad_buy");
		params.put("type", "2");
		params.put("status", status);
		params.put("page", "1");
		params.put("pagenum", "100");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "jllist");
	}
	
	/**
	 * Receives the page as a string from onLoadMore; the "jlmorelist" response is appended to
	 * jldatas rather than replacing it.
	 */
	private void jlMoreList(String page){
		
		RequestParams params = new RequestParams();
		params.put("act", "ad_buy");
		params.put("type", "2");
		params.put("status", status);
		params.put("page", page);
		// The same page size as jlList's page 1, so page 2 starts after the rows already shown.
		params.put("pagenum", "100");
		params.put("appauth", prefUtil.getString("appauthid", ""));
		setRequst(params, "jlmorelist");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// Full slot list: tgdatas is cleared first, and each non-empty result gets a fresh
		// adapter. An empty or null parse shows tishi_ll and turns off load-more, and a short
		// result turns it off as well: 5 slots are shown with load-more stopped, while 10 leave it
		// on. Malformed JSON makes parseArray throw, which is caught and printed, leaving tgdatas
		// empty.
		if (threadName.equals("tglist")) {
			tgdatas.clear();
			try {
				promotiontgBeans = JSON.parseArray(content, AdverttgBean.class);
				if (promotiontgBeans != null) {

					if (promotiontgBeans.size() > 0) {
						tgdatas.addAll(promotiontgBeans);
						
						tgadapter = new tgListAdapter();
						ad_lv.setAdapter(tgadapter);
						
						tishi_ll.setVisibility(View.GONE);
					} else {
						tishi_ll.setVisibility(View.VISIBLE);
						// On the first empty response there is no adapter yet.
						if(tgadapter!=null){
							tgadapter.notifyDataSetChanged();
						}
						ad_lv.onLoadMoreComplete();
						// 没有更多数据
						ad_lv.setCanLoadMore(false);
					}
					if (promotiontgBeans.size() <= 9) {
						ad_lv.onLoadMoreComplete();
						// 没有更多数据
						ad_lv.setCanLoadMore(false);
					}
				} else {
					tishi_ll.setVisibility(View.VISIBLE);
					if(tgadapter!=null){
						tgadapter.notifyDataSetChanged();
					}
					ad_lv.onLoadMoreComplete();
					// 没有更多数据
					ad_lv.setCanLoadMore(false);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("jllist")) {
			jldatas.clear();
			try {
				promotionjlBeans = JSON.parseArray(content, AdvertjlBean.class);
				if (promotionjlBeans != null) {
					if (promotionjlBeans.size() > 0) {
						jldatas.addAll(promotionjlBeans);
						jladapter = new jlListAdapter();
						jl_lv.setAdapter(jladapter);
					} else {
						// The same applies here: with no earlier non-empty result, jladapter is
						// null.
						if(jladapter!=null){
							jladapter.notifyDataSetChanged();
						}
						jl_lv.onLoadMoreComplete();
						// 没有更多数据
						jl_lv.setCanLoadMore(false);
					}
					if (jldatas.size() <= 9) {
						jl_lv.onLoadMoreComplete();
						// 没有更多数据
						jl_lv.setCanLoadMore(false);
					}
				}else{
					if(jladapter!=null){
						jladapter.notifyDataSetChanged();
					}
					jl_lv.onLoadMoreComplete();
					// 没有更多数据
					jl_lv.setCanLoadMore(false);
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("tgmorelist")) {
			try {
				List<AdverttgBean> promotiontg = JSON.parseArray(content, AdverttgBean.class);
				if (promotiontg != null) {
					if (promotiontg.size() > 0) {
						tgdatas.addAll(promotiontg);
						tgadapter.notifyDataSetChanged();
					} else {
						alertToast("抱歉，暂无相关数据");
						ad_lv.onLoadMoreComplete();
						// 没有更多数据
						ad_lv.setCanLoadMore(false);
					}
				} else {
					alertToast("抱歉，暂无相关数据");
					ad_lv.onLoadMoreComplete();
					// 没有更多数据
					ad_lv.setCanLoadMore(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (threadName.equals("jlmorelist")) {
			List<AdvertjlBean> promotionjl = JSON.parseArray(content, AdvertjlBean.class);
			if (promotionjl != null) {
				if (promotionjl.size() > 0) {
					jldatas.addAll(promotionjl);
					jladapter.notifyDataSetChanged();
				} else {
					alertToast("抱歉，暂无相关数据");
				}
			}else{
				alertToast("抱歉，暂无相关数据");
			}
		}else if(threadName.equals("datas")){
			try {
				content.replace("\"","");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(threadName.equals("numbers")){
			try {
				// A missing key stops the update at that key: without "adopt", only the first
				// counter changes. Content that is not JSON leaves both counters at their previous
				// text.
				JSONObject j=new JSONObject(content);
				jl_sh_num_tv.setText(j.getString("audit"));
				jl_tg_num_tv.setText(j.getString("adopt"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
	}

	/**
	 * 通过反射来获取viewpager的mScroller属性，然后对view_pager的mScroller属性做直接修改。
	 */
	private void setViewPagerScrollSpeed(){
		// Replaces the private mScroller that drives ViewPager's page animations with a
		// FixedSpeedScroller. If the field is missing or cannot be written, the exceptions are
		// swallowed and the pager keeps its own scroller.
		try{
			Field mScroller;

			mScroller = ViewPager.class.getDeclaredField("mScroller");

			mScroller.setAccessible(true);

			FixedSpeedScroller scroller = new FixedSpeedScroller(
					view_pager.getContext());

			mScroller.set(view_pager, scroller);

		} catch (NoSuchFieldException e)		{

		}catch (IllegalArgumentException e){

		}catch (IllegalAccessException e){

		}
	}


	/**
	 * Serves the two prebuilt pages. Each page's key object is the view itself, so
	 * isViewFromObject is an identity test, and destroyItem only detaches the view, which stays in
	 * mListViews for reuse.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState is empty to match.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the radio group in step with swipes; positions beyond the two pages are ignored.
		switch (position) {
		case 0:
			main_radio.check(gRes.getViewId("rb_tg"));
			break;
		case 1:
			main_radio.check(gRes.getViewId("rb_jl"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Rebuilds both drawables on each change so each button gets its own instance. The checked
		// tab receives tg_hong_line and the other receives tg_bai_line, and the pager animates to
		// the matching page.
		Drawable nav_up= getResources().getDrawable(gRes.getDrawableId("tg_hong_line"));
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		Drawable nav_up1= getResources().getDrawable(gRes.getDrawableId("tg_bai_line"));
		nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
		if(checkedId == rb_tg.getId()){
			view_pager.setCurrentItem(0,true);
			rb_tg.setCompoundDrawables(null, null,null, nav_up);
			rb_jl.setCompoundDrawables(null, null,null, nav_up1);
		}else if(checkedId == rb_jl.getId()){
			view_pager.setCurrentItem(1,true);
			rb_tg.setCompoundDrawables(null, null,null, nav_up1);
			rb_jl.setCompoundDrawables(null, null,null, nav_up);
		}
	}
	
	/**
	 * Draws slot rows from tgdatas by position; the holder caches each row's views so recycled
	 * rows skip the lookups.
	 */
	class tgListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tgdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return tgdatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = View.inflate(MyAdvert.this,
						gRes.getLayoutId("item_advert_gg"), null);
				holder.name = (TextView) convertView
						.findViewById(gRes.getViewId("gg_name"));
				holder.guig = (TextView) convertView
						.findViewById(gRes.getViewId("gg_gg"));
				holder.price = (TextView) convertView
						.findViewById(gRes.getViewId("gg_price"));
				holder.caoz = (TextView) convertView
						.findViewById(gRes.getViewId("gg_cz"));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The price gets the 元 suffix, so 50 shows as "50元"; the size text is built the same
			// way as the string sent to AdvertPay.
			holder.name.setText(tgdatas.get(position).name);
			holder.guig.setText(tgdatas.get(position).width+"*"+tgdatas.get(position).height);
			holder.price.setText(tgdatas.get(position).price+"元");
			return convertView;
		}

		class ViewHolder {
			TextView name,price,guig;
			public TextView caoz;
		}
	}
	
	
	/**
	 * Draws record rows from jldatas. fromtime and totime are epoch seconds held as strings and
	 * are multiplied by 1000 to get milliseconds; Long.parseLong throws on any non-numeric value.
	 */
	class jlListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jldatas.size();
		}

		@Override
		public Object getItem(int position) {

			return jldatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView == null) {
				
				holder = new ViewHolder();
				convertView = View.inflate(MyAdvert.this,
						gRes.getLayoutId("item_advert_jl"), null);
				holder.name = (TextView) convertView
						.findViewById(gRes.getViewId("jl_name"));
				holder.price = (TextView) convertView
						.findViewById(gRes.getViewId("jl_price"));
				holder.ksrq = (TextView) convertView
						.findViewById(gRes.getViewId("jl_start_date"));
				holder.jssj = (TextView) convertView
						.findViewById(gRes.getViewId("jl_end_date"));
				holder.nums = (TextView) convertView
						.findViewById(gRes.getViewId("jl_date_num"));
				holder.tfzt = (ImageView) convertView
						.findViewById(gRes.getViewId("jl_tfzt_tv"));
				holder.jl_img = (ImageView) convertView
						.findViewById(gRes.getViewId("jl_img"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.name.setText(jldatas.get(position).title);
			holder.price.setText(jldatas.get(position).amount);
			holder.ksrq.setText(DateUtils.getDateToStringdate(Long.parseLong(jldatas.get(position).fromtime)*1000));

			// 剩余天数，四舍五入
			String sysj;
			// The long division keeps only whole days before 0.5 is added, and the int cast drops
			// the fraction: 2.9 days left gives 2 + 0.5, which becomes 2 and shows as "2天". An end
			// time already past shows "0天".
			if (System.currentTimeMillis() <Long.parseLong(jldatas.get(position).totime)*1000) {
				 sysj=(int)((Long.parseLong(jldatas.get(position).totime)*1000-System.currentTimeMillis())/(24*60*60*1000)+0.5)+"天";
			}else {
				 sysj="0天";
			}
			holder.nums.setText(sysj);
			
			holder.jssj.setText(DateUtils.getDateToStringdate(Long.parseLong(jldatas.get(position).totime)*1000));
			// Under status "2", every row gets tg_icon_shz. Otherwise time_status "1", "2" or "3"
			// picks the icon, and any other value leaves whatever icon the recycled row already
			// had.
			if (status.equals("2")) {
				holder.tfzt.setImageResource(gRes.getDrawableId("tg_icon_shz"));
			}else{
				if (jldatas.get(position).time_status.equals("2")) {//已结束
					holder.tfzt.setImageResource(gRes.getDrawableId("ad_icon_ygq"));
					
				}else if (jldatas.get(position).time_status.equals("1")) {//未开始
					holder.tfzt.setImageResource(gRes.getDrawableId("ad_icon_wks"));
					
				}else if (jldatas.get(position).time_status.equals("3")) {//投放中
					holder.tfzt.setImageResource(gRes.getDrawableId("ad_icon_tfz"));
				}
			}
			
			// image_src goes through MCResource.valueOf before loading; defaultbj shows while the
			// image loads and when the load fails.
			Picasso.with(context).load(MCResource.valueOf(jldatas.get(position).image_src)).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.jl_img);

			return convertView;
		}

		class ViewHolder {
			TextView cj, id, mk, gjc;
			TextView name,price,ksrq,jssj,nums,sysj;
			ImageView tfzt;
			public ImageView jl_img;

		}
	}
	
	
	/**
	 * Draws the module selector. The flagged entry's line is VISIBLE and the rest are INVISIBLE,
	 * which keeps their space so entries do not shift when the selection moves.
	 */
	class mkListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return advertmkBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return advertmkBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = View.inflate(MyAdvert.this, gRes.getLayoutId("item_advert_mk"), null);
				holder.name = (TextView) convertView
						.findViewById(gRes.getViewId("gg_name"));
				holder.line = (TextView) convertView
						.findViewById(gRes.getViewId("gg_line"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (advertmkBeans.get(position).flag) {
				holder.line.setVisibility(View.VISIBLE);
			}else{
				holder.line.setVisibility(View.INVISIBLE);
			}
			
			Log.e("info", "flag==="+advertmkBeans.get(position).flag);
			holder.name.setText(advertmkBeans.get(position).name);
			
			return convertView;
		}
		
		class ViewHolder {
			TextView name,price;
			public TextView caoz;
			public TextView guig,line;
		}
	}
	

	@Override
	public void onLoadMore() {
		// Called by jl_lv when the user pulls for more. page is bumped before the request, so
		// pages 2, 3 and onward follow the first load.
		page++;
		jlMoreList(page+"");
		Log.e("info", "page==="+page);
	}
	
}
