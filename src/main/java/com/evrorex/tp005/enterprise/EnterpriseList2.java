/*
 * Shows a paged list of stores under a single banner image, lets the user like a store, and opens
 * a store's detail screen when its row is tapped. Each request goes through setRequst with a tag
 * string, and onfinish routes the reply by that tag: "list" builds the adapter, "more" appends a
 * page, "lbt" fills the banner, and "aritclezc" plus a userid records a like. The field page
 * counts loaded pages for load-more and is reset by pull refresh. Liked stores are saved in the
 * "dianzan" preferences, which the adapter reads to pick each row's like icon and to refuse a
 * second like.
 */
package com.evrorex.tp005.enterprise;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.Dp2pxUtil;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.RefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺列表
 *
 */
public class EnterpriseList2 extends BaseActivity implements RefreshListView.OnRefreshListener,RefreshListView.OnLoadMoreListener,AdapterView.OnItemClickListener{
	/**
	 * The pull-to-refresh list; its load-more and refresh callbacks come back to this activity.
	 */
	private RefreshListView refresh_lv;
	/**
	 * Banner entries from the "lbt" reply; only the first is shown, and its click listener reads
	 * it again when tapped.
	 */
	private List<Def1LbtBean> lbtList;
	private MyListAdapter myListAdapter;
	private int page = 1;
	private View reFview;
	/**
	 * Store rows shared by reference with the adapter built in the "list" branch, so appending in
	 * the "more" branch changes what the adapter shows.
	 */
	private List<EnterpriseBean> mList;
	private ImageView guanggaowei;
	/**
	 * Holds one entry per liked store, keyed by userid followed by "dianzan/dp"; any non-empty
	 * value counts as liked.
	 */
	private SharedPreferences sp;
	private ImageButton btn_right,btn_left;
	@Override
	protected void setContentView() {
		// The preferences are opened here, before any adapter row or reply handler reads sp.
		setContentView(gRes.getLayoutId("enterprise_list"));
		sp = getSharedPreferences("dianzan", MODE_PRIVATE);
	}

	@Override
	protected void initView() {
		((TextView)findViewById(gRes.getViewId("txt_title"))).setText("店铺");
		btn_right = (ImageButton)findViewById(gRes.getViewId("btn_right"));
		btn_left= (ImageButton)findViewById(gRes.getViewId("btn_left"));
		refresh_lv = (RefreshListView)findViewById(gRes.getViewId("refresh_lv"));
		// The banner header is inflated on its own and added before onfinish calls setAdapter,
		// since older Android versions only accept header views added before an adapter is set.
		reFview = View.inflate(context, gRes.getLayoutId("pager_image"), null);
		refresh_lv.addHeaderView(reFview);
		guanggaowei = (ImageView) reFview.findViewById(gRes.getViewId("guanggaowei"));
	}
	

