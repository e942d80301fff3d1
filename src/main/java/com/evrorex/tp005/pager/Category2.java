/*
 * Shows the mall's categories as one list in which each row has a coloured marker bar, a name and
 * a grid of child categories. A single "ctype 3" request returns entries that already carry their
 * children, so no second request is needed. When that response arrives, onfinish builds a palette
 * list that gives row i the (i mod 4)-th of four colours and attaches the row adapter. An ad image
 * is loaded the same way as in the other category screen. Tapping a child opens MallList.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.CateListAllBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.MyGridView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class Category2 extends BaseActivity {

	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;
	/**
	 * Categories with their child lists, read directly by both adapters.
	 */
	private List<CateListAllBean> cateList;
	private ListView class_lv;
	private ImageView guanggao;
	private List<Def1LbtBean> guanggaoList;
	private SharedPrefUtil prefUtil;
	private int mPosition;
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageButton qrcode,btn_right;
	private TextView titleText;
	private View reFview;
	/**
	 * Marker colour for each row index; it must hold at least cateList.size() entries, because
	 * getView indexes it by position.
	 */
	private List<String> strings;
	@Override
	protected void setContentView() {
		this.setContentView(gRes.getLayoutId("pager_index_fl2"));
	}

	@Override
	protected void initView() {
		btn_right = (ImageButton) this.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) this.findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) this.findViewById(gRes.getViewId("search"));
		class_lv = (ListView) this.findViewById(gRes.getViewId("class_lv"));
		guanggao = (ImageView) this.findViewById(gRes.getViewId("guanggao"));
		
	}

	@Override
	protected void setOnClickListener() {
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
		
	}

	/************************ 以下是逻辑代码 ****************************/

	@Override
	protected void initData() {
		// The category request is skipped once more than one category is already held, while the
		// ad is fetched on every call.
		if (cateList == null || cateList.size()<=1) {
			cateRequest();
		}
		guangGaoRequest();
	}


	/** 广告 */
	private void guangGaoRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "30");
		setRequst(params, "guangGao");
	}	
	
	/** 一级分类 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		// ctype "3" returns categories together with their child lists, routed back under the
		// "zxcate1" tag.
		params.put("ctype", "3");
		setRequst(params, "zxcate1");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		if (threadName.equals("zxcate1")) {
			cateList = JSON.parseArray(content, CateListAllBean.class);
			if (cateList != null && cateList.size() > 0) {
				// 每个分类循环使用的标记线颜色
				List<String> list=new ArrayList<String>();
				list.add("#ff9f22");
				list.add("#ff6665");
				list.add("#8a8ff9");
				list.add("#3bd078");
				// On a later response, full four-colour blocks are appended to the existing list,
				// so index i still maps to colour i mod 4.
				if (strings==null) {
					strings=new ArrayList<>();
				}
				// The loop runs size/4 + 1 times, always covering every row; for example, 10
				// categories give 10/4 = 2, so 3 passes and 12 colours for indices 0 to 9.
				int size = cateList.size()/4;
				for (int i = 0; i <=size; i++) {
					strings.addAll(list);
				}
				Log.e("info","string ==="+strings.size());
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv.setAdapter(toolsViewAdapter);
				
			}
		}  else if (threadName.equals("guangGao")) {
				guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
				if (guanggaoList != null && guanggaoList.size() > 0) {
					// Only the first ad entry is shown, with default_gg as both the placeholder
					// and the error image.
					Picasso.with(context).load(MCResource.valueOf(guanggaoList.get(0).thumb))
							.placeholder(gRes.getDrawableId("default_gg"))
							.error(gRes.getDrawableId("default_gg"))
							.into(guanggao);
					guanggao.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// An empty image_url makes the tap do nothing; otherwise the URL and
							// title are passed to WebViewActivty as "data" and "title".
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
	 * Draws one row per category, inflating a fresh view each time without reusing convertView.
	 */
	class ToolsViewAdapter extends BaseAdapter{

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_class_item2"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			TextView img = (TextView) view.findViewById(gRes.getViewId("img_line"));
			MyGridView class_gv = (MyGridView) view.findViewById(gRes.getViewId("class_gv2"));
			// Row 5, for example, takes strings.get(5), the second colour of the second block.
			img.setBackgroundColor(Color.parseColor(strings.get(position)));
			name.setText(cateList.get(position).typename);
			// Each row binds its own child adapter to its position; the field only keeps the
			// latest one.
			toolsViewAdapter2 = new ToolsViewAdapter2(position);
			class_gv.setAdapter(toolsViewAdapter2);
			return view;
		}

		@Override
		public int getCount() {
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
	 * Feeds one row's grid, where pos selects the category and position selects its child.
	 */
	class ToolsViewAdapter2 extends BaseAdapter{


		private int pos;

		public ToolsViewAdapter2(int position) {
			pos = position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, gRes.getLayoutId("index_class_item2_1"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
			
			name.setText(cateList.get(pos).child.get(position).typename);
			
			name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens MallList with the child's typeid as "mycatid" and its typename as
					// "name"; exceptions are printed and swallowed.
					try {
						Intent mIntent = new Intent(context, MallList.class);
						mIntent.putExtra("mycatid", cateList.get(pos).child.get(position).typeid);
						mIntent.putExtra("name", cateList.get(pos).child.get(position).typename);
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
			// A category whose child list is null gets an empty grid instead of being read.
			return cateList.get(pos).child == null?0:cateList.get(pos).child.size();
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
