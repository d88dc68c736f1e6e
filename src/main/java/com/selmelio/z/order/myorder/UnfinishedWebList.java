/*
 * Builds the address for one page of dealled orders and turns the server's JSON reply into a list
 * of string maps, one map per order. The constructor points at page 0, and setPage swaps in
 * another page number, so it has to be called before the request for that page is made.
 * getListItems copies only the fields each element of the "result" array actually carries. Callers
 * should therefore check that a key exists before reading it, because a map can lack any of them.
 */
package com.selmelio.z.order.myorder;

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

public class UnfinishedWebList extends WebSignData {

	public UnfinishedWebList(Context con) {
		super(con);

		WebAddress = "http://203.0.113.10:8080/qd/common/dealled/list/0";
	}

	/**
	 * Rebuilds the whole address instead of appending to it, so repeated calls never stack; for
	 * example, setPage(3) makes the path end in /list/3.
	 */
	public void setPage(int page) {
		WebAddress = "http://203.0.113.10:8080/qd/common/dealled/list/" + page;
	}

	@Override
	protected String setCachePath() {

		return "order/cache";
	}

	/**
	 * Any JSONException is printed and the list gathered so far is returned. This covers text that
	 * is not JSON, a missing "result" array, or an element that is not an object. A failure at
	 * element i therefore still keeps elements 0 to i-1, and an empty "result" array gives an
	 * empty list.
	 */
	@Override
	public List<Map<String, String>> getListItems(String str) {
		List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();

		Log.e("getListItems","getListItems:" + str);

		try {

			JSONObject jsonObj = new JSONObject(str);

			if (jsonObj != null) {
				JSONArray jsonArr = jsonObj.getJSONArray("result");
				if (jsonArr.length() > 0) {
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject j = jsonArr.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();

						// Each field is copied under its own name and only when the element has
						// it.
						if (j.has("orderId"))
							map.put("orderId", j.getString("orderId"));
						// Only the first entry of the descPic array is kept. A null or empty array
						// leaves the key out.
						if (j.optJSONArray("descPic") != null && j.getJSONArray("descPic").length() > 0)
							map.put("descPic",
									j.getJSONArray("descPic").getString(0));
						if (j.has("generalUserId"))
							map.put("generalUserId", j.getString("generalUserId"));
						if (j.has("businessUserId"))
							map.put("businessUserId",
									j.getString("businessUserId"));
						if (j.has("createTime"))
							map.put("createTime", j.getString("createTime"));
						if (j.has("checkinTime"))
							map.put("checkinTime", j.getString("checkinTime"));
						if (j.has("checkoutTime"))
							map.put("checkoutTime", j.getString("checkoutTime"));
						if (j.has("businessMobile"))
							map.put("businessMobile", j.getString("businessMobile"));
						if (j.has("businessRealName"))
							map.put("businessRealName", j.getString("businessRealName"));
						if (j.has("generalRealName"))
							map.put("generalRealName", j.getString("generalRealName"));
						if (j.has("fname"))
							map.put("fname", j.getString("fname"));
						if (j.has("generalMobile"))
							map.put("generalMobile", j.getString("generalMobile"));
						if (j.has("wifi"))
							map.put("wifi", j.getString("wifi"));
						if (j.has("bathroom"))
							map.put("bathroom", j.getString("bathroom"));
						if (j.has("area"))
							map.put("area", j.getString("area"));
						if (j.has("scenic"))
							map.put("scenic", j.getString("scenic"));
						
						if (j.has("areaName"))
							map.put("areaName", j.getString("areaName"));
						if (j.has("scenicName"))
							map.put("scenicName", j.getString("scenicName"));

						if (j.has("person"))
							map.put("person", j.getString("person"));
						if (j.has("singleRoom"))
							map.put("singleRoom", j.getString("singleRoom"));
						if (j.has("doubleRoom"))
							map.put("doubleRoom", j.getString("doubleRoom"));
						if (j.has("tripleRoom"))
							map.put("tripleRoom", j.getString("tripleRoom"));
						if (j.has("multipleRoom"))
							map.put("multipleRoom", j.getString("multipleRoom"));
						if (j.has("upPrice"))
							map.put("upPrice", j.getString("upPrice"));
						if (j.has("downPrice"))
							map.put("downPrice", j.getString("downPrice"));
						if (j.has("dealPrice"))
							map.put("dealPrice", j.getString("dealPrice"));

						if (j.has("average"))
							map.put("average", j.getString("average"));
						if (j.has("grade"))
							map.put("grade", j.getString("grade"));
						if (j.has("gradeCreateTime"))
							map.put("gradeCreateTime",
									j.getString("gradeCreateTime"));

						// Every element adds a map, even one with no matching keys, so the list
						// has one entry per array element.
						mListItems.add(map);

					}
					return mListItems;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListItems;
	}
}
