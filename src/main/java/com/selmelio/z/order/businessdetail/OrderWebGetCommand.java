/*
 * Fetches the first page of comments on a business and parses the JSON "result" array in three
 * ways. getListItems and getCommandMapList build identical maps that copy only the keys present in
 * each entry. getCommandList builds CommandBean objects and requires a status of "0" and every
 * field. On a JSON error, each method returns whatever entries it parsed before the error.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;

import com.selmelio.order.CommandBean;
import com.selmelio.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户评论列表网络请求<br>
 */
public class OrderWebGetCommand extends WebSignData {
	public OrderWebGetCommand(Context context, String businessUserId) {
		super(context);
		// The page segment is fixed at 0, so only the first page is ever requested.
		WebAddress = "http://203.0.113.10:8080/qd/public/grade/list/" + businessUserId + "/0";
	}


	@Override
	protected String setCachePath() {
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			if (jsonObject != null) {
				// A body without "result" throws here and gives an empty list.
				JSONArray listArray = jsonObject.getJSONArray("result");
				if (listArray.length() > 0) {

					for (int i = 0; i < listArray.length(); i++) {
						JSONObject orderItem = listArray.getJSONObject(i);
						Map<String, String> orderMap = new HashMap<String, String>();
						// Each key is copied only if present, so a map may lack any of them.
						// BusinessDetailLevelItem checks every key before using it.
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
						// Every entry gets a map, even one with none of the keys, so the list
						// length matches the array length.
						orderList.add(orderMap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderList;
	}

	public List<CommandBean> getCommandList(String responseString) {
		List<CommandBean> commandList = new ArrayList<CommandBean>();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// status must be the JSON string "0". get returns the stored value as it is, so a
			// numeric 0 doesn't equal the string and the list stays empty.
			if (jsonObject != null && jsonObject.has("status")
					&& "0".equals(jsonObject.get("status"))
					&& jsonObject.has("result")) {
				JSONArray listArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject commandObject = listArray.getJSONObject(i);
					CommandBean commandItem = new CommandBean();
					// Every field is required: a missing one throws and ends parsing. If the
					// second of three entries lacks businessMobile, only the first bean is
					// returned.
					String gradeId = commandObject.getString("gradeId");
					String orderId = commandObject.getString("orderId");
					String grade = commandObject.getString("grade");
					String generalUserId = commandObject
							.getString("generalUserId");
					String createTime = commandObject.getString("createTime");
					String businessUserId = commandObject
							.getString("businessUserId");
					String generalMobile = commandObject
							.getString("generalMobile");
					String generalRealName = commandObject
							.getString("generalRealName");
					String businessMobile = commandObject
							.getString("businessMobile");
					String businessRealName = commandObject
							.getString("businessRealName");
					commandItem.setGradeId(gradeId);
					commandItem.setOrderId(orderId);
					commandItem.setGrade(grade);
					commandItem.setGeneralUserId(generalUserId);
					commandItem.setCreateTime(createTime);
					commandItem.setBusinessUserId(businessUserId);
					commandItem.setGeneralMobile(generalMobile);
					commandItem.setGeneralRealName(generalRealName);
					commandItem.setBusinessMobile(businessMobile);
					commandItem.setBusinessRealName(businessRealName);
					commandList.add(commandItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commandList;
	}

	/**
	 * Parses exactly as getListItems does. BusinessDetailFragment calls this one for its comment
	 * rows.
	 */
	public List<Map<String, String>> getCommandMapList(String responseString) {
		List<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			if (jsonObject != null) {

				JSONArray listArray = jsonObject.getJSONArray("result");
				// An empty array skips the loop and returns an empty list.
				if (listArray.length() > 0) {

					for (int i = 0; i < listArray.length(); i++) {
						JSONObject orderItem = listArray.getJSONObject(i);
						Map<String, String> orderMap = new HashMap<String, String>();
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
						orderList.add(orderMap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderList;

	}
}
