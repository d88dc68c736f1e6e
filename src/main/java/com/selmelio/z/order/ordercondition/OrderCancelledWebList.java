/*
 * Supplies the paged address for cancelled orders. It reduces each element of the reply's "result"
 * array to orderId and createTime, the only two keys OrderConditionOneItem reads.
 */
package com.selmelio.z.order.ordercondition;

import android.content.Context;
import android.util.Log;

import com.selmelio.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelledWebList extends WebSignData {

	public OrderCancelledWebList(Context con) {
		super(con);

		WebAddress = "http://203.0.113.10:8080/qd/common/cancelled/list/0";
	}

	public void setPage(int page) {
		WebAddress = "http://203.0.113.10:8080/qd/common/cancelled/list/"
				+ page;
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	/**
	 * Parsing happens in two stages. Text that is not valid JSON gives an empty list. After that,
	 * a missing "result" array, or an element without orderId or createTime, silently ends the
	 * loop and returns the maps built before it.
	 */
	@Override
	public List<Map<String, String>> getListItems(String str) {
		List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();
		Log.e("getListItems", "getListItems:" + str);
		JSONObject jsonObj = null;
		try {

			jsonObj = new JSONObject(str);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObj != null) {
			try {
				JSONArray jsonArr = jsonObj.getJSONArray("result");

				for (int i = 0; i < jsonArr.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject j = jsonArr.getJSONObject(i);
					String orderId = j.getString("orderId");
					String createTime = j.getString("createTime");
					map.put("orderId", orderId);
					map.put("createTime", createTime);
					mListItems.add(map);

				}

			} catch (Exception e) {

			}

		}
		return mListItems;
	}
}
