/*
 * Carries one offer's fields as plain strings; all ten stay null until a caller assigns them.
 */
package com.evrorex.tp005.info;

/**
 * An investment or agency offer.
 */
public class InfoBean {
	public String itemid;
	public String title;
	public String thumb;
	public String msg3;
	public String area;
	public String addtime;
	public String n1;
	public String v1;
	public String n2;
	public String v2;

	public InfoBean() {
	}
}
