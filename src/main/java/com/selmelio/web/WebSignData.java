/*
 * Base class for request definitions. It builds an HTTP request from the inherited address,
 * context and params. Its static getStatus reads the "status" field of a JSON reply, which
 * WebStatus uses to decide between success, re-login and failure.
 */
package com.selmelio.web;

import android.content.Context;

import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.dll.http.HttpRequestFactory;
import com.xy.base.BaseWebData;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebSignData extends BaseWebData {

	protected String guildCache;
	protected String userCache;

	public WebSignData(Context context) {
		super(context);
	}

	@Override
	public HttpRequest getHttpRequest(int methode, HttpListener listener) {
		// Passes params through setParams right before the request is created, so each new request
		// is built from them at that moment.
		setBaseParams();
		return HttpRequestFactory.createRequest(methode, WebAddress, mContext, params, listener);
	}

	private void setBaseParams() {
		setParams(params);
	}

	/**
	 * Returns null when the text is not valid JSON or has no "status" field. Parse errors are only
	 * printed, never thrown.
	 */
	public static String getStatus(String json) {
		String status = null;
		JSONObject object = null;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (object != null) {
			try {
				status = object.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
}
