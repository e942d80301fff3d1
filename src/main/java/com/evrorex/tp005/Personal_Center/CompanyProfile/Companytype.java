package com.evrorex.tp005.Personal_Center.CompanyProfile;

/**
 * A company type or business mode, chosen or not.
 */
public class Companytype {
	public String name;
	public boolean flag;

	public Companytype() {
	}
}
