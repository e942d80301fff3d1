package com.evrorex.tp005.Article;

/**
 * An article of the news list.
 */
public class ArticleListBean {
	public String itemid;
	public String title;
	public String introduce;
	public String thumb;
	public String comment;
	public String top;
	public String copyfrom;
	public String addtime;

	public ArticleListBean() {
	}
}
