/*
 * Builds HttpRequests: a plain GET/POST form, or a multipart POST whose body is assembled in
 * memory. The multipart body holds one part per non-null parameter, then one part per file, then
 * the closing boundary. Every part uses the fixed BOUNDARY declared in getBodyContentType.
 */
package com.dll.http;

import android.content.Context;

import com.android.volley.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpRequestFactory {

	/**
	 * The same marker must appear in the Content-Type header and between body parts; body content
	 * containing this text would break part splitting.
	 */
	private static final String BOUNDARY = "----HttpRequestFactoryBoundary";

	/**
	 * @param method
	 *            0 GET；1 POST，表单参数
	 */
	public static HttpRequest createRequest(int method, String url,
			Context context, Map<String, String> params, HttpListener listener) {
		return new HttpRequest(method, url, context, params, listener);
	}

	/**
	 * multipart/form-data 的 POST，文件部分以 files 的键为名
	 */
	public static HttpRequest createRequest(String url, Context context,
			Map<String, String> params, HttpListener listener,
			final Map<String, File> files) {
		return new HttpRequest(Request.Method.POST, url, context, params,
				listener) {

			@Override
			public String getBodyContentType() {
				return "multipart/form-data; boundary=" + BOUNDARY;
			}

			@Override
			public byte[] getBody() {
				// The whole body, files included, is held in memory as one byte array.
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try {
					// Text parts come from getParams, so null-valued parameters are left out here
					// too.
					for (Map.Entry<String, String> entry : getParams()
							.entrySet()) {
						write(body, "--" + BOUNDARY + "\r\n"
								+ "Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"\r\n\r\n"
								+ entry.getValue() + "\r\n");
					}
					for (Map.Entry<String, File> entry : files.entrySet()) {
						File file = entry.getValue();
						// The map key becomes the form field name and File.getName() the filename
						// the server sees.
						write(body, "--" + BOUNDARY + "\r\n"
								+ "Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"; filename=\""
								+ file.getName() + "\"\r\n"
								+ "Content-Type: application/octet-stream\r\n\r\n");
						InputStream in = new FileInputStream(file);
						try {
							byte[] buffer = new byte[8192];
							int n;
							// Copies the file in 8192-byte chunks until read returns -1.
							while ((n = in.read(buffer)) > 0) {
								body.write(buffer, 0, n);
							}
						} finally {
							in.close();
						}
						// The CRLF after the file bytes ends the part before the next boundary
						// line.
						write(body, "\r\n");
					}
					// The closing boundary has the extra trailing "--" that ends the multipart
					// body.
					write(body, "--" + BOUNDARY + "--\r\n");
				} catch (IOException e) {
					// getBody cannot declare the checked IOException here, so a file read failure
					// is rethrown unchecked.
					throw new RuntimeException(e);
				}
				return body.toByteArray();
			}
		};
	}

	private static void write(ByteArrayOutputStream out, String text)
			throws IOException {
		// Headers and text values are encoded as UTF-8.
		out.write(text.getBytes("UTF-8"));
	}
}
