package com.evrorex.tp005.mall;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 商品列表: a category or column of goods, opened with its name.
 */
public class MallList extends PlainScreen {
}
