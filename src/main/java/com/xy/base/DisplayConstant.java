package com.xy.base;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen figures, stored by the first screen.
 */
public class DisplayConstant {

	public static float density;
	public static int screenWidth;
	public static int screenHeight;

	public DisplayConstant(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static int dip2px(float dip) {
		float d = density > 0 ? density : Resources.getSystem()
				.getDisplayMetrics().density;
		return (int) (dip * d + 0.5f);
	}
}
