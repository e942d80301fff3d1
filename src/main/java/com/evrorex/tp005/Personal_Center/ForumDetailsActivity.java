package com.evrorex.tp005.Personal_Center;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 帖子详情: one forum thread, opened with its title.
 */
public class ForumDetailsActivity extends PlainScreen {
}
