// Stand-in for Baidu's overlay utility com.baidu.mapapi.overlayutil.DrivingRouteOverlay: draws a driving route as a
// marker on each end that has a position (an end known only by name is not drawn).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private final BaiduMap mBaiduMap;
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	public void addToMap() {
		for (RouteNode end : new RouteNode[] { mRouteLine.getStarting(), mRouteLine.getTerminal() }) {
			if (end.getLocation() != null) {
				Marker marker = new Marker(end.getLocation());
				mMarkers.add(marker);
				mBaiduMap.addOverlay(marker);
			}
		}
	}

	/** Centres the map between the first and the last marker drawn. */
	public void zoomToSpan() {
		if (mMarkers.isEmpty()) {
			return;
		}
		// No zoom, unlike the utility's zoomToSpan, which fits every overlay in view.
		LatLng a = mMarkers.get(0).getPosition(), b = mMarkers.get(mMarkers.size() - 1).getPosition();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((a.latitude + b.latitude) / 2,
				(a.longitude + b.longitude) / 2)));
	}

	// The app overrides these with its own icons; the stand-in draws none, so it never asks for them.
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
