// Stand-in for Baidu map's com.baidu.mapapi.map.BitmapDescriptorFactory: decodes the resource through the
// context SDKInitializer keeps; null when it is not a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		Bitmap bitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resourceId);
		return bitmap == null ? null : new BitmapDescriptor(bitmap);
	}
}
