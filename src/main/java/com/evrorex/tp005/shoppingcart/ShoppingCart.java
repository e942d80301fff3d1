package com.evrorex.tp005.shoppingcart;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 购物车: the shopping cart.
 */
public class ShoppingCart extends PlainScreen {
}
