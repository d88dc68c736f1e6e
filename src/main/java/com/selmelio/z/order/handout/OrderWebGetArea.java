/*
 * Describes the request that fetches the area list. The constructor fixes the endpoint, no
 * parameters are added, and getListItems returns null, so parsing the response is left to the
 * caller.
 */
package com.selmelio.z.order.handout;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

public class OrderWebGetArea extends WebSignData
{

	public OrderWebGetArea(Context context)
	{
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/public/area/list";
	}

	@Override
	protected String setCachePath()
	{
		return "order/cache";
	}

	@Override
	public List<Map<String, String>> getListItems(String response)
	{
		return null;
	}
}
