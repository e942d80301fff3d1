/*
 * Keeps every slot field, including width, height and price, as a string left null until assigned.
 */
package com.evrorex.tp005.Personal_Center.advert;

/**
 * An advert slot for sale.
 */
public class AdverttgBean {
	public String pid;
	public String name;
	public String width;
	public String height;
	public String price;
	public String typeid;
	public String typename;

	public AdverttgBean() {
	}
}
