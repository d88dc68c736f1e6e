/*
 * Fetches one page of checked-in orders and flattens each JSON order into a string map for the
 * finished list. The address ends with the page number, starting at 0 and changed by setPage.
 * getListItems parses the response body and copies a fixed set of keys, skipping any the order
 * lacks.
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

public class FinishedWebList extends WebSignData{
	
	public FinishedWebList(Context context) {
		super(context);
		WebAddress = "http://203.0.113.10:8080" + "/qd/common/checkedin/list/0";
	}
	public void setPage(int page){
		// The page number is appended as the last path segment, so setPage(3) ends the address
		// with "/list/3".
		WebAddress = "http://203.0.113.10:8080" + "/qd/common/checkedin/list/"+page;
	}
	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String str) {
		// Parse failures are caught below, so the caller always gets a list: empty when "result"
		// is missing or the text isn't JSON. If an error comes mid-array, the list holds the
		// orders parsed before it.
		List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
		Log.e("getListItems", "getListItems:"+str);
		try {
			JSONObject obj = new JSONObject(str);
			if (obj != null) {
				JSONArray result = obj.getJSONArray("result");
				// An empty result array yields an empty list.
				if ( result.length() > 0) {				
					for (int i = 0; i < result.length(); i++) {
						JSONObject json_order = result.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// getString turns numbers and booleans into text, and a JSON null becomes
						// the string "null". FinishedOneItem tests grade for exactly that string.
						if (json_order.has("orderId")) {
							map.put("orderId", json_order.getString("orderId"));
						}
						// Only the first picture name is kept. A missing, null or empty descPic
						// leaves the key out. A non-array value makes getJSONArray throw, which
						// ends parsing for this order and all later ones.
						if (json_order.has("descPic")&&!json_order.isNull("descPic")&&json_order.getJSONArray("descPic").length() > 0) {
							JSONArray array = json_order.getJSONArray("descPic");
							String descPic = array.getString(0);
							map.put("descPic", descPic);
						}
						if (json_order.has("generalUserId")) {
							map.put("generalUserId", json_order.getString("generalUserId"));
						}
						if (json_order.has("businessUserId")) {
							map.put("businessUserId", json_order.getString("businessUserId"));
						}
						if (json_order.has("createTime")) {
							map.put("createTime", json_order.getString("createTime"));
						}
						if (json_order.has("checkinTime")) {
							map.put("checkinTime", json_order.getString("checkinTime"));
						}
						if (json_order.has("checkoutTime")) {
							map.put("checkoutTime", json_order.getString("checkoutTime"));
						}
						if (json_order.has("businessMobile")) {
							map.put("businessMobile", json_order.getString("businessMobile"));
						}
						if (json_order.has("fname")) {
							map.put("fname", json_order.getString("fname"));
						}
						if (json_order.has("businessRealName")) {
							map.put("businessRealName", json_order.getString("businessRealName"));
						}
						if (json_order.has("generalRealName")) {
							map.put("generalRealName", json_order.getString("generalRealName"));
						}
						if (json_order.has("generalMobile")) {
							map.put("generalMobile", json_order.getString("generalMobile"));
						}
						if (json_order.has("wifi")) {
							map.put("wifi", json_order.getString("wifi"));
						}
						if (json_order.has("bathroom")) {
							map.put("bathroom", json_order.getString("bathroom"));
						}
						if (json_order.has("area")) {
							map.put("area", json_order.getString("area"));
						}
						if (json_order.has("scenic")) {
							map.put("scenic", json_order.getString("scenic"));
						}
						if (json_order.has("areaName")) {
							map.put("areaName", json_order.getString("areaName"));
						}
						if (json_order.has("scenicName")) {
							map.put("scenicName", json_order.getString("scenicName"));
						}
						if (json_order.has("person")) {
							map.put("person", json_order.getString("person"));
						}
						if (json_order.has("singleRoom")) {
							map.put("singleRoom", json_order.getString("singleRoom"));
						}
						if (json_order.has("doubleRoom")) {
							map.put("doubleRoom", json_order.getString("doubleRoom"));
						}
						if (json_order.has("tripleRoom")) {
							map.put("tripleRoom", json_order.getString("tripleRoom"));
						}
						if (json_order.has("multipleRoom")) {
							map.put("multipleRoom", json_order.getString("multipleRoom"));
						}
						if (json_order.has("upPrice")) {
							map.put("upPrice", json_order.getString("upPrice"));
						}
						if (json_order.has("downPrice")) {
							map.put("downPrice", json_order.getString("downPrice"));
						}
						if (json_order.has("dealPrice")) {
							map.put("dealPrice", json_order.getString("dealPrice"));
						}
						if (json_order.has("average")) {
							map.put("average", json_order.getString("average"));
						}
						if (json_order.has("grade")) {
							map.put("grade", json_order.getString("grade"));
						}
						if (json_order.has("gradeCreateTime")) {
							map.put("gradeCreateTime", json_order.getString("gradeCreateTime"));
						}
						// Each order is added even if none of the keys were present.
						listMap.add(map);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listMap;
	}

}
