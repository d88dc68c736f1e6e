/*
 * Serializable record of a scenic spot: its area id, id, name and business count, all kept as
 * Strings. Every field except areaId has a getter and setter; areaId can only be set. None of the
 * accessors convert or check their values.
 */
package com.selmelio.z.order.handout;

import java.io.Serializable;

/**
 * 景点
 */
public class ScenicBean implements Serializable {

	private String areaId;
	private String scenicId;
	private String scenicName;
	private String businessCount;

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getScenicId() {
		return scenicId;
	}

	public void setScenicId(String scenicId) {
		this.scenicId = scenicId;
	}

	public String getScenicName() {
		return scenicName;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public String getBusinessCount() {
		return businessCount;
	}

	public void setBusinessCount(String businessCount) {
		this.businessCount = businessCount;
	}
}
