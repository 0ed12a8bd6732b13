/*
 * Plain holder pairing a uid with its session string, both settable and readable.
 */
package com.syrorix.model;

/**
 * 小米登录结果：uid 与 session
 */
public class Fguser {
	private String uid;
	private String session;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
