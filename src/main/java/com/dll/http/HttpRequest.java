/*
 * A Volley request whose result is the response body decoded as a String. The constructor turns
 * caching off and gives POST zero retries. On the network thread, parseNetworkResponse decodes the
 * body and stores an HttpResponse with the session cookie. Volley then calls deliverResponse or
 * deliverError, which forward to the listener. Extra headers must be added through
 * addRequestHeaders before the request is queued.
 */
package com.dll.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回字符串的请求：默认 UTF-8 解码，不缓存，POST 不重试。
 */
public class HttpRequest extends Request<String> {

	private Context mContext;
	private HttpListener mListener;
	private Map<String, String> mParams;
	private Map<String, String> mHeaders = new HashMap<String, String>();
	private HttpResponse mResponse;

	public HttpRequest(int method, String url, Context context,
			Map<String, String> params, HttpListener listener) {
		// The null error listener is never needed because deliverError is overridden to call
		// mListener.
		super(method, url, null);
		mContext = context;
		mParams = params;
		mListener = listener;
		setShouldCache(false);
		if (method == Method.POST) {
			// Zero retries means a POST that times out is not sent a second time; the timeout and
			// backoff stay Volley's defaults.
			setRetryPolicy(new DefaultRetryPolicy(
					DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		}
	}

	/**
	 * Package-private; HttpUtil uses it to build the shared queue from this request's context.
	 */
	Context getContext() {
		return mContext;
	}

	public void addRequestHeaders(Map<String, String> headers) {
		mHeaders.putAll(headers);
	}

	/**
	 * 应答，requestFinish 时不为空
	 */
	public HttpResponse getResponse() {
		return mResponse;
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}

	/**
	 * 去掉值为 null 的参数
	 */
	@Override
	protected Map<String, String> getParams() {
		// Builds a new map on each call, so mParams itself is never changed; HttpRequestFactory's
		// multipart body also relies on this filtering.
		Map<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			if (entry.getValue() != null) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Uses the charset from Content-Type, or UTF-8 when none is given.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(
					response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset if the named one is unsupported.
			parsed = new String(response.data);
		}
		// Set on the network thread before Volley delivers the result, which is why getResponse is
		// set when requestFinish runs; a missing Set-Cookie yields a cookie with null fields.
		mResponse = new HttpResponse(new HttpCookie(response.headers
				.get("Set-Cookie")));
		// A null cache entry keeps the response out of Volley's cache, matching
		// setShouldCache(false).
		return Response.success(parsed, null);
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.requestFinish(this, response);
	}

	@Override
	public void deliverError(VolleyError error) {
		mListener.requestFailed(this, error);
	}

	public static class HttpResponse {

		private HttpCookie mCookie;

		HttpResponse(HttpCookie cookie) {
			mCookie = cookie;
		}

		public HttpCookie getCookie() {
			return mCookie;
		}
	}
}
