// Stand-in for Baidu search's com.baidu.mapapi.search.route.PlanNode: a route end given by a place name in a
// city or by a position.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	final String city;
	final String place;
	final LatLng location;

	private PlanNode(String city, String place, LatLng location) {
		this.city = city;
		this.place = place;
		this.location = location;
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(city, place, null);
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(null, null, location);
	}
}
