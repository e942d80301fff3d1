package com.evrorex.tp005.domain;

/**
 * A city inside a province (City.childs).
 */
public class ErCity {
	public String areaid;
	public String areaname;

	public ErCity() {
	}
}
