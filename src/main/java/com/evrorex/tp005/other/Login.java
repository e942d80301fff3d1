package com.evrorex.tp005.other;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 登录: sign-in is not rebuilt; this is its plain screen.
 */
public class Login extends PlainScreen {
}
