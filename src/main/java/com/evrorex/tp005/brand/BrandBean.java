package com.evrorex.tp005.brand;

/**
 * A brand of the brand list.
 */
public class BrandBean {
	public String itemid;
	public String title;
	public String thumb;
	public String introduce;
	public String comment;
	public String address;

	public BrandBean() {
	}
}
