// Stand-in for Baidu map's com.baidu.mapapi.SDKInitializer: keeps the application context, which the map
// stand-ins need (MapView refuses to be made before it, as the real SDK does; BitmapDescriptorFactory reads
// resources through it).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** The context given to initialize, null before (stand-in only). */
	public static Context getContext() {
		return sContext;
	}
}
