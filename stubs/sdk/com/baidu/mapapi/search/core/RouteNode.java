// Stand-in for Baidu search's com.baidu.mapapi.search.core.RouteNode: an end of a route and its position (null
// when only its name is known).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
	private final LatLng location;

	private RouteNode(LatLng location) {
		this.location = location;
	}

	public static RouteNode location(LatLng location) {
		return new RouteNode(location);
	}

	public LatLng getLocation() {
		return location;
	}
}
