package com.evrorex.tp005.Article;

import com.evrorex.tp005.base.PlainScreen;

/**
 * 资讯详情: one news article.
 */
public class ArticleShow extends PlainScreen {
}
