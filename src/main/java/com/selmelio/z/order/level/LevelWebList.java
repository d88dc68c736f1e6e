/*
 * Loads one page of the user's reviews through WebSignData, with a cache path of "order/cache",
 * and turns the JSON reply into a list of string maps. The page number is the last segment of the
 * request address: it starts at 0, and setPage rebuilds it. Parsing also writes the reply's
 * totalCount into the text view given to the constructor, so that view changes whenever a reply is
 * parsed.
 */
package com.selmelio.z.order.level;

import android.content.Context;
import android.widget.TextView;

import com.selmelio.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:数据
 */
public class LevelWebList extends WebSignData {
	private TextView mTvNum;

	public LevelWebList(Context mContext, TextView mTvNum) {
		super(mContext);
		// Page 0 is requested until setPage is called.
		WebAddress = "http://203.0.113.10:8080/qd/user/appraise/list/0";
		this.mTvNum = mTvNum;
	}
	
	public void setPage(int page){
		// Replaces the whole address, so setPage(2) ends the URL in "/list/2".
		WebAddress = "http://203.0.113.10:8080/qd/user/appraise/list/" + page;
	}
	
	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String json) {
		// This same list is returned on every path, so a bad reply yields an empty list rather
		// than null.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(json);
			if (jsonObject != null) {
				
				// Shown as "(n)" only when the key exists; otherwise the view keeps its earlier
				// text.
				if(jsonObject.has("totalCount")){
					String totalCount = jsonObject.getString("totalCount");
					mTvNum.setText("(" + totalCount + ")");
				}

				// 订单数据
				JSONArray listArray = jsonObject.getJSONArray("result");
				if (listArray.length() > 0) {
					for (int i = 0; i < listArray.length(); i++) {
						JSONObject orderItem = listArray.getJSONObject(i);
						Map<String, String> orderMap = new HashMap<String, String>();
						// Only keys present in the item are copied, so the map has no entry for an
						// absent field and the row's containsKey checks skip it. getString also
						// turns numbers into text.
						if (orderItem.has("gradeId")) {
							orderMap.put("gradeId",
									orderItem.getString("gradeId"));
						}
						if (orderItem.has("orderId")) {
							orderMap.put("orderId",
									orderItem.getString("orderId"));
						}
						if (orderItem.has("grade")) {
							orderMap.put("grade", orderItem.getString("grade"));
						}
						if (orderItem.has("generalUserId")) {
							orderMap.put("generalUserId",
									orderItem.getString("generalUserId"));
						}
						if (orderItem.has("createTime")) {
							orderMap.put("createTime",
									orderItem.getString("createTime"));
						}
						if (orderItem.has("businessUserId")) {
							orderMap.put("businessUserId",
									orderItem.getString("businessUserId"));
						}
						if (orderItem.has("generalMobile")) {
							orderMap.put("generalMobile",
									orderItem.getString("generalMobile"));
						}
						if (orderItem.has("generalRealName")) {
							orderMap.put("generalRealName",
									orderItem.getString("generalRealName"));
						}
						if (orderItem.has("businessMobile")) {
							orderMap.put("businessMobile",
									orderItem.getString("businessMobile"));
						}
						if (orderItem.has("businessRealName")) {
							orderMap.put("businessRealName",
									orderItem.getString("businessRealName"));
						}

						list.add(orderMap);
					}
					// Returns the same list as the final return.
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
