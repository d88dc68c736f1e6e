/*
 * Describes the request for one area's scenic spot list. The constructor appends the given area id
 * as the last path segment of the address; no parameters are added, and getListItems returns null.
 */
package com.selmelio.z.order.handout;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

public class OrderWebGetScenic extends WebSignData
{

	public OrderWebGetScenic(Context context, String areaId)
	{
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/public/scenic/list/" + areaId;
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
