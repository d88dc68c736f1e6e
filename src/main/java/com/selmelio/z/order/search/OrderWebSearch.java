/*
 * Describes the GET request that looks up scenic spots by name, with the URL-encoded name appended
 * to the list endpoint and responses cached under order/cache.
 */
package com.selmelio.z.order.search;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class OrderWebSearch extends WebSignData{

	public OrderWebSearch(Context context, String scenicName) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/scenic/list/"+URLEncoder.encode(scenicName);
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
