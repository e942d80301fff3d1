/*
 * Chooses the server addresses returned by its static getters from one of two host sets. The
 * choice is made once, when the class loads, by whether the site string resource contains a
 * marker. Because every getter tests the same index, all callers switch hosts together.
 */
package com.evrorex.tp005.base;

import android.content.Context;

import com.evrorex51976sc.templte.R;

/***
 * URL地址控制
 */
public class UrlType {

	/**
	 * This is read from resources during class initialization, so MyApplication.getInstance() must
	 * already return an instance when any member of UrlType is first used.
	 */
	public static   String siteName=MyApplication.getInstance().getApplicationContext().getResources().getString(R.string.site);
	// 站点名中品牌标记的位置，-1 表示使用备用服务器
	static int siteMarkerIndex=siteName.indexOf("yuneb");

	public static final String SITE_ID = "28084";

	public static final String TIME = "2017-03-26 19:30:00";

	public Context context;
    
	public UrlType(Context context){
		this.context=context;
	}
	
	
	/**
	 * siteMarkerIndex is tested on each call but is fixed after class loading, so these results do
	 * not change while the app runs.
	 */
	public static String getUrlapay(){
		return siteMarkerIndex!=-1?"http://api.shop-a.example/api/pay/appalipay/notify_url.php":
							  "http://api.shop-b.example/api/pay/appalipay/notify_url.php";
	}

	public static String getUrlwpay(){
		return siteMarkerIndex!=-1?"http://api.shop-a.example/api/pay/appweixin/notify.php":
							  "http://api.shop-b.example/api/pay/appweixin/notify.php";
	}

	public static String getUrlapayc(){
		return siteMarkerIndex!=-1?"http://api.shop-a.example/api/pay/appalipay/charge_url.php":
							  "http://api.shop-b.example/api/pay/appalipay/charge_url.php";
	}

	public static String getUrlwpayc(){
		return siteMarkerIndex!=-1?"http://api.shop-a.example/api/pay/appweixin/charge.php":
							  "http://api.shop-b.example/api/pay/appweixin/charge.php";
	}


	public static String getUrlimg(){
		// The returned value ends in "?", so the caller appends the query parameters directly.
		return siteMarkerIndex!=-1?"http://www.shop-a.example/appupload.php?":
							  "http://www.shop-b.example/appupload.php?";
	}

	/**
	 * Returns a prefix ending in "add=", so the caller appends the address value.
	 */
	public static String getUrlmap(){
	    return siteMarkerIndex!=-1?"http://www.shop-a.example/zsearch/baidu_api.php?add=":
	                          "http://www.shop-b.example/zsearch/baidu_api.php?add=";
	}
	/**
	 * Returns a domain suffix starting with a dot, not a full URL. Its fallback is shop-c, while
	 * the other getters fall back to shop-b.
	 */
	public static String getUrlshare(){
		return siteMarkerIndex!=-1?".shop-a.example":
							  ".shop-c.example";
	}

	/**
	 * The app's API: every request is posted here with its "act" and other params.
	 */
	public static String getUrlapi(){
		return siteMarkerIndex!=-1?"http://api.shop-a.example/api/app.php":
							  "http://api.shop-b.example/api/app.php";
	}

	/**
	 * The site's host, where relative image paths lie; ends in "/".
	 */
	public static String getUrlhost(){
		return siteMarkerIndex!=-1?"http://www.shop-a.example/":
							  "http://www.shop-b.example/";
	}
}
