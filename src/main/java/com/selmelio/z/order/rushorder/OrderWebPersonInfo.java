/*
 * Signed web request that fetches user info. It adds no parameters, returns no list items and uses
 * the same order/cache path as registration.
 */
package com.selmelio.z.order.rushorder;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

/**获取user信息
 */
public class OrderWebPersonInfo extends WebSignData {

	public OrderWebPersonInfo(Context context) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/info/get";
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		return null;
	}
	
	
}
