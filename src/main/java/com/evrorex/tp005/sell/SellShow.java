package com.evrorex.tp005.sell;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 供应详情: one supply offer.
 */
public class SellShow extends PlainScreen {
}
