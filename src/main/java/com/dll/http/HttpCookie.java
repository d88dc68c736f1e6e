/*
 * Parses a Set-Cookie header value into a name and a value taken from its first ";"-separated
 * segment; with a null header both getters return null.
 */
package com.dll.http;

/**
 * 会话 Cookie：取 "NAME=VALUE; ..." 的第一段，NAME 为 sessionId，VALUE 为 cookie。
 */
public class HttpCookie {

	private String mSessionId;
	private String mCookie;

	/**
	 * @param header
	 *            应答的 Set-Cookie，可为 null
	 */
	public HttpCookie(String header) {
		if (header != null) {
			// For "sid=abc; Path=/" the pair is "sid=abc", giving sessionId "sid" and cookie
			// "abc"; only the first '=' splits, so "a=b=c" gives "a" and "b=c".
			String pair = header.split(";")[0];
			int eq = pair.indexOf('=');
			mSessionId = pair.substring(0, eq);
			mCookie = pair.substring(eq + 1);
		}
	}

	public String getSessionId() {
		return mSessionId;
	}

	public String getCookie() {
		return mCookie;
	}
}
