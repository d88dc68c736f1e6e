// Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility (speech service set-up): no speech service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	/**
	 * params is ignored; iFlytek's createUtility reads the app id from it and sets up the speech
	 * service.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
