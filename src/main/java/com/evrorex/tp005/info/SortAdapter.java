/*
 * Shows the caller's sorted SortModel list one row per entry, revealing each row's letter heading
 * only where a new letter begins; the list is held by reference, so its order decides where
 * headings fall.
 */
package com.evrorex.tp005.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex51976sc.templte.R;
import com.example.sortlistview.SortModel;

import java.util.List;

/**
 * The sorted city list: row i is list[i] (no extra rows), under its letter's heading where that
 * letter starts.
 */
public class SortAdapter extends BaseAdapter {

	private final Context context;
	private final List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one, which is why the heading's visibility is set on
		// every call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.sort_list_item, null);
		}
		SortModel model = list.get(position);
		String letter = model.getSortLetters();
		// For letters A, A, B, rows 0 and 2 show headings and row 1 hides its own.
		boolean first = position == 0 || !letter.equals(list.get(position - 1).getSortLetters());
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		catalog.setText(letter);
		((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
		return convertView;
	}
}
