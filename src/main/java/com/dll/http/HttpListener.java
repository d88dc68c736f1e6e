/*
 * Callback pair through which HttpRequest reports either the decoded body or the Volley error.
 */
package com.dll.http;

/**
 * 请求结果回调，在主线程调用。requestFailed 的 Exception 总是 VolleyError。
 */
public interface HttpListener {

	void requestFinish(HttpRequest request, String result);

	void requestFailed(HttpRequest request, Exception e);
}
