/*
 * Serializable holder of an order's fields, all as Strings, so it can travel between screens in
 * Intent extras; it holds no logic.
 */
package com.selmelio.order;

import java.io.Serializable;

/**
 * 发出的订单
 */
public class OrderDetail implements Serializable {

	private String orderId;
	/**
	 * Times are kept as text exactly as given; any ordering or parsing is up to the caller.
	 */
	private String createTime;
	private String checkinTime;
	private String checkoutTime;
	private String person;
	/**
	 * Per-room-type values are strings, and callers parse them when they need numbers.
	 */
	private String singleRoom;
	private String doubleRoom;
	private String tripleRoom;
	private String multipleRoom;
	private String wifi;
	private String bathroom;
	/**
	 * upPrice and downPrice are a pair of price strings; nothing here checks their order.
	 */
	private String upPrice;
	private String downPrice;
	/**
	 * Name fields are kept separately from the area and scenic code fields.
	 */
	private String areaName;
	private String scenicName;
	private String area;
	private String scenic;
	/**
	 * otype is stored as an uninterpreted string.
	 */
	private String otype;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCheckinTime() {
		return checkinTime;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public String getCheckoutTime() {
		return checkoutTime;
	}

	public void setCheckoutTime(String checkoutTime) {
		this.checkoutTime = checkoutTime;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getSingleRoom() {
		return singleRoom;
	}

	public void setSingleRoom(String singleRoom) {
		this.singleRoom = singleRoom;
	}

	public String getDoubleRoom() {
		return doubleRoom;
	}

	public void setDoubleRoom(String doubleRoom) {
		this.doubleRoom = doubleRoom;
	}

	public String getTripleRoom() {
		return tripleRoom;
	}

	public void setTripleRoom(String tripleRoom) {
		this.tripleRoom = tripleRoom;
	}

	public String getMultipleRoom() {
		return multipleRoom;
	}

	public void setMultipleRoom(String multipleRoom) {
		this.multipleRoom = multipleRoom;
	}

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getBathroom() {
		return bathroom;
	}

	public void setBathroom(String bathroom) {
		this.bathroom = bathroom;
	}

	public String getUpPrice() {
		return upPrice;
	}

	public void setUpPrice(String upPrice) {
		this.upPrice = upPrice;
	}

	public String getDownPrice() {
		return downPrice;
	}

	public void setDownPrice(String downPrice) {
		this.downPrice = downPrice;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getScenicName() {
		return scenicName;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getScenic() {
		return scenic;
	}

	public void setScenic(String scenic) {
		this.scenic = scenic;
	}

	public String getOtype() {
		return otype;
	}

	public void setOtype(String otype) {
		this.otype = otype;
	}
}
