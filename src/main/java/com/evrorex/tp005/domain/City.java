package com.evrorex.tp005.domain;

import java.util.List;

/**
 * A province of the area tree, with its cities, and whether its row is chosen.
 */
public class City {
	public String areaid;
	public String areaname;
	public List<ErCity> childs;
	public boolean ischeck;

	public City() {
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
