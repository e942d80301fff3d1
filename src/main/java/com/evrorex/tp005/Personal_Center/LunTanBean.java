/*
 * Holds one forum thread's fields as public strings, each also reachable through a getter and
 * setter that read or write that same field, so direct access and the accessors always agree;
 * nothing is checked, converted or defaulted.
 */
package com.evrorex.tp005.Personal_Center;

/**
 * A forum thread.
 */
public class LunTanBean {
	public String pid;
	public String title;
	public String introduce;
	public String addtime;
	public String pl;
	public String hits;

	/**
	 * Leaves every field null until it is set.
	 */
	public LunTanBean() {
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPl() {
		return pl;
	}

	public void setPl(String pl) {
		this.pl = pl;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}
}
