package com.evrorex.tp005.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrorex51976sc.templte.R;

/**
 * The plainest form of a screen that the app opens: it shows the title or name extra it is
 * opened with.
 */
public class PlainScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		String title = getIntent().getStringExtra("title");
		if (title == null) {
			title = getIntent().getStringExtra("name");
		}
		((TextView) findViewById(R.id.title)).setText(title);
	}
}
