/*
 * Holds the fields of a new lodging order and turns them into request parameters for WebSignData.
 * Callers fill it through the setters, and setParams then builds a fresh map from area, the stay
 * dates, the person and room counts, the amenities, the price bounds and otype. The scenic value
 * is added only when it is non-empty.
 */
package com.selmelio.z.order.handout;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderWebHandout extends WebSignData
{

	/**
	 * Every value is kept as the string that will be sent; no parsing or range check happens in
	 * this class.
	 */
	private String area; // 区域ID
	private String scenic; // 景点ID
	private String checkinTime; // 入住时间
	private String checkoutTime; // 退房时间
	private String person; // 入住人数
	private String singleRoom; // 单人房
	private String doubleRoom; // 双人房
	private String tripleRoom; // 三人房
	private String multipleRoom; // 多人房
	private String wifi; // wifi
	private String bathroom; // 卫生间
	private String upPrice; // 最高价格
	private String downPrice; // 最低价格
	private String lat; // 纬度
	private String lon; // 经度
	private String otype;

	public OrderWebHandout(Context context)
	{
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/user/order/add";
	}

	@Override
	protected String setCachePath()
	{
		return "order/cache";
	}

	@Override
	public void setParams(Map<String, String> params)
	{
		// The passed map is replaced, so only the keys put below reach the superclass. A field
		// that was never set is put with a null value.
		params = new HashMap<String, String>();
		params.put("area", area);
		// 如果场景ID存在的话需要上传
		if (!"".equals(scenic) && scenic != null)
		{
			params.put("scenic", scenic);
		}
		// Every field from here on is put without a check, even when it is null.
		params.put("checkinTime", checkinTime);
		params.put("checkoutTime", checkoutTime);
		params.put("person", person);
		params.put("singleRoom", singleRoom);
		params.put("doubleRoom", doubleRoom);
		params.put("tripleRoom", tripleRoom);
		params.put("multipleRoom", multipleRoom);
		params.put("wifi", wifi);
		params.put("bathroom", bathroom);
		params.put("upPrice", upPrice);
		params.put("downPrice", downPrice);
		params.put("otype", otype);
		super.setParams(params);
	}

	@Override
	public List<Map<String, String>> getListItems(String response)
	{
		return null;
	}

	/**
	 * Setters only store the value, which takes effect the next time setParams builds the map.
	 */
	public void setArea(String area)
	{
		this.area = area;
	}

	public void setScenic(String scenic)
	{
		this.scenic = scenic;
	}

	public void setCheckinTime(String checkinTime)
	{
		this.checkinTime = checkinTime;
	}

	public void setCheckoutTime(String checkoutTime)
	{
		this.checkoutTime = checkoutTime;
	}

	public void setPerson(String person)
	{
		this.person = person;
	}

	public void setSingleRoom(String singleRoom)
	{
		this.singleRoom = singleRoom;
	}

	public void setDoubleRoom(String doubleRoom)
	{
		this.doubleRoom = doubleRoom;
	}

	public void setTripleRoom(String tripleRoom)
	{
		this.tripleRoom = tripleRoom;
	}

	public void setMultipleRoom(String multipleRoom)
	{
		this.multipleRoom = multipleRoom;
	}

	public void setWifi(String wifi)
	{
		this.wifi = wifi;
	}

	public void setBathroom(String bathroom)
	{
		this.bathroom = bathroom;
	}

	public void setUpPrice(String upPrice)
	{
		this.upPrice = upPrice;
	}

	public void setDownPrice(String downPrice)
	{
		this.downPrice = downPrice;
	}

	public void setLon(String lon)
	{
		this.lon = lon;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

	public void setOtype(String otype)
	{
		this.otype = otype;
	}

	/**
	 * Getters return the stored strings unchanged, including null for any field never set.
	 */
	public String getArea()
	{
		return area;
	}

	public String getScenic()
	{
		return scenic;
	}

	public String getCheckinTime()
	{
		return checkinTime;
	}

	public String getCheckoutTime()
	{
		return checkoutTime;
	}

	public String getPerson()
	{
		return person;
	}

	public String getSingleRoom()
	{
		return singleRoom;
	}

	public String getDoubleRoom()
	{
		return doubleRoom;
	}

	public String getTripleRoom()
	{
		return tripleRoom;
	}

	public String getMultipleRoom()
	{
		return multipleRoom;
	}

	public String getWifi()
	{
		return wifi;
	}

	public String getBathroom()
	{
		return bathroom;
	}

	public String getUpPrice()
	{
		return upPrice;
	}

	public String getDownPrice()
	{
		return downPrice;
	}

	public String getLon()
	{
		return lon;
	}

	public String getLat()
	{
		return lat;
	}

	public String getOtype()
	{
		return otype;
	}

}
