package com.evrorex.tp005.other;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 企业注册: company registration.
 */
public class RegisterCompany extends PlainScreen {
}
