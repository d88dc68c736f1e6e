// Stand-in for Baidu map's com.baidu.mapapi.SDKInitializer: it only records that it ran, for MapView refuses to be
// made before it, as the real SDK does.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean sInitialized;

	public static void initialize(Context context) {
		sInitialized = true;
	}

	/** Whether initialize ran (stand-in only). */
	public static boolean isInitialized() {
		return sInitialized;
	}
}
