package com.evrorex.tp005.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.evrorex.tp005.utils.MCResource;

import java.util.List;

/**
 * An adapter over the caller's own list (not a copy), so rows added to it show after
 * notifyDataSetChanged.
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {

	protected List<T> rootMdatas;
	protected Context context;
	protected MCResource gRes;

	public MyBaseAdapter(List<T> rootMdatas, Context context) {
		this.rootMdatas = rootMdatas;
		this.context = context;
		gRes = MCResource.getInstance(context);
	}

	@Override
	public int getCount() {
		return rootMdatas == null ? 0 : rootMdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return rootMdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
