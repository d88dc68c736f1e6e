/*
 * Runs the signed-in home screen, RushOrderActivity2, against the stub server and stub SDKs, and
 * checks its side menu: whether it is open and how btnBack flips it, the intents the order buttons
 * send, the counts the menu shows and passes to OrderConditionActivity, and how the screen
 * recovers from a lost session. Every test logs in before starting the screen and waits on a view
 * before asserting, because the screen is filled in after it starts.
 */
package com.selmelio.z.order.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.handout.HandOutActivity;
import com.selmelio.z.order.ordercondition.OrderConditionActivity;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SideMenuTest extends AppTest {

	private static void waitForAvatar(RushOrderActivity2 home) {
		waitFor(() -> ((ImageView) home.findViewById(R.id.headImageView)).getDrawable() != null);
	}

	@Test
	public void signedInHomeTogglesTheMenuAndStartsOrders() {
		login(MOBILE, PASSWORD);
		// Saved before the screen starts so the screen can register it; the stub JPushInterface
		// keeps the last alias for the check below.
		SaveUserData.SaveAlias(context(), "u1");
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		assertEquals("u1", JPushInterface.getLastAlias());
		ListView list = (ListView) home.findViewById(R.id.ListView);
		waitFor(() -> list.getCount() > 2); // guesthouse rows besides XListView's header and footer
		// The menu is open on arrival, and each btnBack click flips it at once, because the stub
		// SlidingMenu has no animation.
		assertTrue(home.sm.isMenuShowing());
		home.findViewById(R.id.btnBack).performClick();
		assertFalse(home.sm.isMenuShowing());
		home.findViewById(R.id.btnBack).performClick();
		assertTrue(home.sm.isMenuShowing());
		home.findViewById(R.id.iv_order).performClick();
		assertEquals(1, opened(home, HandOutActivity.class).getIntExtra("type", 0));
		home.findViewById(R.id.iv_today).performClick();
		assertEquals(2, next(home).getIntExtra("type", 0));
	}

	@Test
	public void sideMenuShowsTheServersCountsAndOpensOrderCondition() {
		login(MOBILE, PASSWORD);
		stay(1, "101", null);
		cancel(order(1));
		cancel(order(1));
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		waitForAvatar(home);
		// The stub server's completedCount counts checked-in orders and cancelledCount counts
		// cancelled ones, so the setup above must leave one of the first and two of the second.
		assertEquals("成交单数(1)", text(home, R.id.tv_dealed));
		assertEquals("取消单数(2)", text(home, R.id.tv_canceled));
		ListView menu = (ListView) home.findViewById(R.id.lv_setting);
		View row = menu.getAdapter().getView(2, null, menu);
		assertEquals("订单情况", text(row, R.id.tv_item));
		menu.performItemClick(row, 2, 2);
		Intent i = opened(home, OrderConditionActivity.class);
		assertEquals("1", i.getStringExtra("dealled"));
		assertEquals("2", i.getStringExtra("cancelled"));
	}

	@Test
	public void aDroppedSessionIsRenewedAndTheRequestRunsAgain() {
		login(MOBILE, PASSWORD);
		String cookie = ReadUserData.getCookie(context());
		// The screen's first calls now fail with "102"; the test passes only if the app logs in
		// afresh, seen as a new cookie, and shows no error dialog.
		StubServer.dropSessions();
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		waitForAvatar(home);
		assertNotEquals(cookie, ReadUserData.getCookie(context()));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
