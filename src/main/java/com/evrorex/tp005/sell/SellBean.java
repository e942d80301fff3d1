/*
 * Holds one supply offer's fields as strings; only favorite has a setter, and the other fields are
 * written directly.
 */
package com.evrorex.tp005.sell;

/**
 * A supply offer.
 */
public class SellBean {
	public String itemid;
	public String title;
	public String thumb;
	public String area;
	public String unit;
	public String price;
	public String minamount;
	public String msg3;
	public String addtime;
	public String favorite;

	public SellBean() {
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
}
