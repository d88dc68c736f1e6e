// Stand-in for Baidu location's com.baidu.location.LocationClient: no GPS, no network.
// The device's position is a setting: system properties "baidu.latitude" / "baidu.longitude" (bd09ll degrees),
// by default Tian'anmen, Beijing. start() and each requestLocation() hand one fix to the listener on the main thread
// about a second later, as a fix comes on a device, after the screen is built.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private BDLocationListener listener;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveLocation(new BDLocation(
						Double.parseDouble(System.getProperty("baidu.latitude", "39.908823")),
						Double.parseDouble(System.getProperty("baidu.longitude", "116.397470"))));
			}
		}, 1000);
	}
}
