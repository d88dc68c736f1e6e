/*
 * Describes the signed POST request that changes a password. The caller sets the old and new
 * passwords through the setters, and setParams hands exactly those two values to WebSignData. The
 * response carries no list, so parsing returns nothing.
 */
package com.selmelio.z.order.changepassword;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderWebChangePassword extends WebSignData {
	private String oldPassword;
	private String newPassword;

	public OrderWebChangePassword(Context context) {
		super(context);
		// The endpoint is fixed for every instance.
		WebAddress = "http://203.0.113.10:8080/qd/user/password/change";
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public void setParams(Map<String, String> mParams) {
		// Ignores the incoming map and sends only oldPassword and newPassword. If a setter was not
		// called first, that value is null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		super.setParams(params);
	}

	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		// The response is not parsed into rows. Callers only use the success or failure callbacks.
		return null;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

}
