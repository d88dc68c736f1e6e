/*
 * Covers the appraisal list and the two order-condition screens. Each condition screen is a
 * two-page pager of lists filled from the stub server. The lists' adapter count includes a header
 * and a footer, so row() shifts by one and count() subtracts two. swipe() feeds made-up touch
 * sequences to drive the pager and the pull to refresh. One test drops the server's sessions to
 * check that a pull stores a new cookie.
 */
package com.selmelio.z.order.ordercondition;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.businessdetail.CheckOrderConditionActivity;
import com.selmelio.z.order.level.LevelActivity;

import org.junit.Before;
import org.junit.Test;

public class ConditionTest extends AppTest {

	private static final String TODAY = day(0, "yyyy.MM.dd");

	@Before
	public void loggedIn() {
		login(MOBILE, PASSWORD);
	}

	/** A view of row i of the list (the XListView's header is row 0 of its adapter). */
	private static String row(ListView lv, int i, int id) {
		// A null convertView makes the adapter inflate a fresh row, so rows that are not laid out
		// can still be read.
		return text(lv.getAdapter().getView(i + 1, null, lv), id);
	}

	/** The rows the list shows, its header and footer left out. */
	private static int count(ListView lv) {
		return lv.getAdapter().getCount() - 2;
	}

	private static ListView page(Activity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.ViewPager);
		// Reaches the page's ListView through the pager adapter's fragment for position i.
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.ListView);
	}

	/** A finger's down, moves and up on v, each step dx, dy further. */
	private static void swipe(View v, int steps, int dx, int dy) {
		// Every event shares down time t; event i is stamped 20 ms later and lies dx, dy further
		// from (20, 200).
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < steps; i++) {
			// Step 0 is the down, the last is the up, and the rest are moves; with 4 steps and dx
			// 100 the finger runs from x 20 to 320.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == steps - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20 + dx * i, 200 + dy * i, 0));
		}
	}

	@Test
	public void myAppraisalsPaged() {
		for (int i = 0; i < 11; i++) {
			// Eleven stays: the first is for 101 with grade 3, the eleventh for 103, the rest for
			// 101 with grade 1. The list shows the newest first, ten to a page, so the first stay
			// lands on row 10 once more rows load.
			stay(1, i == 10 ? "103" : "101", i == 0 ? "3" : "1");
		}
		LevelActivity a = start(LevelActivity.class, new Intent(context(), LevelActivity.class));
		assertEquals("我的评价", text(a, R.id.tvTitle));
		ListView lv = (ListView) a.findViewById(R.id.ListView);
		waitFor(() -> count(lv) == 10);
		// The total of 11 is shown even while only ten rows are loaded.
		assertEquals("(11)", text(a, R.id.tv_level_num));
		assertEquals("好评", row(lv, 0, R.id.tv_level));
		assertEquals("张德明", row(lv, 0, R.id.tv_target));
		assertEquals(TODAY, row(lv, 0, R.id.tv_time));
		// Lets the other first-page answers arrive before more is loaded.
		settle();
		a.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> count(lv) == 11);
		assertEquals("差评", row(lv, 10, R.id.tv_level));
		assertEquals("王建国", row(lv, 10, R.id.tv_target));
	}

	@Test
	public void orderConditionsTabs() {
		// Two finished stays and one dealt order that is then cancelled; the done page lists the
		// later stay first.
		String first = stay(1, "101", null), second = stay(1, "102", null), third = deal(1, "104");
		cancel(third);
		// the side menu passes the counts it shows
		OrderConditionActivity a = start(OrderConditionActivity.class, new Intent(context(),
				OrderConditionActivity.class).putExtra("dealled", "2").putExtra("cancelled", "1"));
		assertEquals("订单情况", text(a, R.id.tvTitle));
		// The tab labels show the counts from the extras, not the lists' lengths.
		assertEquals("成交单数(2)", text(a, R.id.switch_wifi_true));
		assertEquals("取消单数(1)", text(a, R.id.switch_wifi_false));
		ListView done = page(a, 0), cancelled = page(a, 1);
		waitFor(() -> count(done) == 2 && count(cancelled) == 1);
		assertEquals(second, row(done, 0, R.id.tv_order_num));
		assertEquals(first, row(done, 1, R.id.tv_order_num));
		assertEquals(TODAY, row(done, 1, R.id.tv_time));
		assertEquals(third, row(cancelled, 0, R.id.tv_order_num));
		ViewPager pager = (ViewPager) a.findViewById(R.id.ViewPager);
		a.findViewById(R.id.switch_wifi_false).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The selected tab's text turns white.
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.switch_wifi_false)).getCurrentTextColor());
		// a swipe to the right brings the left page back
		swipe(pager, 4, 100, 0);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.switch_wifi_true)).getCurrentTextColor());
	}

	@Test
	public void guesthouseOrderConditions() {
		// Two orders for 101, one of them cancelled, and one for 102, which the 101 screen must
		// leave out.
		String dealt = deal(1, "101"), cancelled = deal(1, "101");
		deal(1, "102");
		cancel(cancelled);
		// the guesthouse detail passes its "(n)" texts
		CheckOrderConditionActivity a = start(CheckOrderConditionActivity.class, new Intent(context(),
				CheckOrderConditionActivity.class).putExtra("businessId", "101").putExtra("dealled", "(1)")
				.putExtra("cancelled", "(1)"));
		assertEquals("订单情况", text(a, R.id.tvTitle));
		assertEquals("成交单数(1)", text(a, R.id.switch_wifi_true));
		assertEquals("取消单数(1)", text(a, R.id.switch_wifi_false));
		ListView left = page(a, 0), right = page(a, 1);
		waitFor(() -> count(left) == 1 && count(right) == 1);
		assertEquals(dealt, row(left, 0, R.id.tv_order_num));
		assertEquals(cancelled, row(right, 0, R.id.tv_order_num));
	}

	@Test
	public void aListRenewsADroppedSessionOnPullToRefresh() {
		stay(1, "101", null);
		OrderConditionActivity a = start(OrderConditionActivity.class, new Intent(context(),
				OrderConditionActivity.class).putExtra("dealled", "1").putExtra("cancelled", "0"));
		ListView done = page(a, 0);
		waitFor(() -> count(done) == 1);
		settle();
		// After the sessions are dropped, the pull's request must log in again, store a new cookie
		// and still show the one row.
		String cookie = ReadUserData.getCookie(context());
		StubServer.dropSessions();
		swipe(done, 3, 0, 200); // a pull down
		settle();
		assertNotEquals(cookie, ReadUserData.getCookie(context()));
		assertEquals(1, count(done));
	}
}
