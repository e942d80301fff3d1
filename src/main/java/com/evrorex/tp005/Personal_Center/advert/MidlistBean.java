package com.evrorex.tp005.Personal_Center.advert;

/**
 * A module that can take an advert.
 */
public class MidlistBean {
	public String itemid;
	public String title;

	public MidlistBean() {
	}
}
