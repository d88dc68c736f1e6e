package com.dll.http;

/**
 * 会话 Cookie：取 "NAME=VALUE; ..." 的第一段，NAME 为 sessionId，VALUE 为 cookie。
 */
public class HttpCookie {

	private String mSessinId;
	private String mCookie;

	/**
	 * @param header
	 *            应答的 Set-Cookie，或请求所带的 Cookie
	 */
	public HttpCookie(String header) {
		if (header == null) {
			return;
		}
		int end = header.indexOf(';');
		String pair = end < 0 ? header : header.substring(0, end);
		int eq = pair.indexOf('=');
		if (eq >= 0) {
			mSessinId = pair.substring(0, eq).trim();
			mCookie = pair.substring(eq + 1).trim();
		}
	}

	public String getSessinId() {
		return mSessinId;
	}

	public String getCookie() {
		return mCookie;
	}
}
