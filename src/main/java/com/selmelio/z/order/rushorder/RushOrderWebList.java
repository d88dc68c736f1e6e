/*
 * Loads the recommended-shop list for the rush-order carousel. It sets the backend address and
 * cache path that WebSignData uses. It then turns the JSON reply into a list of string maps, one
 * per result entry, holding only the fields that are present. The slip pager reads fname, address
 * and descPic from these maps.
 */
package com.selmelio.z.order.rushorder;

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

/**
 * 请求数据信息
 */
public class RushOrderWebList extends WebSignData {

	public RushOrderWebList(Context context) {
		super(context);
		// 请求后台URL地址 设置
		WebAddress = "http://203.0.113.10:8080/qd/public/recommend/list";
	}

	/**
	 * 获取存储数据的相对路径
	 */
	@Override
	protected String setCachePath() {
		return "order/cache/rushorder";
	}

	/**
	 * 获取数据，解析JSON
	 */
	@Override
	public List<Map<String, String>> getListItems(String data) {

		// The list is created before the try, so entries parsed before a JSONException are still
		// returned, and a reply with no result array gives an empty list.
		List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();

		Log.e("getListItems", "getListItems:" + data);
		try {
			// 解析数据
			JSONObject object = new JSONObject(data);

			if (null != object) {
				// getJSONArray throws if result is missing or is not an array, which lands in the
				// catch.
				JSONArray array = object.getJSONArray("result");
				if (array.length() > 0)
					for (int i = 0; i < array.length(); i++) {
						// 从数组中获取一组数据或拆分出一条json作为一个对象
						JSONObject object2 = array.getJSONObject(i);
						// 将每个对象的数据写入Map
						Map<String, String> map = new HashMap<String, String>();
						// 获取对象中某一条值
						if (object2.has("userId"))
							map.put("userId", object2.getString("userId"));
						// Keys absent from the JSON are left out of the map rather than stored
						// empty, which is why readers test containsKey first.
						if (object2.has("businessDetailId"))
							map.put("businessDetailId",
									object2.getString("businessDetailId"));
						if (object2.has("fname"))
							map.put("fname", object2.getString("fname"));
						if (object2.has("address"))
							map.put("address", object2.getString("address"));
						if (object2.has("average"))
							map.put("average", object2.getString("average"));
						if (object2.has("description"))
							map.put("description",
									object2.getString("description"));
						if (object2.has("wifi"))
							map.put("wifi", object2.getString("wifi"));
						if (object2.has("bathRoom"))
							map.put("bathRoom", object2.getString("bathRoom"));
						if (object2.has("mobile"))
							map.put("mobile", object2.getString("mobile"));
						if (object2.has("areaName"))
							map.put("areaName", object2.getString("areaName"));
						if (object2.has("scenicName"))
							map.put("scenicName",
									object2.getString("scenicName"));
						if (object2.has("completedCount"))
							map.put("completedCount",
									object2.getString("completedCount"));
						if (object2.has("cancelledCount"))
							map.put("cancelledCount",
									object2.getString("cancelledCount"));
						if (object2.has("goodCount"))
							map.put("goodCount", object2.getString("goodCount"));
						if (object2.has("middleCount"))
							map.put("middleCount",
									object2.getString("middleCount"));
						if (object2.has("badCount"))
							map.put("badCount", object2.getString("badCount"));
						if (object2.has("descPic")) {
							String descPic = object2.getString("descPic");
							// getString returns a JSON null as the text "null", so such items get
							// no descPic and the pager falls back to a placeholder.
							if (!"null".equals(descPic)) {
								// Strips the outer brackets and every quote, so ["a.jpg","b.jpg"]
								// becomes a.jpg,b.jpg, the comma list the pager splits.
								descPic = descPic
										.substring(1, descPic.length() - 1)
										.replace("\"", "");
								Log.e("ff", "ff" + descPic);
								map.put("descPic", descPic);
							}
						}
						// 将每一item添加到列表中
						listItems.add(map);
					}
			}

		} catch (JSONException e) {
			// Parse failures are only printed, and the caller gets whatever entries were
			// collected.
			e.printStackTrace();
		}
		return listItems;
	}
}
