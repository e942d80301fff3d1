package com.evrorex.tp005.mall;

/**
 * A product of the mall.
 */
public class MallBean {
	public String itemid;
	public String title;
	public String thumb;
	public String price;
	public String introduce;
	public String sales;
	public String unit;

	public MallBean() {
	}
}
