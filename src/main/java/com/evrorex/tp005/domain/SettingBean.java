package com.evrorex.tp005.domain;

/**
 * A choice of a filter list (type, area or brand).
 */
public class SettingBean {
	public String id;
	public String name;
	public String areaid;
	public String areaname;
	public String brandid;
	public String brandname;

	public SettingBean() {
	}
}
