package com.evrorex.tp005.buy;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 求购详情: one buy request.
 */
public class BuyShow extends PlainScreen {
}
