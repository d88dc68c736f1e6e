// Stand-in for Baidu's overlay utility com.baidu.mapapi.overlayutil.OverlayManager: puts a set of overlays on a
// BaiduMap and centres the map on them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap mBaiduMap;
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/** The overlays this manager draws. */
	public abstract List<Overlay> getOverlays();

	public final void addToMap() {
		mOverlays.clear();
		for (Overlay overlay : getOverlays()) {
			mBaiduMap.addOverlay(overlay);
			mOverlays.add(overlay);
		}
	}

	/** Centres the map on the middle of the points drawn. */
	public void zoomToSpan() {
		List<LatLng> points = new ArrayList<LatLng>();
		for (Overlay overlay : mOverlays) {
			if (overlay instanceof Marker) {
				points.add(((Marker) overlay).getPosition());
			} else if (overlay instanceof Polyline) {
				points.addAll(((Polyline) overlay).getPoints());
			}
		}
		if (points.isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
		for (LatLng p : points) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLon = Math.min(minLon, p.longitude);
			maxLon = Math.max(maxLon, p.longitude);
		}
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2)));
	}
}
