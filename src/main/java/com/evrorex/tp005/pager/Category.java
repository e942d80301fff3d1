/*
 * Shows the mall's category browser, with a first-level list on the left and a second-level list
 * whose rows each hold a grid of third-level entries. Network responses come back through
 * onfinish, keyed by the tag given to setRequst: "zxcate1" fills the first-level list, "zxcate2"
 * fills the second level and "guangGao" loads a single ad image. The first-level response
 * auto-selects its first entry and fetches that entry's children, and a tap on another first-level
 * row re-marks the selection and fetches again. The adapters read the shared cateList and
 * cateList2 fields directly, so replacing or clearing those lists changes what they draw. Tapping
 * a third-level entry opens MallList for that category.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.brand.BrandBean;
import com.evrorex.tp005.domain.CateListAllBean;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.List;

/**
 * 商城分类
 */
public class Category extends BaseActivity {

	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;
	/**
	 * First-level categories from the "zxcate1" response; after a response or a tap, exactly one
	 * entry has flag set, and that flag drives the highlight.
	 */
	private List<CateListBean> cateList;
	/**
	 * Second-level categories for the selected first-level entry; each entry's child list feeds
	 * the nested grid in its row.
	 */
	private List<CateListAllBean> cateList2;
	private MyListView class_lv1;
	private MyGridView pinpai_gv;
	private MyListView class_gv2;
	private ImageView guanggao;
	private List<Def1LbtBean> guanggaoList;
	private List<BrandBean> brandBeans;
	private SharedPrefUtil prefUtil;
	private int mPosition;
	/**
	 * Request code passed when the scanner activity is started for a result.
	 */
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageButton qrcode,btn_right;
	private TextView titleText;
	private ImageView image;
	@Override
	protected void setContentView() {
		this.setContentView(gRes.getLayoutId("pager_index_fl1"));
	}

