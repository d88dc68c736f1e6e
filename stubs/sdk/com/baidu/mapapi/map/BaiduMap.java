// Stand-in for Baidu map's com.baidu.mapapi.map.BaiduMap: no renderer. It keeps what the app put on the map
// so tests can read it: the my-location layer state and data, the map status (its centre) and the markers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
	}

	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MapStatus mapStatus;
	private final List<Marker> overlays = new ArrayList<Marker>();

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/**
	 * The centre changes at once here, where Baidu's animateMapStatus moves the map there over an
	 * animation.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = new MapStatus(update.target);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	// Nothing is tapped on a map that is not drawn: the listeners are accepted and never called.
	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/**
	 * Every call adds the end markers again; the overlay utility's addToMap removes its earlier
	 * overlays first.
	 */
	public void addOverlay(Marker overlay) {
		overlays.add(overlay);
	}

	/** The markers on the map, in the order added (stand-in only). */
	public List<Marker> getOverlays() {
		return overlays;
	}

	public void clear() {
		overlays.clear();
	}

	// The stand-in never shows an info window.
	public void hideInfoWindow() {
	}
}
