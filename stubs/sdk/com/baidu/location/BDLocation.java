// Stand-in for Baidu location's com.baidu.location.BDLocation: one position fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The fix's accuracy in metres: the stand-in's fixes are all 30 m. */
	public float getRadius() {
		return 30f;
	}
}
