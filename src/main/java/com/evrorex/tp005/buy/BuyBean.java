/*
 * Carries one buy request's fields as strings, each null until assigned.
 */
package com.evrorex.tp005.buy;

/**
 * A buy request.
 */
public class BuyBean {
	public String itemid;
	public String title;
	public String thumb;
	public String introduce;
	public String msg3;
	public String addtime;

	public BuyBean() {
	}
}
