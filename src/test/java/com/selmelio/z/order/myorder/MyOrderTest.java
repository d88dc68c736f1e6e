/*
 * Exercises the My orders screen against the in-process stub server. A published order is watched
 * through its waiting window, grabbed by guesthouses, cancelled in several states, or published
 * again once the window ends. Helpers log in, publish an order and store its id, then build the
 * screen with a create_time of now and idle until its loading dialog closes. The stub server's
 * static tables are read and changed through reflection under a lock on StubServer.class. Tests
 * also hold that lock to keep the server from answering while a screen is paused or destroyed.
 */
package com.selmelio.z.order.myorder;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.checkorder.CheckOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

public class MyOrderTest extends AppTest {

	/** Logs in and publishes an order checking in in 3 days, its id stored as the order form stores it; its id. */
	public static String publish() {
		login(MOBILE, PASSWORD);
		// The order checks in three days from today and out two days later, as the time text
		// checked below shows.
		String id = order(3);
		// Stored where a My orders screen built afterwards reads the current order id, so publish
		// must run before open().
		SaveUserData.SaveOrderId(context(), id);
		return id;
	}

	/** My orders as the order form opens it after publishing: create_time = the local send time. */
	public static MyOrderActivity open() {
		return opening().get();
	}

	private static ActivityController<MyOrderActivity> opening() {
		ActivityController<MyOrderActivity> c = building();
		// Half a second lets the first requests go out before the dialog is polled.
		idleFor(500);
		// Polls until the latest dialog, the loading one the screen shows on start, has closed,
		// which means the order's answer is in.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return c;
	}

	/** My orders just built, its order not answered yet. */
	private static ActivityController<MyOrderActivity> building() {
		// The countdown on tv_deal_time runs from this create_time; about 25 seconds of idling
		// then brings it to 已结束.
		return Robolectric.buildActivity(MyOrderActivity.class,
				new Intent(context(), MyOrderActivity.class).putExtra("create_time", System.currentTimeMillis())).setup();
	}

	/** The stub server's own record ("users" or "orders" entry id), for what no request of the app sets. */
	static Object kept(String table, String id) {
		// The field is a static map keyed by entry id; the cast is unchecked.
		return ((Map<?, ?>) ReflectionHelpers.getStaticField(StubServer.class, table)).get(id);
	}

	/** The guesthouse has no pictures. */
	static void noPictures(String business) {
		synchronized (StubServer.class) {
			// Setting descPic to an empty list under the server's lock means no answer is built
			// while the record changes.
			ReflectionHelpers.setField(kept("users", business), "descPic", new ArrayList<String>());
		}
	}

	/** Tab 0's content over the wait view: TabConfirmingFragment or TabConfirmingEmptyFragment, or null. */
	static Object tab0(MyOrderActivity a) {
		// The fragment sits in the wait view's container from the com.dll.https library, not in
		// the pager, so it is looked up by that library's id.
		return a.getSupportFragmentManager().findFragmentById(com.dll.https.R.id.container);
	}

