/*
 * Shows one page of up to four category tiles, each with an image and a name, and opens MallList
 * for the tapped category. The constructor copies only the requested page's slice of the full
 * list, and getView inflates a new index_tools_item tile for each slot, with mallquantu1 as the
 * fallback image.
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

/**
 * 应用程序适配器.
 */
public class AppAdapter4 extends BaseAdapter {
	private List<CateListBean> mList;
	private Context mContext;
	private PackageManager pm;
	private LinearLayout myll;
	private TextView collection_tv, title, content;
	private ImageView imgv, imgv1;
	private String image;
	private CateListBean bean;
	private MCResource gRes;

	/**
	 * Tiles per page; the constructor multiplies the page index by it to find where the slice
	 * begins.
	 */
	public static final int APP_PAGE_SIZE = 4;

	public AppAdapter4(Context context, List<CateListBean> beans, int page) {
		mContext = context;
		gRes = MCResource.getInstance(mContext);
		pm = context.getPackageManager();
		mList = new ArrayList<CateListBean>();

		// With beans of ten entries, page 0 copies indices 0 to 3, page 2 copies only 8 and 9, and
		// page 3 copies nothing because the start is past beans.size().
		final int iEnd = page * APP_PAGE_SIZE + APP_PAGE_SIZE;
		for (int i = page * APP_PAGE_SIZE; i < beans.size() && i < iEnd; i++) {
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// No view is reused, so each call inflates a new tile and attaches a new click listener to
		// it.
		View view = View.inflate(mContext, gRes.getLayoutId("index_tools_item"), null);
		TextView name = (TextView) view.findViewById(gRes.getViewId("name"));
		ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));
		myll = (LinearLayout) view.findViewById(gRes.getViewId("rl"));
		// Stores the position on the view so the click handler can read it from the clicked view,
		// since myll is reassigned on every getView call.
		myll.setTag(position);
		String thumb = mList.get(position).thumb;
		// A null or empty thumb skips Picasso and shows mallquantu1 right away; otherwise Picasso
		// loads the thumb and uses mallquantu1 as both placeholder and error image.
		if (thumb != null) {
			if (thumb.equals("")) {
				img.setImageResource(gRes.getDrawableId("mallquantu1"));
			} else {
				Picasso.with(mContext).load(MCResource.valueOf(thumb)).placeholder(gRes.getDrawableId("mallquantu1"))
						.error(gRes.getDrawableId("mallquantu1")).into(img);
			}
		} else {
			img.setImageResource(gRes.getDrawableId("mallquantu1"));
		}
		name.setText(mList.get(position).typename);
		myll.setOnClickListener(new View.OnClickListener() {
			private CateListBean cateBean;

			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				cateBean = mList.get(tag);
				Intent mIntent = new Intent(mContext, MallList.class);
				// MallList receives the category id under "mycatid" and its display name under
				// "name".
				mIntent.putExtra("mycatid", cateBean.typeid);
				mIntent.putExtra("name", cateBean.typename);
				mContext.startActivity(mIntent);
			}
		});
		return view;
	}

}
