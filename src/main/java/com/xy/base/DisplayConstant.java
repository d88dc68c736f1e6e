/*
 * Turns dip into pixels with the density the constructor stored, rounding to nearest: 3 dip at
 * density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.xy.base;

import android.app.Activity;

/**
 * The screen density, stored by the first screen.
 */
public class DisplayConstant {

	private static float density;

	public DisplayConstant(Activity activity) {
		density = activity.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dip) {
		return (int) (dip * density + 0.5f);
	}
}
