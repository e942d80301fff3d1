package com.evrorex.tp005.enterprise;

/**
 * A picture of a store's goods (EnterpriseBean.mall_thumb).
 */
public class StoreAttImglistBean {
	public String thumb;

	public StoreAttImglistBean() {
	}
}
