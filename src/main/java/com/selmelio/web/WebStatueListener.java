/*
 * Callback for WebStatus JSON requests and uploads: it gets the raw reply on success, a failure,
 * or the end of an automatic re-login, after which the caller can send again.
 */
package com.selmelio.web;

public interface WebStatueListener {
	public void success(String json);
	public void failed();
	public void reLogin();
}
