/*
 * Shows a route's step instructions and distance by passing the map_text and distance extras sent
 * by MapRouteActivity into a MapTextFragment.
 */
package com.selmelio.z.order.map;

import com.xy.base.BaseFragmentActivity;

public class MapTextActivity extends BaseFragmentActivity
{

	@Override
	protected void initFragment()
	{
		String[] mapText = getIntent().getStringArrayExtra("map_text");
		String distance = getIntent().getStringExtra("distance");
		mBaseFragment = new MapTextFragment(mapText,distance);
	}
}
