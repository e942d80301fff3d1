package com.evrorex.tp005.index;

import android.app.Activity;
import android.os.Bundle;

import com.evrorex.tp005.base.BasePager;
import com.evrorex51976sc.templte.R;

/**
 * The launcher: shows the home template named by the "index" setting, or by the launching
 * Intent's "index" extra (a class in com.evrorex.tp005.pager).
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String index = getIntent().getStringExtra("index");
		if (index == null) {
			index = getString(R.string.index);
		}
		try {
			BasePager pager = (BasePager) Class.forName("com.evrorex.tp005.pager." + index)
					.getConstructor(android.content.Context.class).newInstance(this);
			setContentView(pager.getRootView());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no home template " + index, e);
		}
	}
}
