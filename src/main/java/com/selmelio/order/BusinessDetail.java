/*
 * Serializable holder of a business's fields, all stored as Strings exactly as received, so it can
 * be passed in Intent extras or Bundles; it holds no logic.
 */
package com.selmelio.order;

import java.io.Serializable;

/**
 * 抢单的商家
 */
public class BusinessDetail implements Serializable {

	private String fname;
	private String average;
	/**
	 * areaName and scenicName sit alongside area and scenic, the name fields being separate text
	 * from the codes.
	 */
	private String areaName;
	private String scenicName;
	private String area;
	private String scenic;
	private String userId;
	private String realName;
	private String address;
	private String description;
	private String wifi;
	private String bathRoom;
	/**
	 * Room and amenity fields are plain strings; any check of their values is left to callers.
	 */
	private String singleRoom;
	private String doubleRoom;
	private String tripleRoom;
	private String multipleRoom;
	private String mobile;
	/**
	 * Counts are kept as text, so callers must parse them before doing arithmetic.
	 */
	private String completedCount;
	private String cancelledCount;
	private String goodCount;
	private String middleCount;
	private String badCount;
	/**
	 * descPic is stored exactly as received.
	 */
	private String descPic;
	/**
	 * Coordinates are strings; they must be parsed before use with numeric code such as
	 * CommonUtil.getDistance.
	 */
	private String locationX;
	private String locationY;
	private String telephone;

	/**
	 * Plain accessors that copy values in and out with no conversion or checks.
	 */
	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWifi() {
		return wifi;
	}

	public void setWifi(String wifi) {
		this.wifi = wifi;
	}

	public String getBathRoom() {
		return bathRoom;
	}

	public void setBathRoom(String bathRoom) {
		this.bathRoom = bathRoom;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompletedCount() {
		return completedCount;
	}

	public void setCompletedCount(String completedCount) {
		this.completedCount = completedCount;
	}

	public String getCancelledCount() {
		return cancelledCount;
	}

	public void setCancelledCount(String cancelledCount) {
		this.cancelledCount = cancelledCount;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getMiddleCount() {
		return middleCount;
	}

	public void setMiddleCount(String middleCount) {
		this.middleCount = middleCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getDescPic() {
		return descPic;
	}

	public void setDescPic(String descPic) {
		this.descPic = descPic;
	}

	public String getLocationX() {
		return locationX;
	}

	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
