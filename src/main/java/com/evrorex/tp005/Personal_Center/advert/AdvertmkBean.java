package com.evrorex.tp005.Personal_Center.advert;

/**
 * A module filter of the advert slots, chosen or not.
 */
public class AdvertmkBean {
	public String name;
	public String module;
	public boolean flag;

	public AdvertmkBean() {
	}
}
