/*
 * Opens the finished-order detail screen for the map passed in the "orderinfo" extra as a
 * SerializableMap.
 */
package com.selmelio.z.order.myorder;

import android.os.Bundle;

import com.selmelio.order.SerializableMap;
import com.xy.base.BaseFragmentActivity;

import java.util.Map;

public class OrderDetailFinishedActivity extends BaseFragmentActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void initFragment() {
		Bundle bundle = getIntent().getExtras();
		// Assumes the intent carries extras with an "orderinfo" entry; its map goes straight to
		// OrderDetailFinishedFragment.
		SerializableMap serializableMap = (SerializableMap) bundle.get("orderinfo");
		Map<String, String> map = serializableMap.getMap();
		mBaseFragment = new OrderDetailFinishedFragment(map);
	}

}
