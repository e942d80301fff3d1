package com.evrorex.tp005.Personal_Center.publish;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 发布供应: publish a supply offer.
 */
public class NewSellFabu extends PlainScreen {
}
