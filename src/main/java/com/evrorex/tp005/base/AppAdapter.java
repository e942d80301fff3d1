/*
 * Supplies one page of category entries to a grid or list view. The constructor copies at most
 * four beans from the full list, starting at page times four, and getView builds a tile per entry
 * showing its name and thumbnail. Each tile's clickable row carries its position as a tag, so the
 * click handler can look the bean up again and open MallList with that category's id and name.
 * Layout, view and drawable ids are all resolved by name through MCResource.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.utils.MCResource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends BaseAdapter {
	// 每一页展示4个
	public static final int APP_PAGE_SIZE = 4;
	private Context mContext;
	private List<CateListBean> mList;
	private PackageManager pm;
	private ImageLoader imageLoar;
	private LinearLayout myll;
	private CateListBean bean;
	private TextView title;
	private String image;
	private TextView content;
	private ImageView imgv;
	private ImageView imgv1;
	private TextView collection_tv;
	private MCResource gRes;

	public AppAdapter(Context context, List<CateListBean> beans, int page) {
		mContext = context;
		gRes       = MCResource.getInstance(mContext);
		// PackageManager，获得该应用程序包管理器
		pm = context.getPackageManager();
		// Example: with 10 beans, page 2 copies indices 8 and 9 and stops at the list end, while
		// page 3 copies nothing, so getCount returns 0. A negative page makes the first get call
		// throw.
		mList = new ArrayList<CateListBean>();
		// 初始化页面展示的图标们并将信息保存在list中
		for (int i = page * APP_PAGE_SIZE, j = 0; i < beans.size()
				&& j < APP_PAGE_SIZE; i++, j++) {
			mList.add(beans.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=View.inflate(mContext, gRes.getLayoutId("index_tools_item"), null);
		TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
		ImageView img   = (ImageView) view.findViewById(gRes.getViewId("img"));
		myll  = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
		// 给当前位置的视图设置一个标志位
		myll.setTag(position);
		String thumb = mList.get(position).thumb;
		// A null or empty thumb shows the mallquantu2 drawable directly. Otherwise Picasso shows
		// that drawable while loading and again if the load fails.
		if(thumb!=null){
			if(thumb.equals("")){
				img.setImageResource(gRes.getDrawableId("mallquantu2"));
			}else{
				Picasso.with(mContext)
	            .load(MCResource.valueOf(thumb))
	            .placeholder(gRes.getDrawableId("mallquantu2"))
	            .error(gRes.getDrawableId("mallquantu2"))
	            .into(img);
			}
		}else{
			img.setImageResource(gRes.getDrawableId("mallquantu2"));
		}
		
		name.setText(mList.get(position).typename);
		// The listener is attached per tile and reads the position back from the tag rather than
		// capturing it, so the same handler code works for every row.
		myll.setOnClickListener(new View.OnClickListener() {

			private CateListBean cateBean;
			@Override
			public void onClick(View v) {
				// The position comes from the clicked view's tag rather than the myll field, which
				// each later getView call overwrites.
				int tag = (Integer) v.getTag();
				cateBean = mList.get(tag);
				Intent mIntent = new Intent(mContext, MallList.class);
				mIntent.putExtra("mycatid", cateBean.typeid);
				mIntent.putExtra("name", cateBean.typename);
				mContext.startActivity(mIntent);
			}

		});
		return view;
	}

}
