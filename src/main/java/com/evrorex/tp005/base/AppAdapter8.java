/*
 * Builds a page of up to four category tiles from the index_tools_item_1 layout, with default_lm
 * as the fallback image. The constructor selects one page of beans from the full list. getView
 * binds the name and thumbnail to a new tile. A click on the tile's row reads its position tag and
 * launches MallList with that category's typeid and typename.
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

import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.utils.MCResource;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter8 extends BaseAdapter {
	// 每一页展示4个
	public static final int APP_PAGE_SIZE = 4;
	private Context mContext;
	private List<CateListBean> mList;
	private PackageManager pm;
	private LinearLayout myll;
	private CateListBean bean;
	private TextView title;
	private String image;
	private TextView content;
	private ImageView imgv;
	private ImageView imgv1;
	private TextView collection_tv;
	private MCResource gRes;

	public AppAdapter8(Context context, List<CateListBean> beans, int page) {
		mContext = context;
		gRes       = MCResource.getInstance(mContext);
		// PackageManager，获得该应用程序包管理器
		pm = context.getPackageManager();
		// Page numbering starts at 0: page 0 copies indices 0 to 3, page 1 copies 4 to 7, and a
		// page past the end leaves the adapter empty.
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
		View view=View.inflate(mContext, gRes.getLayoutId("index_tools_item_1"), null);
		LinearLayout ll = (LinearLayout) view.findViewById(gRes.getViewId("ll_tab_bg"));
		TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
		ImageView img   = (ImageView) view.findViewById(gRes.getViewId("img"));
		myll  = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
		// 给当前位置的视图设置一个标志位
		myll.setTag(position);
		String thumb = mList.get(position).thumb;
		// A non-empty thumb is loaded by Picasso, with default_lm shown while loading and on
		// failure. A null thumb gets default_lm at once, with no load.
		if(thumb!=null){
			if(thumb.equals("")){
				
			}else{
				Picasso.with(mContext)
	            .load(MCResource.valueOf(thumb))
	            .placeholder(gRes.getDrawableId("default_lm"))
	            .error(gRes.getDrawableId("default_lm"))
	            .into(img);
			}
		}else{
			img.setImageResource(gRes.getDrawableId("default_lm"));
		}
		
		name.setText(mList.get(position).typename);
		// The extras "mycatid" and "name" are the keys MallList receives for the chosen category.
		myll.setOnClickListener(new View.OnClickListener() {

			private CateListBean cateBean;
			@Override
			public void onClick(View v) {
				// Each tile's own row holds its position, so reading the tag from v identifies the
				// right bean even after myll has been reassigned for a later tile.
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
