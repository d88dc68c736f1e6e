/*
 * Sends authenticated requests for WebSignData calls, avatar images and file uploads. Each request
 * carries the stored session cookie, and the result goes to the one listener set on this object.
 * Replies are judged by their JSON status: "0" goes to success, "102" or an HTTP 500 starts a
 * background login with the stored mobile and password, and anything else goes to failed. After a
 * successful re-login both listeners get reLogin, so callers can repeat their call. Listener
 * fields are read when a reply arrives, so set them before it comes back.
 */
package com.selmelio.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dll.http.HttpCookie;
import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.dll.http.HttpRequestFactory;
import com.dll.http.HttpUtil;
import com.selmelio.order.Constants;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.z.order.login.OrderWebLogin;
import com.xy.ui.InfoDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebStatus {

	private Context mContext;
	private WebImageListener webImageListener;
	private WebStatueListener webStatueListener;

	public WebStatus(Context context) {
		mContext = context;
	}

	/**
	 * Builds the request with the default status-handling listener and queues it. When islogin is
	 * true, no cookie header is sent and the reply's cookie is stored instead.
	 */
	public void getData(int methode, WebSignData webData, boolean islogin) {
		HttpRequest request = getRequest(methode, webData, islogin);
		HttpUtil.getInstance().executeRequest(request);
	}

	/**
	 * Only non-login requests get a Cookie header, built from the stored session id and cookie.
	 * For example, S and C give "Cookie: S=C".
	 */
	public HttpRequest getRequest(int methode, WebSignData webData,
			boolean islogin, HttpListener listener) {
		HttpRequest httpRequest = webData.getHttpRequest(methode, listener);
		if (!islogin) {
			HashMap<String, String> headers = new HashMap<String, String>();

			String SessionId = ReadUserData.getSessionId(mContext);
			String Cookie = ReadUserData.getCookie(mContext);
			headers.put("Cookie", SessionId + "=" + Cookie);
			httpRequest.addRequestHeaders(headers);
		}
		return httpRequest;
	}

	public HttpRequest getRequest(int methode, WebSignData webData,
			boolean islogin) {
		HttpListener httpListener = new HttpListener() {
			@Override
			public void requestFinish(HttpRequest request, String result) {
				String status = WebSignData.getStatus(result);
				// On a login request the cookie and session id are saved before the status is
				// checked, so they are stored even when the login status is not "0".
				if (islogin) {
					HttpCookie cookie = request.getResponse().getCookie();
					SaveUserData.SaveCookie(mContext, cookie.getCookie());
					SaveUserData.SaveSessionId(mContext, cookie.getSessionId());

				}
				if (WebDictionary.Success.equals(status)) {
					if (webStatueListener != null) {
						webStatueListener.success(result);
					}
				} else if (WebDictionary.SessionFailed.equals(status) && !islogin) {
					reLogin();
				} else {
					if (Constants.isDebug) {
						Log.e("WebStatue", "fail:" + result);
					}

					if (webStatueListener != null) {
						webStatueListener.failed();
					}
				}
			}

			@Override
			public void requestFailed(HttpRequest request, Exception e) {
				if (Constants.isDebug) {
					Log.e("fail", "fail" + e.toString());
				}
				// Expects the exception to be a VolleyError, because its networkResponse is what
				// separates a server error from a lost connection.
				VolleyError error = (VolleyError) e;
				if (error.networkResponse != null) {
					// An HTTP 500 on a normal request is treated like an expired session. On a
					// login request the same code just reports failure.
					if (error.networkResponse.statusCode == 500 && !islogin) {
						reLogin();
					} else if (webStatueListener != null) {
						webStatueListener.failed();
					}
				} else {
					// No response at all is taken as a lost connection. An error dialog is shown
					// before the listener is told.
					InfoDialog.ShowErrorDialog(mContext, "网络连接失败");
					if (webStatueListener != null) {
						webStatueListener.failed();
					}
				}
			}
		};
		return getRequest(methode, webData, islogin, httpListener);
	}

	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
		@Override
		public void onResponse(Bitmap response) {
			if (webImageListener != null) {
				webImageListener.success(response);
			}
		}
	};
	/**
	 * Unlike the JSON path, any 500 here starts a re-login, and a missing response only reports
	 * failure, with no dialog.
	 */
	private Response.ErrorListener listenerError = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			if (error.networkResponse != null) {
				if (error.networkResponse.statusCode == 500) {
					reLogin();
				} else if (webImageListener != null) {
					webImageListener.failed();
				}
			} else {
				if (webImageListener != null) {
					webImageListener.failed();
				}
			}
		}
	};

	public void getAvatar(String address) {
		RequestQueue queue = HttpUtil.getInstance().getQueue(mContext);
		// Width and height of 0 make Volley decode the image at full size. RGB_565 stores each
		// pixel in 2 bytes and has no alpha channel.
		ImageRequest imageRequest = new ImageRequest(address, listener, 0, 0,
				Bitmap.Config.RGB_565, listenerError) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				String SessionId = ReadUserData.getSessionId(mContext);
				String Cookie = ReadUserData.getCookie(mContext);
				headers.put("Cookie", SessionId + "=" + Cookie);
				return headers;

			}
		};
		queue.add(imageRequest);
	}

	/**
	 * @param address
	 *            地址
	 * @param params
	 *            参数
	 * @param local
	 *            文件路径
	 */
	public void saveInfo(String address, Map<String, String> params,
			String local) {
		Map<String, String> headers = new HashMap<String, String>();
		String SessionId = ReadUserData.getSessionId(mContext);
		String Cookie = ReadUserData.getCookie(mContext);
		headers.put("Cookie", SessionId + "=" + Cookie);
		Map<String, File> listF = new HashMap<String, File>();
		File file = new File(local);
		// The parent folder of the local path is created if it is missing. The file is attached
		// under "file" only if it exists; otherwise only the params are posted.
		File parent = new File(file.getParent());
		if (!parent.exists()) {
			parent.mkdirs();
		}
		if (file.exists()) {
			listF.put("file", file);
		}
		HttpRequest request = HttpRequestFactory.createRequest(address,
				mContext, params, infoListener, listF);
		request.addRequestHeaders(headers);
		HttpUtil.getInstance().executeRequest(request);
	}

	/**
	 * Used by saveInfo. Status "102" always starts a re-login here. A transport failure only calls
	 * failed, with no 500 check and no dialog.
	 */
	public HttpListener infoListener = new HttpListener() {
		@Override
		public void requestFinish(HttpRequest request, String result) {
			if (WebDictionary.Success.equals(WebSignData.getStatus(result))) {
				if (webStatueListener != null) {
					webStatueListener.success(result);
				}
			} else if (WebDictionary.SessionFailed.equals(WebSignData
					.getStatus(result))) {
				reLogin();
			} else if (webStatueListener != null) {
				webStatueListener.failed();
			}
		}

		@Override
		public void requestFailed(HttpRequest request, Exception e) {
			if (webStatueListener != null) {
				webStatueListener.failed();
			}
		}
	};

	/**
	 * The login runs through a separate WebStatus with islogin set, so its listener saves the new
	 * cookie. The callback is set after the request is queued and is read only when the reply
	 * arrives. If the login fails nothing is called, so the caller's own listener hears nothing
	 * more.
	 */
	private void reLogin() {
		OrderWebLogin loginData = new OrderWebLogin(mContext);
		loginData.setMobile(ReadUserData.getMobile(mContext));
		loginData.setPassword(ReadUserData.getPassword(mContext));
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.getData(Request.Method.POST, loginData, true);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String json) {
				if (webStatueListener != null) {
					webStatueListener.reLogin();
				}
				if (webImageListener != null) {
					webImageListener.reLogin();
				}
			}

			@Override
			public void reLogin() {
			}

			@Override
			public void failed() {
			}
		});
	}

	/**
	 * Only one listener is kept, so setting a new one also redirects results of requests still in
	 * flight.
	 */
	public void setWebStatueListener(WebStatueListener webStatueListener) {
		this.webStatueListener = webStatueListener;
	}

	public void setWebImageListener(WebImageListener webImageListener) {
		this.webImageListener = webImageListener;
	}
}