	@Override
	protected void initView() {
		prefUtil = new SharedPrefUtil(context, "dianzan");
		btn_right = (ImageButton) this.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) this.findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) this.findViewById(gRes.getViewId("search"));
		class_lv1 = (MyListView) this.findViewById(gRes.getViewId("class_lv1"));
		pinpai_gv = (MyGridView) this.findViewById(gRes.getViewId("pinpai_gv"));
		class_gv2 = (MyListView) this.findViewById(gRes.getViewId("class_gv2"));
		guanggao = (ImageView) this.findViewById(gRes.getViewId("guanggao"));
		
	}

	@Override
	protected void setOnClickListener() {
		// The scan button starts CaptureActivity for a result rather than with a plain start.
		qrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaptureActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SCAN);
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
				
			}
		});
		// Switches the selected first-level category and reloads the second level for it.
		class_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every flag before setting the tapped one keeps a single row
				// highlighted, and the notify makes getView repaint the colours.
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(position).flag = true;
				toolsViewAdapter.notifyDataSetChanged();
				
				// The old second-level rows are emptied at once so they are not shown under the
				// new selection while the request runs; the null check covers taps before any
				// "zxcate2" response has arrived.
				if (cateList2!=null) {
					cateList2.clear();
					toolsViewAdapter2.notifyDataSetChanged();
				}
				// The response replaces cateList2 in onfinish under the "zxcate2" tag.
				cateRequest2(cateList.get(position).typeid);
			}
				
		});
		
	}

	/************************ 以下是逻辑代码 ****************************/

	@Override
	protected void initData() {
		// Both requests go out together; onfinish tells their responses apart by tag, so their
		// arrival order does not matter.
		cateRequest();
		guangGaoRequest();
	}

	/** 一级分类 */
	private void cateRequest() {
		// ctype "1" selects the first-level list, and the tag routes the reply to the "zxcate1"
		// branch.
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate1");
	}

	/** 二级分类 */
	private void cateRequest2(String id) {
		// ctype "4" plus parentid asks for the children of one first-level typeid, with the reply
		// tagged "zxcate2".
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "4");
		params.put("parentid", id);
		setRequst(params, "zxcate2");
	}

	/** 广告 */
	private void guangGaoRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "30");
		setRequst(params, "guangGao");
	}	

	@Override
	protected void onfinish(String content, String threadName) {
		// Each branch matches the tag that one of the request methods passed to setRequst.
		if (threadName.equals("zxcate1")) {
			cateList = JSON.parseArray(content, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// The children of the first entry are requested straight away, so the screen opens
				// with the first category already selected and expanded.
				cateRequest2(cateList.get(0).typeid);
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(0).flag = true;
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv1.setAdapter(toolsViewAdapter);
				
			}
		} else if (threadName.equals("zxcate2")) {
			// A body of six characters or fewer is not parsed, and the second-level list is left
			// as it was.
			if (content.length() > 6) {
				cateList2 = JSON.parseArray(content, CateListAllBean.class);
				if (cateList2 != null && cateList2.size() > 0) {
					// A fresh adapter is attached for each response; since it reads the cateList2
					// field, it always shows the list parsed just above.
					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
					
				}
			}
		} else if (threadName.equals("guangGao")) {
				// Only the first ad entry is used; default_gg is shown while the image loads and
				// if loading fails.
				guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
				if (guanggaoList != null && guanggaoList.size() > 0) {
					Picasso.with(context).load(MCResource.valueOf(guanggaoList.get(0).thumb))
							.placeholder(gRes.getDrawableId("default_gg"))
							.error(gRes.getDrawableId("default_gg"))
							.into(guanggao);
					guanggao.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// An empty image_url leaves the tap with no effect; otherwise
							// WebViewActivty receives the URL as "data" and the ad title as
							// "title".
							if (!guanggaoList.get(0).image_url.equals("")) {
								Intent it=new Intent(context, WebViewActivty.class);
								it.putExtra("data",guanggaoList.get(0).image_url);
								it.putExtra("title",guanggaoList.get(0).title);
								context.startActivity(it);
							}
						}
					});
				}
		}
	}

	/**
	 * Draws the first-level rows, inflating a new view on every call without reusing convertView.
	 */
	class ToolsViewAdapter extends BaseAdapter{

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_class_item1"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			// The selected row gets a light grey background and main_color text; every other row
			// gets white and text_color.
			if (cateList.get(position).flag) {
				name.setBackgroundColor(Color.parseColor("#F0F0F0"));
				name.setTextColor(context.getResources().getColor(gRes.getColorId("main_color")));
			}else {
				name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				name.setTextColor(context.getResources().getColor(gRes.getColorId("text_color")));
			}
			name.setText(cateList.get(position).typename);
			
			return view;
		}

		@Override
		public int getCount() {
			// The count is read live from cateList, so it follows the list after each notify.
			return cateList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	}
	
	/**
	 * Draws the second-level rows, each a name above a grid of that entry's children.
	 */
	class ToolsViewAdapter2 extends BaseAdapter{

		private ToolsViewAdapter3 toolsViewAdapter3;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_class_item1_1"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			TextView view1 = (TextView) view.findViewById(gRes.getViewId("img_line"));
			MyGridView class_gv = (MyGridView) view.findViewById(gRes.getViewId("class_gv2"));
			
			name.setText(cateList2.get(position).typename);
			
			// Every row gets its own ToolsViewAdapter3 bound to its position; the field only keeps
			// the most recently made one.
			toolsViewAdapter3 = new ToolsViewAdapter3(position);
			class_gv.setAdapter(toolsViewAdapter3);
			return view;
		}

		@Override
		public int getCount() {
			return cateList2.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	}
	
	/**
	 * Feeds the grid for one second-level row, where pos is that row's index in cateList2 and
	 * position indexes its child list.
	 */
	class ToolsViewAdapter3 extends BaseAdapter{

		private int pos;

		public ToolsViewAdapter3(int position) {
			pos = position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_class_item2_1"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			
			name.setText(cateList2.get(pos).child.get(position).typename);
			
			name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens MallList with the child's typeid as "mycatid" and its typename as
					// "name"; any exception is printed and the tap then does nothing else.
					try {
						Intent mIntent = new Intent(context, MallList.class);
						mIntent.putExtra("mycatid", cateList2.get(pos).child.get(position).typeid);
						mIntent.putExtra("name", cateList2.get(pos).child.get(position).typename);
						context.startActivity(mIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			// A null child list yields zero cells, so that row shows an empty grid.
			return cateList2.get(pos).child == null?0:cateList2.get(pos).child.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	}
	
}
