package com.evrorex.tp005.brand;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 品牌详情: one brand.
 */
public class BrandShow extends PlainScreen {
}
