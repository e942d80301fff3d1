package com.evrorex.tp005.enterprise;

import java.util.List;

/**
 * A store (company) with pictures of its goods.
 */
public class EnterpriseBean {
	public String userid;
	public String company;
	public String thumb;
	public String hits;
	public String area;
	public String address;
	public String new_title;
	public String agree;
	public List<StoreAttImglistBean> mall_thumb;

	public EnterpriseBean() {
	}
}
