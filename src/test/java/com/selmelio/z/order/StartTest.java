/*
 * Checks where the splash screen leads and what the logged-out home list shows when the stub
 * server answers or is stopped. The home list mixes a header, a pager holding the first five
 * guesthouses, and one row for each guesthouse after those five.
 */
package com.selmelio.z.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.atool.ui.ChildViewPager;
import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.SaveUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.rushorder.RushOrderActivity1;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class StartTest extends AppTest {

	/**
	 * Builds the splash screen, advances the clock by 1500 + 2000 = 3500 ms so its delayed start
	 * has fired, and returns the intent it started.
	 */
	private static Intent splash() {
		StartInterfaceActivity a = Robolectric.buildActivity(StartInterfaceActivity.class).setup().get();
		idleFor(1500 + 2000);
		return next(a);
	}

	@Test
	public void splashWithNothingStoredOpensLoggedOutHome() {
		assertEquals(RushOrderActivity1.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void splashWithStoredMobileOpensLoggedInHome() {
		// A stored mobile alone switches the target to the logged-in home.
		SaveUserData.SaveMobile(context(), MOBILE);
		assertEquals(RushOrderActivity2.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void homeListShowsGuesthousesInPagerAndRows() {
		RushOrderActivity1 a = start(RushOrderActivity1.class, null);
		ListView list = (ListView) a.findViewById(R.id.ListView);
		// The list is filled asynchronously; waiting for more than two items means the server's
		// answer has arrived.
		waitFor(() -> list.getAdapter().getCount() > 2);
		List<Map<String, String>> b = StubServer.businesses();
		ListAdapter rows = list.getAdapter();
		assertEquals("农家院抢单", text(a, R.id.tvTitle));
		// Guesthouses 0 to 4 live in the pager, so the wrapped adapter holds one item plus the
		// rest; with 8 guesthouses that is 1 + 8 - 5 = 4.
		assertEquals(1 + b.size() - 5, ((HeaderViewListAdapter) rows).getWrappedAdapter().getCount());
		int threads = Thread.activeCount();
		View pager = rows.getView(1, null, list);
		// its five pictures load through the app's one request queue, not each through a new one of five threads
		assertTrue(Thread.activeCount() < threads + 5);
		int current = ((ChildViewPager) pager.findViewById(R.id.guidePages)).getCurrentItem();
		// The pager's title and address must match the guesthouse on its current page, whichever
		// page that is.
		assertEquals(b.get(current).get("fname"), text(pager, R.id.tvTitle));
		assertEquals(b.get(current).get("address"), text(pager, R.id.tvaddress));
		assertEquals(5, ((ViewGroup) pager.findViewById(R.id.viewGroup)).getChildCount());
		for (int i = 5; i < b.size(); i++) { // pager = list position 1, guesthouse i = position i - 3
			// For i = 5, the first guesthouse outside the pager, this reads list position 2, right
			// after the pager.
			View row = rows.getView(i - 3, null, list);
			assertEquals(b.get(i).get("fname"), text(row, R.id.tv_title));
			assertEquals(b.get(i).get("address"), text(row, R.id.tv_address));
		}
	}

	@Test
	public void homeListWithoutAnswerShowsNetworkFailure() {
		// With the server stopped, the request gets no answer; the finally restarts it so later
		// tests have a server even when an assertion fails.
		StubServer.stop();
		try {
			start(RushOrderActivity1.class, null);
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			assertEquals("网络连接失败", dialogText());
		} finally {
			StubServer.start();
		}
	}
}
