// Stand-in for Baidu search's com.baidu.mapapi.search.core.RouteNode: an end of a route, its name and its
// position (null when only the name is known).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
	private final String title;
	private final LatLng location;

	private RouteNode(String title, LatLng location) {
		this.title = title;
		this.location = location;
	}

	public static RouteNode titleAndLocation(String title, LatLng location) {
		return new RouteNode(title, location);
	}

	public String getTitle() {
		return title;
	}

	public LatLng getLocation() {
		return location;
	}
}
