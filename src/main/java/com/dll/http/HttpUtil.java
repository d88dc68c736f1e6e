/*
 * Lazily created process-wide holder of one Volley RequestQueue; executeRequest adds requests to
 * it, and HttpRequest supplies the context when the queue is first built.
 */
package com.dll.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的请求队列，用第一个请求的 application context 创建
 */
public class HttpUtil {

	private static HttpUtil mInstance;
	private RequestQueue mQueue;

	public static HttpUtil getInstance() {
		if (mInstance == null) {
			mInstance = new HttpUtil();
		}
		return mInstance;
	}

	public void executeRequest(HttpRequest request) {
		// The queue is built from the context of the first request that arrives; contexts from
		// later requests are ignored.
		getQueue(request.getContext()).add(request);
	}

	/** 图片请求也用这个队列 */
	public RequestQueue getQueue(Context context) {
		if (mQueue == null) {
			// The application context is used so the long-lived queue does not keep an Activity
			// alive.
			mQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return mQueue;
	}
}
