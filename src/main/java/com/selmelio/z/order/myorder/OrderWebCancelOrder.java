/*
 * Builds the request that cancels one order, sending only the order id as its parameter and using
 * the same cache path as the normal-order request.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderWebCancelOrder extends WebSignData
{
    public OrderWebCancelOrder(Context context)
    {
        super(context);

        WebAddress = "http://203.0.113.1:8080/qd/user/order/cancel";

    }

    @Override
    protected String setCachePath()
    {
        return "order/cache";
    }

    private String orderId;

    @Override
    public void setParams(Map<String, String> params)
    {
        // The map passed in is ignored, so setOrderId must run before the parameters are built, or
        // orderId is sent as null.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);

        super.setParams(map);
    }

    @Override
    public List<Map<String, String>> getListItems(String netFlow)
    {
        return null;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

}
