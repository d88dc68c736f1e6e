/*
 * Request for one page of a business's completed orders. It turns the JSON "result" array into
 * maps holding orderId and createTime. The page number is the last path segment, set to 0 by the
 * constructor and changed by setPage.
 */
package com.selmelio.z.order.businessdetail;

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
 * 商户成交订单列表接口<br>
 * 页码从0开始，0表示取第1页数据，1表示取第2页数据
 */
public class BusinessFinishedWebList extends WebSignData {
	public BusinessFinishedWebList(Context context, String businessId) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/public/business/dealled/list/" + businessId
				+ "/0";
	}

	public void setPage(int page, String businessId) {
		WebAddress = "http://203.0.113.10:8080/qd/public/business/dealled/list/" + businessId
				+ "/" + page;
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
		Log.e("getListItems", "getListItems:" + responseString);
		JSONObject jsonObject = null;
		// An unparseable body leaves jsonObject null and yields an empty list.
		try {
			jsonObject = new JSONObject(responseString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			try {
				JSONArray listArray = jsonObject.getJSONArray("result");
				// Each entry needs both orderId and createTime. The first entry missing either one
				// throws, and the maps built before it are returned; if the third entry lacks
				// createTime, two maps come back.
				for (int i = 0; i < listArray.length(); i++) {
					Map<String, String> mMap = new HashMap<String, String>();
					JSONObject object = listArray.getJSONObject(i);
					String orderId = object.getString("orderId");
					String time = object.getString("createTime");
					mMap.put("orderId", orderId);
					mMap.put("createTime", time);
					mList.add(mMap);
				}
				return mList;
			} catch (Exception e) {
				return mList;
			}
		}

		return mList;
	}
}
