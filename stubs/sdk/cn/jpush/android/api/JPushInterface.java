// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service): no service, no network.
// It keeps the alias last registered so a test can read it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static String sAlias;

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
	}

	public static void setAlias(Context context, String alias) {
		sAlias = alias;
	}

	/** The alias given to the last setAlias call (stand-in only). */
	public static String getLastAlias() {
		return sAlias;
	}
}
