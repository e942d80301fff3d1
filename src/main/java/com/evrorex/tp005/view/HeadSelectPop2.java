package com.evrorex.tp005.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrorex51976sc.templte.R;

/**
 * The picture source chooser: a popup at the bottom of the screen offering the album; the album
 * choice goes to the HeadPicListener, cancel closes it.
 */
public class HeadSelectPop2 {

	public interface HeadPicListener {
		void userAlbum();
	}

	private final PopupWindow window;
	private HeadPicListener listener;

	public HeadSelectPop2(Context context) {
		View content = View.inflate(context, R.layout.pop_head_select, null);
		window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.userAlbum();
				}
			}
		});
		content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setHeadActionListener(HeadPicListener listener) {
		this.listener = listener;
	}

	/** Shows the chooser at the bottom of the anchor's window. */
	public void show(View anchor) {
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		window.dismiss();
	}
}
