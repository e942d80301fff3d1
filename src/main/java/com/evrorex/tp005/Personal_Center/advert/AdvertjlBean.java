/*
 * Carries one bought advert's fields as strings, all null until assigned.
 */
package com.evrorex.tp005.Personal_Center.advert;

/**
 * One of my bought adverts.
 */
public class AdvertjlBean {
	public String title;
	public String amount;
	public String fromtime;
	public String totime;
	public String time_status;
	public String image_src;

	public AdvertjlBean() {
	}
}
