package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrorex51976sc.templte.R;

/**
 * Stand-in for the camera's QR scanner screen (a device, not rebuilt here): a plain screen that
 * the app can start for a result; it scans nothing and returns no result.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		((TextView) findViewById(R.id.title)).setText("扫一扫");
	}
}
