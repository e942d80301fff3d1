package com.evrorex.tp005.domain;

/**
 * A category, type, column or area from the server.
 */
public class CateListBean {
	public String catid;
	public String catname;
	public String introduce;
	public String thumb;
	public String typeid;
	public String typename;
	public String name;
	public String areaid;
	public String areaname;
	public boolean flag;

	public CateListBean() {
	}
}
