/*
 * Points the inherited WebAddress at an address ending in the given order id, caches under
 * "order/cache", and getListItems parses nothing, returning null.
 */
package com.selmelio.z.order.checkorder;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

public class OrderWebBusiness extends WebSignData {

	public OrderWebBusiness(Context context, String orderId) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/business/get/" + orderId;
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String response) {
		return null;
	}

}
