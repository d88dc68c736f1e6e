/*
 * Posts the choice of a business for an order. The request body carries only the orderId and
 * businessId fields set through the two setters.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选定商户网络请求<br>
 */
public class OrderWebChooseBusiness extends WebSignData {
	private String orderId;
	private String businessId;
	public OrderWebChooseBusiness(Context context) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/order/deal";
	}
	

	@Override
	protected String setCachePath() {
		return "order/cache";
	}
	
	@Override
	public void setParams(Map<String, String> params) {
		// The map passed in is discarded and only the two ids are sent. setOrderId and
		// setBusinessId must therefore run before the base class asks for parameters;
		// BusinessDetailFragment sets both before calling getData.
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("orderId", orderId);
		params2.put("businessId", businessId);
		super.setParams(params2);
	}
	
	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		
		// The answer is not turned into list items. The caller only checks success or failure.
		return null;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	
}
