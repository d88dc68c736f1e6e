/*
 * Callback for WebStatus.getAvatar: it receives the decoded bitmap, a failure, or the end of an
 * automatic re-login.
 */
package com.selmelio.web;

import android.graphics.Bitmap;

public interface WebImageListener {
	public void success(Bitmap response);
	public void failed();
	public void reLogin();
}
