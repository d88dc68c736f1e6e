// Stand-in for Baidu map's com.baidu.mapapi.map.MapView: a plain view holding a BaiduMap; it draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!SDKInitializer.isInitialized()) {
			throw new IllegalStateException("SDKInitializer.initialize must be called before a MapView is made");
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * This and onResume and onDestroy do nothing; Baidu's MapView pauses, resumes and frees its
	 * map renderer in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
