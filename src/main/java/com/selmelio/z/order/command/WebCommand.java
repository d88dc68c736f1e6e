/*
 * Describes the request that posts an order rating. The constructor sets the endpoint address, and
 * setParams supplies the orderId and grade values stored through the two setters.
 */
package com.selmelio.z.order.command;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebCommand extends WebSignData
{

	private String orderId;
	private String grade;

	public WebCommand(Context context)
	{
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/appraise/publish";
	}

	@Override
	protected String setCachePath()
	{
		return "order/cache";
	}

	@Override
	public void setParams(Map<String, String> params)
	{
		// The argument is replaced by a new map, so the superclass receives just these two keys. A
		// setter that was never called leaves its value null.
		params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("grade", grade);

		super.setParams(params);
	}

	@Override
	public List<Map<String, String>> getListItems(String response)
	{
		return null;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}
}
