/*
 * Describes one request for the HTTP factory: subclasses set WebAddress and fill params, and turn
 * the answer's json into rows of string maps.
 */
package com.xy.base;

import android.content.Context;

import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.dll.http.HttpRequestFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One web request: its address, its params, and how its answer becomes list rows.
 */
public abstract class BaseWebData {

	protected String WebAddress;
	protected Map<String, String> params = new HashMap<String, String>();
	protected Context mContext;

	public BaseWebData(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the map rather than copying into it, so later changes to the caller's map show in
	 * the request.
	 */
	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * Relative directory of the cache.
	 */
	protected abstract String setCachePath();

	public abstract List<Map<String, String>> getListItems(String json);

	public HttpRequest getHttpRequest(int method, HttpListener listener) {
		return HttpRequestFactory.createRequest(method, WebAddress, mContext,
				params, listener);
	}
}
