package com.evrorex.tp005.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.utils.MCResource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Base of the app's screens: builds the screen through its hooks and sends its API requests,
 * handing each reply to onfinish with the request's tag.
 */
public abstract class BaseActivity extends Activity {

	protected Context context;
	protected MCResource gRes;
	protected AsyncHttpClient client;
	protected PopupWindow window;
	protected int width;
	protected int height;
	/** The tag of the last request sent. */
	protected String threadName = "";
	protected List<CateListBean> cateList;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		gRes = MCResource.getInstance(this);
		client = new ApiClient();
		setContentView();
		initView();
		setOnClickListener();
		initData();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void initData();

	/** Takes the reply of a request, on the main thread; content is never null. */
	protected void onfinish(String content, String threadName) {
	}

	public void setRequst(RequestParams params, String tag) {
		threadName = tag;
		((ApiClient) client).postApi(params, tag, new ApiClient.Receiver() {
			@Override
			public void receive(String content, String tag) {
				onfinish(content, tag);
			}

			@Override
			public void fail(String message) {
				closeDialog();
				alertToast(message);
			}
		});
	}

	public void alertToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void dialoggo() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("加载中...");
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Dims the screen behind a popup: 1 is clear. */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
