// Stand-in for Baidu location's com.baidu.location.LocationClient: no GPS, no network.
// The device's position is a setting: system properties "baidu.latitude" / "baidu.longitude" (bd09ll degrees),
// by default Tian'anmen, Beijing. start() and each requestLocation() while started hand one fix to the
// registered listeners on the main thread; stop() stops (fixes not yet delivered are dropped).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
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
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("baidu.latitude", "39.908823")),
						Double.parseDouble(System.getProperty("baidu.longitude", "116.397470")), 30f);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
