package com.evrorex.tp005.domain;

/**
 * The server's common reply: a status, a message and, for uploads, the stored picture.
 */
public class TongYongBean {
	public String status;
	public String msg;
	public String thumb;

	public TongYongBean() {
	}
}
