/*
 * Serializable pair of an area id and name, both Strings, with plain accessors.
 */
package com.selmelio.z.order.handout;

import java.io.Serializable;

/**
 * 地区
 */
public class AreaBean implements Serializable {

	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
