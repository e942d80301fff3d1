/*
 * Shows a category browser for the mall, loaded from server requests whose replies come back
 * through onfinish, keyed by a thread name. initData asks for the first-level list and an ad
 * banner. The first-level list is shown in class_lv1, and the selected entry's children are shown
 * in the horizontal strip. Picking a child sends cateRequest2, whose reply fills class_gv2 with
 * groups that expand into grids of items that open MallList. Selection lives in each bean's flag
 * field, and the adapters read cateList and cateList2 directly, so a list must be assigned before
 * its adapter is created.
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
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.List;

public class Category3 extends BaseActivity {
	private SharedPrefUtil prefUtil;
	private ImageButton btn_right;
	private ImageButton qrcode;
	private TextView titleText;
	private ToolsViewAdapter toolsViewAdapter;
	private ToolsViewAdapter2 toolsViewAdapter2;
	private ToolsViewAdapter4 toolsViewAdapter4;
	private MyListView class_lv1;
	private HorizontalListView class_hlv;
	private MyListView class_gv2;

	private List<CateListAllBean> cateList;
	private List<CateListAllBean> cateList2;
	private List<BrandBean> brandBeans;
	private int mPosition;
	private ImageView guanggao;
	private List<Def1LbtBean> guanggaoList;
	/**
	 * Request code passed with the scan intent, so onActivityResult can tell the scan reply apart.
	 */
	private static final int REQUEST_CODE_SCAN = 0;
	private ImageView image;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("pager_index_fl3"));
	}

	@Override
	protected void initView() {
		prefUtil = new SharedPrefUtil(context, "dianzan");
		btn_right = (ImageButton) findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageButton) findViewById(gRes.getViewId("shoucang"));
		titleText = (TextView) findViewById(gRes.getViewId("search"));
		class_lv1 = (MyListView) findViewById(gRes.getViewId("class_lv1"));
		class_hlv = (HorizontalListView) findViewById(gRes.getViewId("class_hlv"));
		class_gv2 = (MyListView) findViewById(gRes.getViewId("class_gv2"));
		guanggao = (ImageView) findViewById(gRes.getViewId("guanggao"));
	}

	@Override
	protected void setOnClickListener() {
		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan is started from this screen, so the scan result is delivered to its
				// onActivityResult.
				Intent intent=new Intent(context, CaptureActivity.class);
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
		// 一级分类
		class_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// This field belongs to the listener, so the assignment below replaces it and leaves
			// the activity's toolsViewAdapter4 on the adapter built in onfinish.
			private ToolsViewAdapter4 toolsViewAdapter4;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every first-level flag so exactly one entry stays highlighted after the
				// adapter redraws.
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(position).flag = true;

				// A category without children sends no second-level request; the previous
				// second-level panel is only emptied.
				if (cateList.get(position).child != null
						&& cateList.get(position).child.size() > 0) {
					// For example, picking position 2 with four children flags cateList[2] and
					// child 0, empties the second-level panel, and requests the list for child 0's
					// typeid.
					for (int j = 0; j < cateList.get(position).child.size(); j++) {
						cateList.get(position).child.get(j).flag = false;
					}

					cateList.get(position).child.get(0).flag = true;

					if (cateList2 != null) {
						cateList2.clear();
						toolsViewAdapter2.notifyDataSetChanged();
					}

					cateRequest2(cateList.get(position).child.get(0).typeid);
				} else if (cateList2 != null) {
					cateList2.clear();
					toolsViewAdapter2.notifyDataSetChanged();
				}
				toolsViewAdapter.notifyDataSetChanged();
				// A new strip adapter is built for the picked position, because ToolsViewAdapter4
				// fixes its index in the constructor.
				toolsViewAdapter4 = new ToolsViewAdapter4(position);
				class_hlv.setAdapter(toolsViewAdapter4);
			}

		});
	}
	
	@Override
	protected void initData() {
		cateRequest();
		guangGaoRequest();

	}

	/**
	 * Asks for the first-level list (ctype 3); the reply arrives in onfinish under "zxcate1".
	 */
	private void cateRequest() {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "3");
		setRequst(params, "zxcate1");
	}

	/**
	 * Asks for the groups under one strip entry (ctype 4, parentid = its typeid); the reply
	 * arrives under "zxcate2".
	 */
	private void cateRequest2(String id) {
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "4");
		params.put("parentid", id);
		setRequst(params, "zxcate2");
	}

	// 广告
	private void guangGaoRequest() {
		// Requests ad item 30; its reply is handled under "guangGao".
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "30");
		setRequst(params, "guangGao");
	}

	@Override
	protected void onfinish(String content, String threadName) {
		// Replaces cateList, and later clicks read this new list. An empty or null parse leaves
		// the old adapters in place.
		if (threadName.equals("zxcate1")) {
			cateList = JSON.parseArray(content, CateListAllBean.class);
			if (cateList != null && cateList.size() > 0) {

				// Selects the first entry and its first child by default, matching what the user
				// gets after tapping that entry.
				for (int i = 0; i < cateList.size(); i++) {
					cateList.get(i).flag = false;
				}
				cateList.get(0).flag = true;

				if (cateList.get(0).child != null
						&& cateList.get(0).child.size() > 0) {
					for (int j = 0; j < cateList.get(0).child.size(); j++) {
						cateList.get(0).child.get(j).flag = false;
					}

					cateList.get(0).child.get(0).flag = true;

					if (cateList2 != null) {
						cateList2.clear();
						toolsViewAdapter2.notifyDataSetChanged();
					}

					// The default first child drives the first second-level request, matching the
					// selection set just above.
					cateRequest2(cateList.get(0).child.get(0).typeid);
				}

				// The adapters are created only after cateList is set, because their getCount and
				// getView read it directly.
				toolsViewAdapter = new ToolsViewAdapter();
				class_lv1.setAdapter(toolsViewAdapter);

				toolsViewAdapter4 = new ToolsViewAdapter4(0);
				class_hlv.setAdapter(toolsViewAdapter4);

			}
		} else if (threadName.equals("zxcate2")) {
			// Empties the old groups first, so a reply that is too short or fails to parse leaves
			// an empty panel rather than stale groups.
			if (cateList2 != null) {
				cateList2.clear();
				toolsViewAdapter2.notifyDataSetChanged();
			}

			if (content.length() > 6) {

				cateList2 = JSON.parseArray(content, CateListAllBean.class);
				if (cateList2 != null && cateList2.size() > 0) {

					// Clearing each flag starts every group collapsed until its name is tapped.
					for (int i = 0; i < cateList2.size(); i++) {
						cateList2.get(i).flag = false;
					}

					toolsViewAdapter2 = new ToolsViewAdapter2();
					class_gv2.setAdapter(toolsViewAdapter2);
				}

			}
		}
		else if (threadName.equals("guangGao")) {
			guanggaoList = JSON.parseArray(content, Def1LbtBean.class);
			if (guanggaoList != null && guanggaoList.size() > 0) {

				// The same default_gg drawable is used while the image loads and if loading fails.
				Picasso.with(context)
						.load(gRes.valueOf(guanggaoList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg")).into(guanggao);

				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tap opens a web page only when the ad has an image_url; otherwise it
						// does nothing.
						if (!guanggaoList.get(0).image_url.equals("")) {
							Intent it = new Intent(context,
									WebViewActivty.class);
							it.putExtra("data", guanggaoList.get(0).image_url);
							it.putExtra("title", guanggaoList.get(0).title);
							context.startActivity(it);
						}
					}
				});
			}
		}

	}

	/**
	 * Lists the children of one first-level entry, whose index pos is fixed when the adapter is
	 * made.
	 */
	class ToolsViewAdapter4 extends BaseAdapter {
		private int pos = 0;

		public ToolsViewAdapter4(int position) {
			pos = position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item3"), null);
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			// The child flagged as selected uses main_color, and the others use text_color.
			if (cateList.get(pos).child.get(position).flag)
				name.setTextColor(context.getResources().getColor(
						gRes.getColorId("main_color")));
			else
				name.setTextColor(context.getResources().getColor(
						gRes.getColorId("text_color")));

			name.setText(cateList.get(pos).child.get(position).typename);

			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves the selection to the tapped child, redraws the strip and loads that
					// child's groups into class_gv2.
					for (int i = 0; i < cateList.get(pos).child.size(); i++) {
						cateList.get(pos).child.get(i).flag = false;
					}
					cateList.get(pos).child.get(position).flag = true;
					notifyDataSetChanged();
					cateRequest2(cateList.get(pos).child.get(position).typeid);
				}

			});

			return view;
		}

		@Override
		public int getCount() {
			// A first-level category without children shows an empty strip.
			return cateList.get(pos).child == null ? 0 : cateList.get(pos).child.size();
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
	 * Lists the groups from cateList2; each row holds a name and a grid of that group's children.
	 */
	class ToolsViewAdapter2 extends BaseAdapter {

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


		/**
		 * Overwritten for every row; each row's grid keeps its own adapter through setAdapter.
		 */
		private ToolsViewAdapter3 toolsViewAdapter3;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item3_1"), null);

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			final MyGridView class_gv = (MyGridView) view
					.findViewById(gRes.getViewId("class_gv2"));

			// Only a flagged group's grid is made visible here. Other rows keep the visibility
			// their inflated layout gives them.
			if (cateList2.get(position).flag)
				class_gv.setVisibility(View.VISIBLE);

			name.setText(cateList2.get(position).typename);

			toolsViewAdapter3 = new ToolsViewAdapter3(position);
			class_gv.setAdapter(toolsViewAdapter3);

			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a name flags that group alone and redraws, so the expanded grid
					// follows the last tap.
					for (int i = 0; i < cateList2.size(); i++) {
						cateList2.get(i).flag = false;
					}
					cateList2.get(position).flag = true;
					notifyDataSetChanged();
				}

			});
			return view;

		}

	}

	/**
	 * Shows the children of group pos in cateList2 as a grid inside that group's row.
	 */
	class ToolsViewAdapter3 extends BaseAdapter {

		private int pos;

		public ToolsViewAdapter3(int position) {
			pos = position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item3_2"), null);

			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			name.setText(cateList2.get(pos).child.get(position).typename);

			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens MallList with the item's typeid as mycatid and its typename as the
					// title. Any exception is printed, and the screen stays put.
					try {
						Intent mIntent = new Intent(context, MallList.class);
						// 添加版块id
						mIntent.putExtra("mycatid", cateList2.get(pos).child
								.get(position).typeid);
						mIntent.putExtra("name", cateList2.get(pos).child.get(
								position).typename);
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
			// A group without children gets an empty grid instead of a null dereference.
			return cateList2.get(pos).child == null ? 0 : cateList2.get(pos).child.size();
		}

		@Override
		public Object getItem(int item) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

	}

	/**
	 * Draws the first-level column, reading cateList on every call.
	 */
	class ToolsViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cateList.size();
		}

		@Override
		public Object getItem(int item) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("index_class_item1"), null);
			TextView name = (TextView) view.findViewById(gRes
					.getViewId("name"));

			// The selected entry gets a grey background and main_color text, so it stands out from
			// the white unselected rows.
			if (cateList.get(position).flag){
				name.setBackgroundColor(Color.parseColor("#F0F0F0"));
				name.setTextColor(context.getResources().getColor(
					gRes.getColorId("main_color")));
			}else{
				name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				name.setTextColor(context.getResources().getColor(
					gRes.getColorId("text_color")));
			}
			name.setText(cateList.get(position).typename);
			return view;

		}

	}

	
}
