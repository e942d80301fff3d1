package com.evrorex.tp005.domain;

/**
 * An advert slide: its picture and the address it opens.
 */
public class Def1LbtBean {
	public String thumb;
	public String image_url;
	public String title;

	public Def1LbtBean() {
	}

	public String getThumb() {
		return thumb;
	}
}
