/*
 * Fetches one page of a business's cancelled orders and turns the JSON reply into list rows. The
 * request URL ends in /<businessId>/<page>. getListItems reads the "result" array and keeps only
 * orderId and createTime for each entry, so the list adapter gets a plain string map for every
 * order.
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

public class BusinessCancelledWebList extends WebSignData {

    public BusinessCancelledWebList(Context context,String businessId) {
        super(context);

        WebAddress = "http://203.0.113.10:8080/qd/public/business/cancelled/list/"+businessId+"/0";

    }

    public void setPage(int page,String businessId) {

        // Rebuilds the whole URL from the page number. For example, page 3 ends the address with
        // /<businessId>/3.
        WebAddress = "http://203.0.113.10:8080/qd/public/business/cancelled/list/"+businessId+"/"+page;

    }

    @Override
    protected String setCachePath() {
        return "order/cache";
    }

    @Override
    public List<Map<String, String>> getListItems(String requestResult) {

        List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();

        Log.e("getListItems", "getListItems:" + requestResult);
        // If the reply is not valid JSON, jsonObj stays null and the method returns an empty list.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(requestResult);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (jsonObj != null) {
            // A missing "result" array, or an entry without orderId or createTime, stops the loop
            // silently. Rows parsed before the failing entry are still returned.
            try {
                JSONArray listArray = jsonObj.getJSONArray("result");
                HashMap<String, String> map;
                for (int i = 0; i < listArray.length(); i++) {
                    map = new HashMap<String, String>();
                    JSONObject listJson = listArray.getJSONObject(i);
                    String orderId = listJson.getString("orderId");
                    String createTime = listJson.getString("createTime");

                    map.put("orderId", orderId);
                    map.put("createTime", createTime);

                    listItems.add(map);
                }

            } catch (Exception e) {
            }
        }
        // Always returns a list, possibly empty, and never null.
        return listItems;
    }

}
