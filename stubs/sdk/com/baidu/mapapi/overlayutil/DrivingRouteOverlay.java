// Stand-in for Baidu's overlay utility com.baidu.mapapi.overlayutil.DrivingRouteOverlay: draws a driving route
// as a start marker, a terminal marker and a line between them; an end without a position is not drawn.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	@Override
	public List<Overlay> getOverlays() {
		List<Overlay> overlays = new ArrayList<Overlay>();
		if (mRouteLine == null) {
			return overlays;
		}
		if (mRouteLine.getStarting().getLocation() != null) {
			overlays.add(new Marker(mRouteLine.getStarting().getLocation(), getStartMarker()));
		}
		if (mRouteLine.getTerminal().getLocation() != null) {
			overlays.add(new Marker(mRouteLine.getTerminal().getLocation(), getTerminalMarker()));
		}
		if (overlays.size() == 2) {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(mRouteLine.getStarting().getLocation());
			points.add(mRouteLine.getTerminal().getLocation());
			overlays.add(new Polyline(points));
		}
		return overlays;
	}

	/** The start marker's icon; null = the default icon. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The terminal marker's icon; null = the default icon. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
