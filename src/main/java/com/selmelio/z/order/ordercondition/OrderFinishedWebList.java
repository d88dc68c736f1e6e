/*
 * Supplies the paged address for checked-in orders and maps each result element to orderId and
 * createTime. Unlike the cancelled list, it reads "result" only when the reply's status equals
 * "0".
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

public class OrderFinishedWebList extends WebSignData {

	public OrderFinishedWebList(Context con) {
		super(con);

		WebAddress = "http://203.0.113.10:8080/qd/common/checkedin/list/0";
	}

	public void setPage(int page) {
		WebAddress = "http://203.0.113.10:8080/qd/common/checkedin/list/" + page;
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String str) {
		List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();

		Log.e("getListItems", "getListItems:" + str);

		try {

			JSONObject jsonObj = new JSONObject(str);

			// A missing status or totalPage throws and gives an empty list, and any status other
			// than "0" also gives an empty list; totalPage is only logged.
			String status = jsonObj.getString("status");
			if ("0".equals(status)) {
				String page = jsonObj.getString("totalPage");
				Log.e("page", "page" + page);
				if (jsonObj != null) {
					try {
						JSONArray jsonArr = jsonObj.getJSONArray("result");

						// An element without orderId or createTime ends the loop through the inner
						// catch, and the maps built before it are returned.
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
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListItems;
	}
}
