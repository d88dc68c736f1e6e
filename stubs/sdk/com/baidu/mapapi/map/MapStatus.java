// Stand-in for Baidu map's com.baidu.mapapi.map.MapStatus: the map's centre only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}
}
