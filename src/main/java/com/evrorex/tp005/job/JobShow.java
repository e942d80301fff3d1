package com.evrorex.tp005.job;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 人才详情: one talent entry.
 */
public class JobShow extends PlainScreen {
}
