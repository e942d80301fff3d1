/*
 * Carries one job offer's fields, including minsalary and maxsalary, as strings left null until
 * set.
 */
package com.evrorex.tp005.job;

/**
 * A job offer.
 */
public class JobBean {
	public String itemid;
	public String title;
	public String thumb;
	public String area;
	public String minsalary;
	public String maxsalary;
	public String addtime;

	public JobBean() {
	}
}
