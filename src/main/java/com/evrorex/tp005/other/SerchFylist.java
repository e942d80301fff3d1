package com.evrorex.tp005.other;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 搜索: the search screen.
 */
public class SerchFylist extends PlainScreen {
}
