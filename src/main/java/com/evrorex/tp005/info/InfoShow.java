package com.evrorex.tp005.info;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 招商详情: one investment offer.
 */
public class InfoShow extends PlainScreen {
}
