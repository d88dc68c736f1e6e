/*
 * Opens the unfinished-order detail screen: reads the "orderinfo" SerializableMap and the
 * "last_time" string from the launching intent, then passes both to a new
 * OrderDetailUnfinishedFragment stored as mBaseFragment.
 */
package com.selmelio.z.order.myorder;

import com.selmelio.order.SerializableMap;
import com.xy.base.BaseFragmentActivity;

import java.util.Map;

public class OrderDetailUnfinishedActivity extends BaseFragmentActivity {
	
	@Override
	protected void initFragment() {
		SerializableMap serializableMap = (SerializableMap) getIntent().getExtras()
				.get("orderinfo");  
		Map<String, String> map = serializableMap.getMap();
		String lastTime = getIntent().getStringExtra("last_time");
		mBaseFragment = new OrderDetailUnfinishedFragment(map,lastTime);
	}
	
	
}
