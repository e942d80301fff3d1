/*
 * Shows a pull-to-refresh list of job entries with a filter popup, a keyword search box and one ad
 * image. Each request passes a tag to setRequst, and onfinish branches on the same tag strings to
 * store the parsed reply and update the list. Filter choices made in the popup go into draft
 * fields (catid2, typeId, cityId and their siblings) and are copied into the applied fields
 * (mCatid, typeid, cityid and so on) only when yes is tapped. listRequest and listMoreRequest read
 * only the applied fields. page tracks the load-more position.
 */
package com.evrorex.tp005.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobList2 extends BaseActivity implements RefreshListView.OnRefreshListener,RefreshListView.OnLoadMoreListener {
	private View reFview;
	private RefreshListView refresh_lv;
	private View view;
	private ArrayList<String> imageUris;
	private PopupWindow window1;
	private ImageButton btn_right,saixuan;
	/**
	 * Adapter for defult2List. Each non-empty list1 reply builds a new one; more replies only
	 * notify it.
	 */
	private GridViewAdapter<Object ,JobBean> gridViewAdapter;
	private SxGridViewAdapter<CateListBean,Object> sxGridViewAdapter;
	private int width;
	private  MyListView defult2List;
	/**
	 * Rows currently shown. GridViewAdapter.getView and the row click handler index this field
	 * directly by position.
	 */
	private List<JobBean> jobBeans;
	private List<CateListBean> cateList;
	private List<Def1LbtBean> lbtList;
	private ImageView saixuan1, guanggaowei;
	private int height;
	private int i=0;
	/**
	 * Category index used by ToolsViewAdapter for bold highlighting; it starts at -1, which
	 * matches no position.
	 */
	private int clickindex=-1;
	/**
	 * Draft category index highlighted by SxGridViewAdapter. Index 0 is the entry with an empty
	 * catid that onfinish inserts at the front.
	 */
	private int clickIndex=0;
	/**
	 * Draft category id chosen in the popup. It reaches mCatid only when yes is tapped.
	 */
	private String catid2="";
	private String mCatid="";
	/**
	 * Page number starting at 1. onLoadMore increments it before requesting, so the first
	 * load-more asks for page 2.
	 */
	private int page=1;
	private TextView start;
	private TextView end;
	private MyGridView merri;
	private MyGridView workyears;
	private TextView chongzhi;
	private TextView yes;
	private TextView title;
	private LinearLayout ll;
	private MyGridView workaddress;
	private MyGridView worktype;
	private MyGridView sex;
	private MyGridView xueli;
	private EditText edit,mins,maxs;
	private EditText rc_search;
	private SxTongYongGridViewAdapter workyearsAdapter;
	private SxTongYongGridViewAdapter marriageAdapter;
	private SxTongYongGridViewAdapter cityAdapter;
	private List<SettingBean> cityList,yearList;
	private List<SettingBean> marriageList;
	private List<SettingBean> typeList;
	private List<SettingBean> genderList;
	private List<SettingBean> educationList;
	/**
	 * Highlighted index in each filter grid. 0 is the first entry, which is also what the reset
	 * restores.
	 */
	private int typePosition=0,cityPosition=0,genderPosition=0,educationPosition=0,marriagePosition=0,workyearPosition=0;
	private SxTongYongGridViewAdapter genderAdapter;
	private SxTongYongGridViewAdapter typeAdapter;
	private SxTongYongGridViewAdapter educationAdapter;
	/**
	 * Draft filter ids set by grid clicks in the popup. Requests never read them directly.
	 */
	private String typeId="",cityId="",genderId="",educationId="",marriageId="",workyearId="";
	/**
	 * Applied filter ids sent by listRequest and listMoreRequest, copied from the drafts when yes
	 * is tapped.
	 */
	private String typeid="",cityid="",genderid="",educationid="",marriageid="",workyearid="";
	private String minage="",maxage="",keyword="";

	@Override
	protected void setContentView() {
		view = View.inflate(context, gRes.getLayoutId("defult41"), null);
		setContentView(view);
	}
	/**
	 * Reads the screen width and height; the width later sizes the popup. Builds the fixed
	 * yearList, binds the views and installs refresh_lv's empty adapter.
	 */
	@Override
	public void initView() {
		WindowManager wm = getWindowManager();
		height = wm.getDefaultDisplay().getHeight();
		width = wm.getDefaultDisplay().getWidth();
		// yearList gets 21 entries: id "0" first, then ids "1" to "20". For example, position 3
		// has id "3" and name "3年", so a grid position maps straight to a year count.
		yearList=new ArrayList<SettingBean>();
		SettingBean settingBean1=new SettingBean();
		settingBean1.name="不限";
		settingBean1.id="0";
		yearList.add(settingBean1) ;
		for (int i = 1; i < 21; i++) {
			SettingBean settingBean=new SettingBean();
			settingBean.name=i+"年";
			settingBean.id=i+"";
			yearList.add(settingBean) ;
		}
		TextView textView=(TextView) view.findViewById(gRes.getViewId("txt_title"));
		textView.setText("人才");
		refresh_lv = (RefreshListView) view.findViewById(gRes.getViewId("refresh_lv"));
		saixuan = (ImageButton) view.findViewById(gRes.getViewId("btn_left"));
		btn_right = (ImageButton) view.findViewById(gRes.getViewId("btn_right"));

		// Every visible element lives in this header view, because the adapter on refresh_lv
		// itself reports zero rows.
		reFview = View.inflate(context, gRes.getLayoutId("pager_defult41"),null);
		refresh_lv.addHeaderView(reFview);
		title=(TextView) reFview.findViewById(gRes.getViewId("title"));
		ll=(LinearLayout)reFview.findViewById(gRes.getViewId("ll"));
		// The load listener is registered here and registered again at the start of every onfinish
		// call.
		refresh_lv.setOnLoadListener(this);
		rc_search=(EditText)reFview.findViewById(gRes.getViewId("rc_search"));
		defult2List = (MyListView) reFview.findViewById(gRes.getViewId("defult2list"));
		saixuan1 = (ImageView) view.findViewById(gRes.getViewId("saixuan"));
		guanggaowei=(ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
		initRefresh_lv();
	}

	/**
	 * Each call inflates fresh popup content and new grid adapters, but reuses the same
	 * PopupWindow object once it exists. The width is the screen width minus 40dp converted to
	 * pixels; if 40dp is 120px on a 1080px screen, the popup is 960px wide.
	 */
	protected void showPopupw1() {
		/**
		 * 弹出窗口
		 */
		if (window1 == null) {
			window1=new PopupWindow(context);
		}
		window1.setWidth(width -Dp2pxUtil.dip2px(context, 40));
		window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		window1.setFocusable(true);
		//动画效果
		window1.setAnimationStyle(R.style.AnimBottom2);
		window1.setTouchable(true);

		// A transparent background drawable is set, so the popup draws no backdrop of its own.
		window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Dims the activity window to 40% while the popup is open. The dismiss listener below sets
		// it back to 1.
		backgroundAlpha(0.4f);
		View menuList = View.inflate(context,gRes.getLayoutId("layout_job_shaixuan") , null);
		 mins=(EditText)menuList.findViewById(gRes.getViewId("mins"));
		 edit=(EditText)menuList.findViewById(gRes.getViewId("edit"));
		 maxs=(EditText)menuList.findViewById(gRes.getViewId("maxs"));
		yes=(TextView) menuList.findViewById(gRes.getViewId("yes"));
		chongzhi=(TextView) menuList.findViewById(gRes.getViewId("chongzhi"));
		 MyGridView fenlei=(MyGridView) menuList.findViewById(gRes.getViewId("fenlei"));
		workaddress=(MyGridView) menuList.findViewById(gRes.getViewId("workaddress"));
		worktype=(MyGridView) menuList.findViewById(gRes.getViewId("worktype"));
		sex=(MyGridView) menuList.findViewById(gRes.getViewId("sex"));
		merri=(MyGridView) menuList.findViewById(gRes.getViewId("merri"));
		 xueli=(MyGridView) menuList.findViewById(gRes.getViewId("xueli"));
		workyears=(MyGridView) menuList.findViewById(gRes.getViewId("workyears"));
		// A grid gets an adapter only if its list is non-null and non-empty. A list whose reply
		// has not arrived leaves its grid blank for this showing.
		if (cateList != null && cateList.size() > 0) {
			sxGridViewAdapter = new SxGridViewAdapter<CateListBean,Object>(cateList,context);
			fenlei.setAdapter(sxGridViewAdapter);
		}
		if (cityList != null && cityList.size() > 0) {
			cityAdapter = new SxTongYongGridViewAdapter(cityList,cityPosition);
			workaddress.setAdapter(cityAdapter);
		}
		if (genderList != null && genderList.size() > 0) {
			genderAdapter = new SxTongYongGridViewAdapter(genderList,genderPosition);
			sex.setAdapter(genderAdapter);
		}
		if (typeList != null && typeList.size() > 0) {
			typeAdapter = new SxTongYongGridViewAdapter(typeList,typePosition);
			worktype.setAdapter(typeAdapter);
		}
		if (educationList != null && educationList.size() > 0) {
			educationAdapter = new SxTongYongGridViewAdapter(educationList,educationPosition);
			xueli.setAdapter(educationAdapter);
		}

		if (marriageList != null && marriageList.size() > 0) {
			marriageAdapter = new SxTongYongGridViewAdapter(marriageList,marriagePosition);
			merri.setAdapter(marriageAdapter);
		}
		if (yearList != null && yearList.size() > 0) {
			workyearsAdapter = new SxTongYongGridViewAdapter(yearList,workyearPosition);
			workyears.setAdapter(workyearsAdapter);
		}
		// Each grid click stores the position and the id in the draft fields. It then installs a
		// new adapter with the new index so the highlight moves. Nothing is requested until yes is
		// tapped.
		workaddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				cityPosition=position;
				// City entries are identified by areaid, while every other filter list uses id.
				cityId=cityList.get(position).areaid;
				cityAdapter= new SxTongYongGridViewAdapter(cityList,cityPosition);
				workaddress.setAdapter(cityAdapter);
			}
		});
		sex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				genderPosition=position;
				genderId=genderList.get(position).id;
				genderAdapter= new SxTongYongGridViewAdapter(genderList,genderPosition);
				sex.setAdapter(genderAdapter);
			}
		});
		worktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				typePosition=position;
				typeId=typeList.get(position).id;
				typeAdapter= new SxTongYongGridViewAdapter(typeList,typePosition);
				worktype.setAdapter(typeAdapter);
			}
		});
		xueli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				educationPosition=position;
				educationId=educationList.get(position).id;
				educationAdapter= new SxTongYongGridViewAdapter(educationList,educationPosition);
				xueli.setAdapter(educationAdapter);
			}
		});
		merri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				marriagePosition=position;
				marriageId=marriageList.get(position).id;
				marriageAdapter= new SxTongYongGridViewAdapter(marriageList,marriagePosition);
				merri.setAdapter(marriageAdapter);
			}
		});





		workyears.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				workyearPosition=position;
				// yearList ids are the strings "0" to "20", so the experience filter sends the
				// chosen year count.
				workyearId=yearList.get(position).id;
				workyearsAdapter= new SxTongYongGridViewAdapter(yearList,workyearPosition);
				workyears.setAdapter(workyearsAdapter);
			}
		});







		// SxGridViewAdapter reads clickIndex from the activity, so notifyDataSetChanged is enough
		// to move the highlight. Unlike the other grids, this click also updates the applied
		// clickindex at once.
		fenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				clickIndex=position;
				clickindex=clickIndex;
				catid2=cateList.get(position).catid;
				sxGridViewAdapter.notifyDataSetChanged();
			}
		});


		// Resets every draft position and id, the category and the three text fields, and rebuilds
		// each grid with index 0 highlighted. The applied fields are left alone, so the list does
		// not change until yes is tapped. Null lists are acceptable here because
		// SxTongYongGridViewAdapter counts them as empty.
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typePosition=0;
				cityPosition=0;
				genderPosition=0;
				educationPosition=0;
				marriagePosition=0;
				workyearPosition=0;
				typeId="";
				cityId="";
				genderId="";
				educationId="";
				marriageId="";
				workyearId="";
				clickIndex=0;
				catid2="";
				// The category adapter exists only once a non-empty cateList was shown.
				if (sxGridViewAdapter!=null) sxGridViewAdapter.notifyDataSetChanged();
				edit.setText("");
				mins.setText("");
				maxs.setText("");


				genderAdapter= new SxTongYongGridViewAdapter(genderList,genderPosition);
				sex.setAdapter(genderAdapter);
				cityAdapter= new SxTongYongGridViewAdapter(cityList,cityPosition);
				workaddress.setAdapter(cityAdapter);
				typeAdapter= new SxTongYongGridViewAdapter(typeList,typePosition);
				worktype.setAdapter(typeAdapter);
				educationAdapter= new SxTongYongGridViewAdapter(educationList,educationPosition);
				xueli.setAdapter(educationAdapter);
				marriageAdapter= new SxTongYongGridViewAdapter(marriageList,marriagePosition);
				merri.setAdapter(marriageAdapter);
				workyearsAdapter= new SxTongYongGridViewAdapter(yearList,workyearPosition);
				workyears.setAdapter(workyearsAdapter);


			}
		});



		// Copies each draft into its applied field, reads the keyword and age texts, resets page
		// to 1 and requests a fresh first page. If anything throws, the popup is still dismissed.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					page=1;
					mCatid = catid2;
					clickindex=clickIndex;
					typeid=typeId;
					cityid=cityId;
					genderid=genderId;
					educationid=educationId;
					marriageid=marriageId;
					workyearid=workyearId;
					keyword=edit.getText().toString();
					minage=mins.getText().toString();
					maxage=maxs.getText().toString();
					// listRequest always sends page "1", whatever the value of page.
					listRequest(mCatid);
					window1.dismiss();
				}catch (Exception e){
					window1.dismiss();
					e.printStackTrace();
				}
			}
		});


		// The content view is set after all its listeners are attached. The popup is anchored to
		// refresh_lv and placed on the right edge.
		window1.setContentView(menuList);
		window1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.4 dimming applied when the popup opened.
				backgroundAlpha(1f);
			}
		});
		window1.showAtLocation(refresh_lv, Gravity.RIGHT, 0,0);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	@Override
	public void backgroundAlpha(float bgAlpha)
	{
		// Casts context to BaseActivity, so context must be such an activity. The alpha is changed
		// by rewriting that window's layout attributes.
		WindowManager.LayoutParams lp = ((BaseActivity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((BaseActivity) context).getWindow().setAttributes(lp);
	}

	/**
	 * Installs an adapter with zero rows, so refresh_lv shows only its header, and registers this
	 * activity as the refresh listener.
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
	 * Requests the ad data, which onfinish handles under the "lbt" tag.
	 */
	private void lbtRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid","17");
		setRequst(params, "lbt");
	}

	/**
	 * Starts a chain: city, type, gender, education, marriage. Each method sends its own request
	 * and then calls the next, so one call issues all five requests.
	 */
	private void getCityRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "area");
		params.put("type","1");
		setRequst(params, "city");
		getTypeRequest();
	}

	private void getTypeRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("type","1");
		params.put("item","9");
		params.put("item_key","type");
		setRequst(params, "type");
		getGenderRequest();
	}

	private void getGenderRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("type","1");
		params.put("item","9");
		params.put("item_key","gender");
		setRequst(params, "gender");
		getEducationRequest();
	}

	private void getEducationRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("type","1");
		params.put("item","9");
		params.put("item_key","education");
		setRequst(params, "education");
		getMarriageRequest();
	}

	private void getMarriageRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "setting");
		params.put("type","1");
		params.put("item","9");
		params.put("item_key","marriage");
		setRequst(params, "marriage");
	}



	/**
	 * Sends every applied filter, with empty strings for unset ones. It always asks for page 1
	 * with 10 rows, newest addtime first. The reply is handled as "list1", which replaces the
	 * shown rows.
	 */
	private void listRequest(String catid) {
		RequestParams params =new RequestParams();
		params.put("act", "list");
		params.put("mid", "9");
		params.put("page","1");
		params.put("catid",catid);
		params.put("kw",keyword);
		params.put("type",typeid);
		params.put("gender",genderid);
		params.put("marriage",marriageid);
		params.put("education",educationid);
		params.put("experience",workyearid);
		params.put("minage",minage);
		params.put("maxage",maxage);
		params.put("areaid",cityid);
		params.put("ordertype","addtime");
		params.put("orderby","desc");
		params.put("pagenum","10");
		setRequst(params, "list1");
	}

	/**
	 * Same parameters as listRequest, but with the caller's page and the "more" tag, whose reply
	 * is appended. The two parameter sets must be kept in step.
	 */
	private void listMoreRequest(String catid,String page) {
		RequestParams params =new RequestParams();
		params.put("act", "list");
		params.put("mid", "9");
		params.put("page",page);
		params.put("catid",catid);
		params.put("kw",keyword);
		params.put("type",typeid);
		params.put("gender",genderid);
		params.put("marriage",marriageid);
		params.put("education",educationid);
		params.put("experience",workyearid);
		params.put("minage",minage);
		params.put("maxage",maxage);
		params.put("areaid",cityid);
		params.put("pagenum","10");
		params.put("ordertype","addtime");
		params.put("orderby","desc");
		setRequst(params, "more");
	}
	/**
	 * Requests the category list, which onfinish handles under the "zxcate" tag.
	 */
	private void cateRequest() {
		RequestParams params=new RequestParams();
		params.put("act","column");
		params.put("mid","9");
		params.put("ctype","3");
		setRequst(params,"zxcate");
	}

	/**
	 * Branches on the request tag to parse and store each reply. Every reply, whatever its tag,
	 * ends with onRefreshComplete.
	 */
	@Override
	protected void onfinish(String content, String threadName) {
		refresh_lv.setOnLoadListener(this);
		if (threadName.equals("zxcate")) {
			// A non-empty category list gets an entry with an empty catid inserted at index 0.
			// clickIndex 0 therefore selects no category, and mCatid is reset to that empty id.
			cateList=JSON.parseArray(content, CateListBean.class);
			if(cateList!=null && cateList.size()>0){
				CateListBean listBean=new CateListBean();
				listBean.catname="全部";
				listBean.catid="";
				cateList.add(0,listBean);
				mCatid=cateList.get(0).catid;
			}
		}else if (threadName.equals("list1")) {
			try {
				// The shown list is cleared first, so the adapter bound to it drops the old rows;
				// the fresh parse then replaces the previous results.
				if(jobBeans!=null){
					jobBeans.clear();
				}
				jobBeans=JSON.parseArray(content,JobBean.class);

				// A first page with fewer than 10 rows is the last page. For example, 7 rows stops
				// load-more, while exactly 10 rows leaves it as it was.
				if(jobBeans!=null && jobBeans.size()>0){
					gridViewAdapter = new GridViewAdapter<Object,JobBean>(jobBeans,context);
					defult2List.setAdapter(gridViewAdapter);
					if (jobBeans.size()<10) {
						refresh_lv.onLoadMoreComplete();
						refresh_lv.setCanLoadMore(false);
					}
				}else{
					// This branch runs when the reply parsed to null or an empty list. The old
					// adapter is notified and load-more is turned off.
					if(jobBeans!=null && jobBeans.size()>0){
						jobBeans.clear();
					}
					alertToast("抱歉，暂无相关数据");
					if (gridViewAdapter!=null) {
						gridViewAdapter.notifyDataSetChanged();
					}
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}
			}catch (Exception e){e.printStackTrace();}
		}else if (threadName.equals("more")) {
			// A null parse becomes an empty list, so the loop below runs zero times. For example,
			// 10 rows leaves load-more on, 4 rows turns it off, and 0 rows also shows the no-data
			// toast.
			List<JobBean> moreList = JSON.parseArray(content,JobBean.class);
			if (moreList==null) moreList=new ArrayList<JobBean>();
			// Any page that is not exactly 10 rows ends load-more. An empty page or reply also
			// shows the no-data toast.
			if (moreList.size()!=10) {
				if (moreList.size()==0) {
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				}
				else {
					refresh_lv.setCanLoadMore(false);
				}
			}
			// Rows are appended to jobBeans, which the current adapter displays.
			// notifyDataSetChanged then shows them.
			for (JobBean data : moreList) {
				// jobBeans must already hold the list from an earlier list1 reply, since rows are
				// appended to it here.
				jobBeans.add(data);
			}
			if (gridViewAdapter!=null) {
				gridViewAdapter.notifyDataSetChanged();
			}
			refresh_lv.onLoadMoreComplete();
		}else if (threadName.equals("city")) {
			// The filter lists stored here and below are picked up the next time showPopupw1
			// builds the popup.
			cityList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("type")) {
			typeList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("gender")) {
			genderList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("education")) {
			educationList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("marriage")) {
			marriageList=JSON.parseArray(content, SettingBean.class);
		}else if (threadName.equals("lbt")) {
			// Only the first ad entry is used: its thumb goes into guanggaowei, and a click opens
			// WebViewActivty with its image_url and title. A null or empty list throws inside the
			// try and is caught, so no image is set.
			lbtList = JSON.parseArray(content,Def1LbtBean.class);
			try {
						Picasso.with(context)
								.load(MCResource.valueOf(lbtList.get(0).thumb))
								.placeholder(gRes.getDrawableId("default_gg"))//未加载出图片时替换图片
								.error(gRes.getDrawableId("default_gg"))
								.into(guanggaowei);

						guanggaowei.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click handler reads lbtList when the click happens, not when
								// the listener is set.
								if (!lbtList.get(0).image_url.equals("")) {
									Intent it = new Intent(context, WebViewActivty.class);
									it.putExtra("data", lbtList.get(0).image_url);
									it.putExtra("title", lbtList.get(0).title);
									context.startActivity(it);
								}
							}
						});

			}catch (Exception e){e.printStackTrace();}
		}
		refresh_lv.onRefreshComplete();
	}

	/**
	 * Pager adapter over ad entries. instantiateItem inflates a page, loads its thumb, adds the
	 * page to the container and to mAdView, and returns the page view as its key. That key matches
	 * the identity check in isViewFromObject.
	 */
	private class MyAdapter extends PagerAdapter {

		private Context mContext;
		private  List<Def1LbtBean> lbtList;
		private ArrayList<View> mAdView = new ArrayList<>();

		public MyAdapter(Context context, List<Def1LbtBean> lbtList) {
			mContext = context;
			this.lbtList = lbtList;
		}

		@Override
		public int getCount(){
			return lbtList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object obj){
			return view == obj;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String imageUrl = lbtList.get(position).getThumb();
			View view = LayoutInflater.from(mContext).inflate(gRes.getLayoutId("header_viewpager"), null);
			ImageView imageView = (ImageView) view.findViewById(gRes.getViewId("header_imageview"));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {}
			});
			Picasso.with(context).load(MCResource.valueOf(imageUrl))
					.placeholder(gRes.getDrawableId("defaultbj"))//未加载出图片时替换图片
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
	 * Holder with view fields for a row with image, title, author, time and pinglun.
	 */
	public class viewHolder {
		ImageView image;
		TextView title;
		TextView author;
		TextView time;
		TextView pinglun;
	}

	@Override
	public void onRefresh() {
		page = 1;
		listRequest(mCatid);
	}
	@Override
	public void onLoadMore() {
		++page;
		listMoreRequest(mCatid,page+"");
	}

	@Override
	protected void setOnClickListener() {
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		saixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopupw1();
			}
		});

		// The row position indexes jobBeans directly. Any error opening the detail screen is
		// caught.
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{Intent intent = new Intent(context, JobShow.class);
					intent.putExtra("id",jobBeans.get(position).itemid);
					context.startActivity(intent);
				}catch (Exception e){e.printStackTrace();}

			}
		});

		rc_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Both branches return true, so the editor action is always consumed.
				if (TextUtils.isEmpty(v.getText().toString().trim())){
					alertToast("输入您要搜索的文字");
				}else {
					// A keyword search clears the draft selections, their highlights included, and
					// the age range, then reloads page 1 with the trimmed keyword.
					page=1;
					typePosition=cityPosition=genderPosition=educationPosition=marriagePosition=workyearPosition=0;
					typeId="";
					cityId="";
					genderId="";
					educationId="";
					marriageId="";
					workyearId="";
					// Of the applied filter values, only minage and maxage are cleared here.
					// mCatid, typeid and the other applied ids still go into the request.
					minage="";
					maxage="";
					keyword=v.getText().toString().trim();
					if (keyword!=null) {
						listRequest(mCatid);
					}
				}
				return true;
			}
		});

	}

	@Override
	protected void initData() {
		lbtRequest();
		// After a reply, cateList holds at least two entries because of the inserted front entry,
		// so a size of 1 or less means no categories were loaded.
		if (cateList == null || cateList.size() <= 1) {
			cateRequest();
		}
		if (jobBeans == null || jobBeans.size() <= 0) {
			listRequest(mCatid);
		}
		getCityRequest();

	}

	/**
	 * Row views are inflated fresh for each position, without reusing convertView. Text comes from
	 * the activity's jobBeans, which is the same list passed to the constructor when onfinish
	 * builds this adapter.
	 */
	class GridViewAdapter<Q,T> extends MyBaseAdapter<T, Q> {
		private LinearLayout ll;
		private ImageView image;
		private TextView title;
		private TextView author;
		private TextView quanzhi;
		private TextView address;
		private TextView peoplenum;
		private TextView money;
		private TextView shengq;
		private TextView pinglun;
		private TextView time;
		private ImageView zhiding;
		public GridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String addtime;
			long current;
			View view = View.inflate(context, gRes.getLayoutId("job_gridview_item13"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("job_image"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			quanzhi = (TextView) view.findViewById(gRes.getViewId("quanzhi"));
			address = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			money = (TextView) view.findViewById(gRes.getViewId("money"));
			// When both salaries are "0", the text 面议 is shown; otherwise min and max are joined.
			// For example, "3000" and "5000" give "3000-5000/月".
			money.setText(jobBeans.get(position).minsalary.equals("0")&&jobBeans.get(position).maxsalary.equals("0")?"面议" :jobBeans.get(position).minsalary+"-"+jobBeans.get(position).maxsalary+"/月");

			// Loads the thumbnail resized to 200x200 and cropped by CircleTransform, with
			// defaultbj shown while loading and on error.
			Picasso.with(context).load(MCResource.valueOf(jobBeans.get(position).thumb))
					.resize(200, 200)//图片裁剪大小
					.transform(new CircleTransform())
					.placeholder(gRes.getDrawableId("defaultbj"))//未加载出图片时替换图片
					.error(gRes.getDrawableId("defaultbj"))
			.into(image);


			title.setText(jobBeans.get(position).title);
			address.setText(jobBeans.get(position).area);
			addtime = jobBeans.get(position).addtime;//发布时间戳（秒）
			current = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// addtime is in seconds, so it is multiplied by 1000 to get milliseconds for Date. A
			// non-numeric value makes Long.parseLong throw.
			Date date = new Date(Long.parseLong(addtime) * 1000);
			String formatTime = sdf.format(date);
			time.setText(formatTime);
			return view;
		}
	}

	/**
	 * Category row whose name is bold and black at position clickindex and gray elsewhere. Names
	 * come from cateList by position.
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context,gRes.getLayoutId("defult2_tools_listview_item"),null);
			LinearLayout rl=(LinearLayout) view.findViewById(gRes.getViewId("rl"));
			ViewGroup.LayoutParams layoutParams=rl.getLayoutParams();
			// The cell width is a quarter of the screen width after removing 120px; for example, a
			// 1080px screen gives (1080-120)/4 = 240px.
			layoutParams.width=(ScreenUtils.getScreenWidth(context)-120)/4;
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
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
	 * Category cell for the popup. The cell at clickIndex gets the border background, a visible iv
	 * and red text; the others get shaixuan_drawpict, a hidden iv and #999999 text.
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {


		public SxGridViewAdapter(List<T> rootMdatas, Context context) {
			super(rootMdatas, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context,gRes.getLayoutId("sx_gridview_item"),null);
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
	 * Shared grid adapter for the filter lists. The highlighted index is fixed at construction, so
	 * moving the highlight needs a new adapter. A null list counts as zero items.
	 */
	class SxTongYongGridViewAdapter extends BaseAdapter {


		List<SettingBean> mList;
		int index;

        public SxTongYongGridViewAdapter(List<SettingBean> list, int index) {
            mList = list;
            this.index = index;
        }


        @Override
        public int getCount() {
            return mList==null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view=View.inflate(context,gRes.getLayoutId("sx_gridview_item"),null);
			ImageView iv = (ImageView) view.findViewById(gRes.getViewId("iv"));
			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			// The cell shows name, falling back to areaname when name is null, as it is for city
			// entries.
			tv.setText(mList.get(position).name==null?mList.get(position).areaname:mList.get(position).name);

			if (position == index) {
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
