package com.evrorex.tp005.mall;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 商品详情: one product.
 */
public class MallShow extends PlainScreen {
}
