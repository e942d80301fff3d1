package com.evrorex.tp005.Personal_Center;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 个人中心: the member centre.
 */
public class Center_Index extends PlainScreen {
}
