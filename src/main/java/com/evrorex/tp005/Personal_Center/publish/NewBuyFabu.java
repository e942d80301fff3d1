package com.evrorex.tp005.Personal_Center.publish;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 发布求购: publish a buy request.
 */
public class NewBuyFabu extends PlainScreen {
}