	@Test
	public void emptyThenWaitingEndsAndRepublishes() {
		login(MOBILE, PASSWORD);
		MyOrderActivity a = open();
		assertEquals("我的订单", text(a, R.id.tvTitle));
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.rg_nav_content);
		assertEquals("已完成", ((TextView) tabs.getChildAt(2)).getText());
		assertTrue(tab0(a) instanceof TabConfirmingEmptyFragment);
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.mViewPager)).getCurrentItem());

		String id = publish();
		a = open();
		// Fields are joined with single spaces; the double space comes from tv_room_num ending in
		// a space.
		assertEquals("怀柔慕田峪长城 2人 " + day(3, "yyyy.MM.dd") + "-" + day(5, "yyyy.MM.dd")
				+ " 双人间 1间  有 无所谓 100 - 200",
				text(a, R.id.tv_spot) + " " + text(a, R.id.tv_person_num) + " " + text(a, R.id.tv_time) + " "
						+ text(a, R.id.tv_room_num) + " " + text(a, R.id.tv_wifi) + " " + text(a, R.id.tv_rush_room)
						+ " " + text(a, R.id.tv_price));
		// The screen shows the stored createTime from its twelfth character on.
		assertEquals(StubServer.order(id).get("createTime").substring(11), text(a, R.id.tv_start_time));
		idleFor(1000);
		// After one second the countdown reads a whole number of seconds; the message argument
		// reports the real text on failure.
		assertTrue(text(a, R.id.tv_deal_time), text(a, R.id.tv_deal_time).matches("\\d+ 秒"));
		idleFor(25000);
		// The lambda needs an effectively final variable, hence the copy of a.
		MyOrderActivity ended = a;
		waitFor(() -> text(ended, R.id.tv_deal_time).equals("已结束"));
		// Once the window has ended, the republish and cancel block replaces the waiting block.
		assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayout2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linearLayout1).getVisibility());

		a.findViewById(R.id.btn_handout_again).performClick();
		waitFor(() -> ended.isFinishing());
		// Republishing finishes this screen and starts a new My orders for the new order.
		opened(a, MyOrderActivity.class);
		String again = ReadUserData.getOrderId(context());
		assertNotEquals(id, again);
		// The new order has its own id, a normal state and the same scenic value as the first.
		assertEquals(StubServer.NORMAL, StubServer.order(again).get("state"));
		assertEquals("11", StubServer.order(again).get("scenic"));
	}

	@Test
	public void grabbedWithinTheWindowShowsConfirming() {
		String id = publish();
		// Guesthouse 101 grabs the order before the screen opens, so when the window ends the
		// container switches to the confirming fragment.
		StubServer.grab(id, "101");
		MyOrderActivity a = open();
		idleFor(25000);
		waitFor(() -> tab0(a) instanceof TabConfirmingFragment);
		idleFor(1000);
		View v = ((TabConfirmingFragment) tab0(a)).getView();
		assertEquals("提示：已有1家符合信息农家院抢单！", text(v, R.id.tv_tip));
		assertEquals("100-200元", text(v, R.id.tv_price));
		// The confirm countdown reads hours, minutes and seconds, with 29 minutes left; any
		// seconds match.
		assertTrue(text(v, R.id.tv_deal_time), text(v, R.id.tv_deal_time).matches("00:29:\\d\\d"));
		v.findViewById(R.id.btn_check).performClick();
		// The check button passes one business for each grabbing guesthouse.
		assertEquals(1, ((java.util.List<?>) opened(a, CheckOrderActivity.class).getSerializableExtra(
				"businessDetailList")).size());
	}

	@Test
	public void cancelWhileWaiting() {
		String id = publish();
		ActivityController<MyOrderActivity> c = opening();
		MyOrderActivity a = c.get();
		a.findViewById(R.id.tv_cancel).performClick();
		shows("取消成功");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(a.isFinishing());
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
		c.pause().stop().destroy(); // as Android ends a finished screen
		// An order published after the old screen is destroyed must stay normal through a whole
		// window, so the destroyed screen's timers no longer act on the stored id.
		String next = order(3);
		SaveUserData.SaveOrderId(context(), next);
		idleFor(25000);
		settle();
		assertEquals(StubServer.NORMAL, StubServer.order(next).get("state"));
	}

	@Test
	public void cancelRefusedWhenGrabbed() {
		String id = publish();
		MyOrderActivity a = open();
		// Grabbed only after the screen opened, so the refusal must come from the cancel request's
		// answer; the order stays normal.
		StubServer.grab(id, "102");
		a.findViewById(R.id.tv_cancel).performClick();
		shows("您的订单已被商家抢单中，不能取消此订单!");
		assertEquals(StubServer.NORMAL, StubServer.order(id).get("state"));
	}

	@Test
	public void aBidderWithoutPicturesIsListed() {
		// Runs before publish so the grabbing guesthouse's record already has no pictures; the
		// test passes if the confirming fragment still appears.
		noPictures("102");
		String id = publish();
		StubServer.grab(id, "102");
		MyOrderActivity a = open();
		idleFor(25000);
		waitFor(() -> tab0(a) instanceof TabConfirmingFragment);
	}

	@Test
	public void aRefusedCancelClosesItsWaitAndTheWindowStillEnds() {
		String id = publish();
		MyOrderActivity a = open();
		// The server now refuses this screen's cancel, which leaves only the refusal dialog up.
		cancel(id); // cancelled elsewhere: this screen's cancel is refused
		a.findViewById(R.id.tv_cancel).performClick();
		shows("取消失败");
		// Exactly one dialog stays showing: the wait dialog the cancel opened has closed, leaving
		// the refusal message.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		idleFor(25000);
		waitFor(() -> text(a, R.id.tv_deal_time).equals("已结束"));
	}

	@Test
	public void cancelAfterTheWindowEnded() {
		String id = publish();
		MyOrderActivity a = open();
		idleFor(25000);
		waitFor(() -> text(a, R.id.tv_deal_time).equals("已结束"));
		a.findViewById(R.id.btn_cancel_order).performClick();
		assertFalse(a.isFinishing()); // the screen waits for the answer
		shows("取消成功");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(a.isFinishing());
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
	}

	@Test
	public void tapsAndLeavingBeforeTheOrderAnswers() {
		login(MOBILE, PASSWORD);
		ActivityController<MyOrderActivity> c;
		synchronized (StubServer.class) { // the stub server answers once this is left
			// This controller stops with its state saved, as on switching away; a second screen is
			// fully destroyed; both happen before any answer.
			c = building().pause().saveInstanceState(new Bundle()).stop(); // switched away
			building().pause().stop().destroy(); // left
		}
		// Releasing the lock lets the held answers reach the stopped and destroyed screens.
		settle();
		c.restart().resume();
		// The restarted screen still ends on the empty tab from answers that came while it was
		// stopped.
		waitFor(() -> tab0(c.get()) instanceof TabConfirmingEmptyFragment);

		String id = publish();
		synchronized (StubServer.class) {
			// Cancel is tapped before the order has answered; under the lock nothing is answered,
			// and the order must stay normal.
			building().get().findViewById(R.id.tv_cancel).performClick();
		}
		settle();
		assertEquals(StubServer.NORMAL, StubServer.order(id).get("state"));
	}
}
