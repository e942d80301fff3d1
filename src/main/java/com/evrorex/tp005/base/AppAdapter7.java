/*
 * Works like AppAdapter, but each tile uses the index_tools_item116 layout and the mallquantu4
 * fallback image. The constructor keeps only the beans for the requested page, and getView fills a
 * new tile with the bean's typename and thumbnail. Tapping the tile's row starts MallList with the
 * category's typeid under "mycatid" and its typename under "name". All resource ids come from
 * MCResource lookups by name.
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

public class AppAdapter7 extends BaseAdapter {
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

	public AppAdapter7(Context context, List<CateListBean> beans, int page) {
		mContext = context;
		gRes       = MCResource.getInstance(mContext);
		// PackageManager，获得该应用程序包管理器
		pm = context.getPackageManager();
		// The loop below stops at whichever comes first: four copied entries or the end of beans.
		// For example, 6 beans with page 1 copies indices 4 and 5 only.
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
		View view=View.inflate(mContext, gRes.getLayoutId("index_tools_item116"), null);
		TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
		ImageView img   = (ImageView) view.findViewById(gRes.getViewId("img"));
		myll  = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
		// 给当前位置的视图设置一个标志位
		myll.setTag(position);
		String thumb = mList.get(position).thumb;
		// Null and empty thumbs both fall back to mallquantu4 with no network load. A non-empty
		// thumb goes through MCResource.valueOf before Picasso fetches it into img.
		if(thumb!=null){
			if(thumb.equals("")){
				img.setImageResource(gRes.getDrawableId("mallquantu4"));
			}else{
				Picasso.with(mContext)
	            .load(MCResource.valueOf(thumb))
	            .placeholder(gRes.getDrawableId("mallquantu4"))
	            .error(gRes.getDrawableId("mallquantu4"))
	            .into(img);
			}
		}else{
			img.setImageResource(gRes.getDrawableId("mallquantu4"));
		}
		
		name.setText(mList.get(position).typename);
		// Each click re-reads the row's tag, so a tile always opens the bean at the position it
		// was built for.
		myll.setOnClickListener(new View.OnClickListener() {

			private CateListBean cateBean;
			@Override
			public void onClick(View v) {
				// The tag was set to the position in getView, and the cast requires it to be an
				// Integer.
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
