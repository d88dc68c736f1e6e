/*
 * Describes the normal-order list request and turns its JSON reply into one OrderDetail. The reply
 * must be an object with a "result" array of records. Every record field is read as a string with
 * getString and copied into the matching OrderDetail setter. getListItems returns null, so
 * getOrderData is the way to read this reply.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;

import com.selmelio.order.OrderDetail;
import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWebGetNomalOrder extends WebSignData
{
    public OrderWebGetNomalOrder(Context context)
    {
        super(context);

        WebAddress = "http://203.0.113.1:8080/qd/user/normal/list";

    }

    @Override
    protected String setCachePath()
    {
        return "order/cache";
    }

    @Override
    public List<Map<String, String>> getListItems(String netFlow)
    {
        return null;
    }

    /**
     * Fields are copied from the first element of result. An empty array, a reply that is not JSON
     * or a missing "result" key returns a new OrderDetail with nothing set. getString throws on
     * any missing key, and because all reads run before any setter, a record missing one key
     * leaves the returned object unfilled. The exception is printed and never reaches the caller.
     */
    public OrderDetail getOrderData(String orderData)
    {
        OrderDetail orderDetail = new OrderDetail();

        try
        {
            JSONObject jo = new JSONObject(orderData);

            JSONArray result = jo.getJSONArray("result");

            for (int i = 0; i < result.length(); i++)
            {
                JSONObject info = result.getJSONObject(0);

                String orderId = info.getString("orderId");
                String createTime = info.getString("createTime");
                String checkinTime = info.getString("checkinTime");
                String checkoutTime = info.getString("checkoutTime");
                String person = info.getString("person");
                String singleRoom = info.getString("singleRoom");
                String doubleRoom = info.getString("doubleRoom");
                String tripleRoom = info.getString("tripleRoom");
                String multipleRoom = info.getString("multipleRoom");
                String Wifi = info.getString("wifi");
                String bathroom = info.getString("bathroom");
                String upPrice = info.getString("upPrice");
                String downPrice = info.getString("downPrice");
                String areaName = info.getString("areaName");
                String scenicName = info.getString("scenicName");
                String Area = info.getString("area");
                String Scenic = info.getString("scenic");
                String Otype = info.getString("otype");

                orderDetail.setOrderId(orderId);
                orderDetail.setCreateTime(createTime);
                orderDetail.setCheckinTime(checkinTime);
                orderDetail.setCheckoutTime(checkoutTime);
                orderDetail.setPerson(person);
                orderDetail.setSingleRoom(singleRoom);
                orderDetail.setDoubleRoom(doubleRoom);
                orderDetail.setTripleRoom(tripleRoom);
                orderDetail.setMultipleRoom(multipleRoom);
                orderDetail.setWifi(Wifi);
                orderDetail.setBathroom(bathroom);
                orderDetail.setDownPrice(downPrice);
                orderDetail.setUpPrice(upPrice);
                orderDetail.setAreaName(areaName);
                orderDetail.setScenicName(scenicName);
                orderDetail.setArea(Area);
                orderDetail.setScenic(Scenic);
                orderDetail.setOtype(Otype);

            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return orderDetail;
    }
}
