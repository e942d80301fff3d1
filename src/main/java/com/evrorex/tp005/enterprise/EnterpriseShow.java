package com.evrorex.tp005.enterprise;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 店铺详情: one store.
 */
public class EnterpriseShow extends PlainScreen {
}
