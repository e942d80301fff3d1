package com.evrorex.tp005.domain;

import java.util.List;

/**
 * A category with its sub-categories (child may be null), and whether it is chosen.
 */
public class CateListAllBean {
	public String typeid;
	public String typename;
	public boolean flag;
	public List<CateListAllBean> child;

	public CateListAllBean() {
	}
}
