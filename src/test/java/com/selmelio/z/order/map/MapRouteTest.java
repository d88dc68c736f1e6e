/*
 * Drives the route map and route text screens under Robolectric. A map screen is built with a
 * destination name, and the clock is advanced so its location fix arrives. The tests then work the
 * drive button, the result panel, the text link and the back button. The route-found test sets a
 * latitude system property before building and clears it straight after, so only that screen's fix
 * sees it. The text screen gets its step list and distance straight from its intent, as the same
 * extras the map's text link puts on it.
 */
package com.selmelio.z.order.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MapRouteTest extends AppTest {

	/**
	 * Builds, creates, starts and resumes the map screen with the destination in the businessName
	 * extra, then idles until the first fix is in; callers that run the lifecycle further keep the
	 * controller.
	 */
	private static ActivityController<MapRouteActivity> map(String businessName) {
		ActivityController<MapRouteActivity> c = Robolectric.buildActivity(MapRouteActivity.class,
				new Intent(context(), MapRouteActivity.class).putExtra("businessName", businessName)).setup();
		idleFor(1500); // the location fix comes about a second after the screen starts locating
		return c;
	}

	@Test
	public void routeFromHereOpensItsText() {
		// Must be set before map() builds the screen, because the fix the screen receives carries
		// this latitude, as the two latitude checks below show.
		System.setProperty("baidu.latitude", "40.43");
		MapRouteActivity a = map("慕田峪农家院").get();
		System.clearProperty("baidu.latitude");
		assertTrue(context() instanceof DemoApplication);
		assertEquals("慕田峪农家院", text(a, R.id.end));
		// Both the my-location layer and the map's centre hold the fixed latitude, so the map was
		// moved onto the fix.
		assertEquals(40.43, a.mBaidumap.getLocationData().latitude, 0);
		assertEquals(40.43, a.mBaidumap.getMapStatus().target.latitude, 0);
		a.findViewById(R.id.drive).performClick();
		idleFor(100);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
		assertFalse(a.mBaidumap.getOverlays().isEmpty());
		a.findViewById(R.id.iv_look_text).performClick();
		Intent it = next(a);
		assertEquals(MapTextActivity.class.getName(), it.getComponent().getClassName());
		// The route text gets the distance as a three-decimal string and one line per step; the
		// first line names the fix's coordinates to six places.
		assertEquals("0.000", it.getStringExtra("distance"));
		assertEquals(Arrays.asList("从(40.430000,116.397470)出发，驶向天津慕田峪农家院", "到达天津慕田峪农家院"),
				Arrays.asList(it.getStringArrayExtra("map_text")));
	}

	@Test
	public void routeNotFoundThenBackAndDestroy() {
		// An empty destination name finds no route, so a not-found toast appears and the bottom
		// panel stays hidden.
		ActivityController<MapRouteActivity> c = map("");
		MapRouteActivity a = c.get();
		a.findViewById(R.id.drive).performClick();
		idleFor(100);
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
		// Running the rest of the lifecycle lets the destroy path stop the location client and
		// turn off the my-location layer.
		c.pause().stop().destroy();
		assertFalse(a.mLocClient.isStarted() || a.mBaidumap.isMyLocationEnabled());
	}

	@Test
	public void routeTextFromItsIntent() {
		MapTextActivity a = start(MapTextActivity.class, new Intent(context(), MapTextActivity.class)
				.putExtra("map_text", new String[] { "向北行驶", "右转", "到达" }).putExtra("distance", "12.345"));
		assertEquals("地图导航", text(a, R.id.tvTitle));
		assertEquals("12.345公里", text(a, R.id.tv_distance));
		ListView lv = (ListView) a.findViewById(R.id.lv_map_text);
		// populateItems lays out the adapter's rows so getChildAt can reach them; three steps give
		// three children.
		shadowOf(lv).populateItems();
		assertEquals(3, lv.getChildCount());
		assertEquals("右转", text(lv.getChildAt(1), R.id.tv_map_text));
		a.findViewById(R.id.btnBack).performClick();
		assertTrue(a.isFinishing());
	}
}