	@Override
	protected void setOnClickListener() {
		// The refresh, load-more and item-click callbacks are implemented by this activity below.
		refresh_lv.setOnRefreshListener(this);
		refresh_lv.setOnLoadListener(this);
		refresh_lv.setOnItemClickListener(this);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Center_Index.class);
				context.startActivity(intent);
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SerchFylist.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		listRequest();
		lbtRequest();
	}
	private void lbtRequest() {//轮播图
		RequestParams params = new RequestParams();
		// Asks for the banner with item id "31", the value the server is sent as is.
		params.put("act", "ad_app");
		params.put("itemid", "31");
		setRequst(params, "lbt");
	}
	private void listRequest(){
		RequestParams params = new RequestParams();
		// Always requests page 1 with 10 stores, whatever the page field holds; paging past it
		// goes through listMoreRequest.
		params.put("act", "list_store");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "list");
	}
	private void zcRequest(String itemId) {
		RequestParams params = new RequestParams();
		params.put("act", "clike");
		// mid and op are sent as fixed values; the item id is the store's userid passed in by the
		// like button.
		params.put("mid", "4");
		params.put("itemid", itemId);
		// Sends a like for the store identified by its userid; the reply comes back under
		// "aritclezc" followed by that userid.
		params.put("op", "1");
		setRequst(params, "aritclezc" + itemId);
	}
	/**
	 * 加载更多
	 */
	private void listMoreRequest(String page){
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page", page);
		params.put("pagenum", "10");
		setRequst(params, "more");
	}
	
	@Override
	protected void onfinish(String content, String threadName) {
		List<EnterpriseBean> moreList;
		try {
			if (threadName.equals("list")) {
				// A "list" reply replaces mList and builds a new adapter over it; an empty or null
				// result leaves the current adapter in place.
				mList = JSON.parseArray(content, EnterpriseBean.class);
				if (mList!=null&&mList.size()>0) {
					myListAdapter = new MyListAdapter(mList);
					refresh_lv.setAdapter(myListAdapter);
				}
			}else if (threadName.equals("more")) {
				// A "more" reply is parsed into a separate list and copied into mList one entry at
				// a time.
				moreList = JSON.parseArray(content, EnterpriseBean.class);
				if (moreList!=null&&moreList.size()>0) {
					for (EnterpriseBean enterpriseBean : moreList) {
						mList.add(enterpriseBean);
					}
					if (myListAdapter!=null) {
						myListAdapter.notifyDataSetChanged();
					}
					// A non-empty page ends the load-more spinner here; an empty page disables
					// further loading, which ends it too.
					refresh_lv.onLoadMoreComplete();
				}else {
					// An empty page ends paging until a pull refresh sets load-more back to true.
					alertToast("抱歉，暂无相关数据");
					refresh_lv.setCanLoadMore(false);
				}
				
			}else if (threadName.startsWith("aritclezc")) {
				TongYongBean tongYongBean = JSON.parseObject(content, TongYongBean.class);
				// Only a status of "1" is saved as a like; any other status leaves the preference
				// unset, but the count already raised in the row stays.
				if (tongYongBean.status.equals("1")) {
					SharedPreferences.Editor editor = sp.edit();
					// The key is built from the userid the reply's tag carries, so each reply marks
					// the store its request liked, whatever was tapped since.
					editor.putString(threadName.substring("aritclezc".length())+"dianzan/dp", "1");
					// commit writes the preference synchronously, so the next getView sees the
					// like at once.
					editor.commit();
				}
			}else if (threadName.equals("lbt")) {
				lbtList = JSON.parseArray(content, Def1LbtBean.class);
				try {
					// Only entry 0 of the banner list is loaded; an empty or null list throws
					// here, the inner catch prints it, and the banner keeps no click listener.
					Picasso.with(context).load(MCResource.valueOf(lbtList.get(0).thumb)).placeholder(gRes.getDrawableId("default_gg")).error(gRes.getDrawableId("default_gg")).into(guanggaowei);
					guanggaowei.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty image_url makes the banner tap do nothing; otherwise the
							// URL and title go to the web view activity.
							if (!lbtList.get(0).image_url.equals("")) {
								Intent it = new Intent(context,
										WebViewActivty.class);
								it.putExtra("data", lbtList.get(0).image_url);// url
								it.putExtra("title", lbtList.get(0).title);// 标题
								context.startActivity(it);
							}
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached for every reply type unless an exception is thrown first; any exception
			// escaping the branches above is swallowed silently, but still ends the refresh
			// indicator.
			refresh_lv.onRefreshComplete();
		} catch (Exception e) {
			refresh_lv.onRefreshComplete();
		}
		 
	}

	/**
	 * Adapter over the store list; each getView inflates a new row rather than reusing
	 * convertView.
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
			// Returns the position itself rather than the store, so callers of getItem get an
			// Integer.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder per call, never set as the row's tag; the like listener below
			// captures it to update this row's view.
			final viewHolder holder = new viewHolder();
			convertView = View.inflate(context, gRes.getLayoutId("item_store_list1"), null);
			holder.logo = (ImageView) convertView.findViewById(gRes.getViewId("storeatt_item_img"));
			
			holder.img1 = (ImageView) convertView.findViewById(gRes.getViewId("img1"));
			holder.img2 = (ImageView) convertView.findViewById(gRes.getViewId("img2"));
			holder.img3 = (ImageView) convertView.findViewById(gRes.getViewId("img3"));
			holder.img4 = (ImageView) convertView.findViewById(gRes.getViewId("img4"));
			holder.img5 = (ImageView) convertView.findViewById(gRes.getViewId("img5"));
			holder.img6 = (ImageView) convertView.findViewById(gRes.getViewId("img6"));
			holder.storeName = (TextView) convertView.findViewById(gRes.getViewId("store_name"));
			holder.tejia = (TextView) convertView.findViewById(gRes.getViewId("tejia"));
			holder.address = (TextView) convertView.findViewById(gRes.getViewId("address"));
			holder.hits = (TextView) convertView.findViewById(gRes.getViewId("hits"));
			holder.dianzan = (TextView) convertView.findViewById(gRes.getViewId("storeatt_item_dianzan_tv"));
			android.view.ViewGroup.LayoutParams layoutParams = holder.img1.getLayoutParams();
			// Each thumbnail's side is a third of the screen width minus 13dp in pixels; for
			// example, with a 1080-pixel screen and 13dp coming out at 39 pixels, the side is 360
			// - 39 = 321.
			layoutParams.width = (ScreenUtils.getScreenWidth(context)  / 3) - Dp2pxUtil.dip2px(context, 13);
			layoutParams.height = (ScreenUtils.getScreenWidth(context)  / 3) - Dp2pxUtil.dip2px(context, 13);
			// A second set of params of the same size, adding 10dp of left and right margin; it is
			// used for img2 and img5.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth(context)  / 3) - Dp2pxUtil.dip2px(context, 13), (ScreenUtils.getScreenWidth(context)  / 3) - Dp2pxUtil.dip2px(context, 13));
			params.setMargins(Dp2pxUtil.dip2px(context, 10), 0, Dp2pxUtil.dip2px(context, 10), 0);
			// img1, img3, img4 and img6 share the one layout params object taken from img1.
			holder.img1.setLayoutParams(layoutParams);
			holder.img2.setLayoutParams(layoutParams);
			// This call replaces the params set on img2 just above, so img2 ends up with the
			// margined params.
			holder.img2.setLayoutParams(params);
			holder.img3.setLayoutParams(layoutParams);
			holder.img4.setLayoutParams(layoutParams);
			holder.img5.setLayoutParams(params);
			holder.img6.setLayoutParams(layoutParams);
			
			// The row position is stored on the like view so its click handler can find the store
			// in mList.
			holder.dianzan.setTag(position);
			EnterpriseBean enterpriseBean = mList.get(position);
			if (enterpriseBean!=null) {
				// The logo is resized to 200 by 200 and cut to a circle by CircleTransform, with
				// the same image as placeholder and on error.
				Picasso.with(context).load(MCResource.valueOf(enterpriseBean.thumb)).resize(200, 200).transform(new CircleTransform()).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.logo);
				holder.storeName.setText(enterpriseBean.company);
				holder.hits.setText(enterpriseBean.hits);
				holder.address.setText(enterpriseBean.area+"|"+enterpriseBean.address);
				holder.tejia.setText(enterpriseBean.new_title);
				// Built so it always holds exactly six entries: up to six thumbnails from the
				// store, then empty strings, so get(0) to get(5) below stay in range; a store with
				// eight thumbnails shows only the first six.
				List<String> mall_thumb = new ArrayList<String>();
				if (enterpriseBean.mall_thumb!=null) {
					if (enterpriseBean.mall_thumb.size()>= 6) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(4).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(5).thumb);
					}else if (enterpriseBean.mall_thumb.size() == 5) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(4).thumb);
						mall_thumb.add("");
					}else if (enterpriseBean.mall_thumb.size() == 4) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(3).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
					}else if (enterpriseBean.mall_thumb.size() == 3) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(2).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					}else if (enterpriseBean.mall_thumb.size() == 2) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add(enterpriseBean.mall_thumb.get(1).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					}else if (enterpriseBean.mall_thumb.size() == 1) {
						mall_thumb.add(enterpriseBean.mall_thumb.get(0).thumb);
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					}else if (enterpriseBean.mall_thumb.size() == 0) {
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
						mall_thumb.add("");
					}
					
					// The six loads run only when mall_thumb is non-null; without it the image
					// views keep whatever the inflated layout gives them.
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(0))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img1);
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(1))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img2);
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(2))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img3);
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(3))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img4);
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(4))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img5);
					Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(5))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(holder.img6);
				}
				
				// A stored like shows the selected icon; otherwise the default one is shown.
				if (!sp.getString(mList.get(position).userid+"dianzan/dp", "").equals("")) {
					Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
					// setCompoundDrawables uses the drawable's own bounds, so they are set from
					// its minimum size first or the icon would not be sized.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),    nav_up.getMinimumHeight());
					holder.dianzan.setCompoundDrawables(nav_up, null, null, null); 
				}else {
					Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("zan_pingdefult"));
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),    nav_up.getMinimumHeight());
					holder.dianzan.setCompoundDrawables(nav_up, null, null, null); 
				}
				// The like count is the server's agree string, or the value already raised locally
				// by a tap.
				holder.dianzan.setText(mList.get(position).agree);
				
			}
			holder.dianzan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position comes back from the tag set in getView.
					int tag = (Integer) v.getTag();
					
					if (!sp.getString(mList.get(tag).userid+"dianzan/dp", "").equals("")) {
						alertToast("您已经赞过");
					}else {
						// Shown as server count plus one before the server answers, and kept in
						// the list entry so a redraw of the row shows it too. A non-numeric agree
						// throws NumberFormatException here.
						mList.get(tag).agree = Integer.parseInt(mList.get(tag).agree)+1+"";
						holder.dianzan.setText(mList.get(tag).agree);
						Drawable nav_up=context.getResources().getDrawable(gRes.getDrawableId("dp_zan_sel"));
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),    nav_up.getMinimumHeight());
						holder.dianzan.setCompoundDrawables(nav_up, null, null, null); 
						// The request uses this store's userid; its reply tag carries that userid
						// back to onfinish.
						zcRequest(mList.get(tag).userid);
					}
				}
			});
			return convertView;
		}
		
		
	}

	@Override
	public void onLoadMore() {
		// The page number rises before the request; a refresh, which asks for page 1 afresh,
		// sets it back to 1.
		page++;
		listMoreRequest(page+"");
	}


	@Override
	public void onRefresh() {
		// Reloads page 1 and the banner, and lets load-more run again from page 2; the refresh
		// indicator is cleared once each reply arrives.
		page = 1;
		refresh_lv.setOnLoadListener(this);
		initData();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are header rows (the list's own and the banner), not stores, so taps on
		// them open nothing.
		if (position>1) {
			// Opens the store detail screen with the store's userid under "id".
			Intent intent = new Intent(context,EnterpriseShow.class);
			// The position counts the list's header rows; offset 2 maps the first store row to
			// mList index 0, so the pager_image header and one more leading row must stay ahead of
			// the data rows.
			intent.putExtra("id", mList.get(position-2).userid);
			startActivity(intent);
		}
	}
	
	/**
	 * Row view references filled in getView; the holder is built anew for each row rather than
	 * kept across redraws.
	 */
	class viewHolder{
		public MyGridView item_gv;
		public LinearLayout item_ll;
		public ImageView img1,img2,img3,img4,img5,img6;
		public ImageView logo;
		public TextView storeName;
		public TextView tejia;
		public TextView update;//最新动态
		public TextView dianzan;
		public TextView address;
		public TextView hits;
		public TextView zxzx;
	}
	/**
	 * Adapter for a list of thumbnail paths, one image per entry.
	 */
	class MyhorListAdapter extends BaseAdapter {
		List<String> mall_thumb;
		public MyhorListAdapter(List<String> mall_thumb) {
			this.mall_thumb = mall_thumb;
		}
		@Override
		public int getCount() {
			// The count is the size of the path list given to the constructor.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = View.inflate(context,
					gRes.getLayoutId("item_img_list1"), null);
			// 没有复用
			ImageView item_img = (ImageView) convertView
					.findViewById(gRes.getViewId("item_img"));
			android.view.ViewGroup.LayoutParams layoutParams = item_img.getLayoutParams();
			// Square side is a third of the screen width minus 20 pixels; for example, a
			// 1080-pixel screen gives 360 - 20 = 340.
			layoutParams.width = ScreenUtils.getScreenWidth(context) / 3 - 20;
			layoutParams.height = ScreenUtils.getScreenWidth(context) / 3 - 20;
			item_img.setLayoutParams(layoutParams);
			// Each entry's path is loaded through MCResource.valueOf, with the "defaultbj" image
			// as placeholder and on error.
			Picasso.with(context).load(MCResource.valueOf(mall_thumb.get(position))).placeholder(gRes.getDrawableId("defaultbj")).error(gRes.getDrawableId("defaultbj")).into(item_img);
			return convertView;
		}

	}

}
