/*
 * Drives a published order through the grab list and into one guesthouse's detail, checking what
 * each screen shows and what the stub server stores on choose or cancel. grabbing publishes an
 * order, lets guesthouses grab it, then walks My orders to the check-order list; detail opens row
 * 3 from there. The fields myOrders and orderId are set by grabbing and read afterwards for back
 * navigation and stored-order checks.
 */
package com.selmelio.z.order.businessdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.atool.picture.cache.ImageLoader;
import com.selmelio.common.ui.CommentItem;
import com.selmelio.common.ui.CommonConstant;
import com.selmelio.order.AppTest;
import com.selmelio.order.BusinessDetail;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.checkorder.CheckOrderActivity;
import com.selmelio.z.order.myorder.MyOrderActivity;
import com.selmelio.z.order.myorder.MyOrderTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A phone of the common 360x640 dp size, so both guesthouse rows are on screen when the location comes. */
@Config(qualifiers = "w360dp-h640dp")
public class BusinessDetailTest extends AppTest {

	/**
	 * Kept so tests can navigate back to My orders and read its pages after the detail screens
	 * close.
	 */
	private MyOrderActivity myOrders;
	/**
	 * Id of the order grabbing published; later assertions look it up on the stub server.
	 */
	private String orderId;

	/** Publishes, lets 101, 102 and the more guesthouses grab, waits out the 25 s window on My orders and taps 查看. */
	private CheckOrderActivity grabbing(String... more) {
		orderId = MyOrderTest.publish();
		StubServer.grab(orderId, "101");
		StubServer.grab(orderId, "102");
		for (String b : more) {
			StubServer.grab(orderId, b);
		}
		myOrders = MyOrderTest.open();
		idleFor(25000);
		// The 查看 button only appears once the window has passed, so the test polls for it before
		// the extra idle and the tap.
		waitFor(() -> myOrders.findViewById(R.id.btn_check) != null);
		idleFor(500);
		myOrders.findViewById(R.id.btn_check).performClick();
		// The intent the tap started is used directly to build the check-order screen.
		return start(CheckOrderActivity.class, next(myOrders));
	}

	private static View row(ListView l, int position) {
		// Converts a list position into a child index by subtracting the first visible position:
		// position 3 with the list scrolled so position 1 is first gives child 2. An off-screen
		// position returns null from getChildAt.
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	/** Taps guesthouse 慕田峪农家院's grab row and waits, as a user does, for its comments before the detail shows. */
	private BusinessDetailActivity detail(CheckOrderActivity c) {
		// Position 3 is the first grab row, 慕田峪农家院 (guesthouse 101).
		row((ListView) c.findViewById(R.id.list_main), 3).performClick();
		BusinessDetailActivity d = Robolectric.buildActivity(BusinessDetailActivity.class, next(c)).setup().get();
		// The latest dialog, shown while the comments load, must be closed before the detail is
		// read.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		idleFor(500);
		return d;
	}

	@Test
	public void detailShowsFirstRowAndComments() {
		login(MOBILE, PASSWORD);
		stay(1, "101", "1"); // an earlier stay of the user's at 慕田峪农家院, rated 好评
		BusinessDetailActivity d = detail(grabbing());
		assertEquals("慕田峪农家院", text(d, R.id.tvTitle));
		// The one earlier stay accounts for the ones: one completed, one commented and one rated
		// good; nothing was cancelled or rated middle or bad.
		assertEquals("￥120 (1) (0) (1) (1) (0) (0)", text(d, R.id.tv_average) + " " + text(d, R.id.tv_compelete_num)
				+ " " + text(d, R.id.tv_cancle_num) + " " + text(d, R.id.tv_command_num) + " "
				+ text(d, R.id.tv_good_num) + " " + text(d, R.id.tv_middle_num) + " " + text(d, R.id.tv_bad_num));
		assertEquals(1, ((ViewPager) d.findViewById(R.id.guidePages)).getAdapter().getCount());
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_wifi).getVisibility());
		assertEquals("长城脚下的四合院，柴锅炖鱼，自家种的蔬菜。", text(d, R.id.describe));
		// Tapping the toggle expands the description and relabels it 收缩.
		d.findViewById(R.id.open_close_describe).performClick();
		assertEquals("收缩", text(d, R.id.open_close_describe));
		d.findViewById(R.id.iv_navigation).performClick();
		assertEquals("慕田峪农家院", next(d).getStringExtra("businessName"));
		d.findViewById(R.id.rl_check_level).performClick();
		assertEquals("101", opened(d, CheckOrderConditionActivity.class).getStringExtra("businessId"));
		ListView l = (ListView) d.findViewById(R.id.ListView);
		// Selecting position 2 and idling scrolls the first comment row into view so row() can
		// find it.
		l.setSelection(2);
		idleFor(100);
		View comment = row(l, 2);
		// The row shows only the date part of the stored gradeCreateTime, the text before its
		// first space.
		assertEquals("张三 好评 " + StubServer.order("1").get("gradeCreateTime").split(" ")[0],
				text(comment, R.id.tv_name) + " " + text(comment, R.id.tv_level) + " " + text(comment, R.id.tv_time));
	}

	/** On a usual network the comments answer after the entry animation has shown the detail row. */
	@Test
	public void commentsAnsweringAfterTheEntryAnimationShow() {
		login(MOBILE, PASSWORD);
		stay(1, "101", "1");
		CheckOrderActivity c = grabbing();
		row((ListView) c.findViewById(R.id.list_main), 3).performClick();
		BusinessDetailActivity d;
		// Inside the block the activity is built and the 500 ms entry animation runs before any
		// answer; leaving the block releases the lock so the server can answer.
		synchronized (StubServer.class) { // holds the server's answers
			d = Robolectric.buildActivity(BusinessDetailActivity.class, next(c)).setup().get();
			idleFor(500);
		}
		settle();
		ListView l = (ListView) d.findViewById(R.id.ListView);
		l.setSelection(2);
		idleFor(100);
		assertEquals("张三 好评", text(row(l, 2), R.id.tv_name) + " " + text(row(l, 2), R.id.tv_level));
	}

	/** A comment row leaves the user's own stored sex as it was. */
	@Test
	public void commentRowKeepsTheUsersSex() {
		SaveUserData.SaveSex(context(), CommonConstant.Sex_Man);
		CommentItem item = new CommentItem(LayoutInflater.from(context()).inflate(R.layout.ui_comment_portrait, null),
				new ImageLoader());
		Map<String, String> row = new HashMap<String, String>();
		row.put("uname", "李四");
		row.put("comment", "很干净");
		row.put("sex", String.valueOf(CommonConstant.Sex_Female));
		// The row's sex is female while the stored sex is male, so any write of the row's value to
		// user data would show up below.
		item.SetValue(Collections.singletonList(row), 0);
		assertEquals(CommonConstant.Sex_Man, ReadUserData.getSex(context()));
	}

	@Test
	public void chooseReturnsToMyOrdersUnfinished() {
		CheckOrderActivity c = grabbing();
		BusinessDetailActivity d = detail(c);
		d.findViewById(R.id.btn_choose).performClick();
		shows("您已选定慕田峪农家院，请选择线下支付与农家院联系 ！");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_offline).performClick();
		assertTrue(d.isFinishing());
		// Result code 1 tells the check-order screen the choice was made; the order must now be
		// dealt and assigned to guesthouse 101.
		assertEquals(1, shadowOf(d).getResultCode());
		assertEquals(StubServer.DEALLED, StubServer.order(orderId).get("state"));
		assertEquals("101", StubServer.order(orderId).get("businessUserId"));
		// Passing the result back makes the check-order screen finish too, and returning to My
		// orders must land on page 1, the unfinished orders.
		back(c, d);
		assertTrue(c.isFinishing());
		back(myOrders, c);
		ViewPager pager = (ViewPager) myOrders.findViewById(R.id.mViewPager);
		assertEquals(1, pager.getCurrentItem());
		View unfinished = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
		// The unfinished page fills asynchronously, so the test waits for its phone field.
		waitFor(() -> unfinished.findViewById(R.id.tv_tel) != null);
		assertEquals("慕田峪农家院 13900000101", text(unfinished, R.id.tv_title) + " " + text(unfinished, R.id.tv_tel));
	}

	@Test
	public void grabbingGuesthousesWithDistanceAndCancel() {
		CheckOrderActivity c = grabbing();
		ListView l = (ListView) c.findViewById(R.id.list_main);
		assertEquals("查看抢单", text(c, R.id.tvTitle));
		// With two grabs the list has six items; the guesthouses sit at positions 3 and 4.
		assertEquals(6, l.getCount());
		View first = row(l, 3);
		assertEquals("慕田峪农家院 怀柔慕田峪长城 13900000101 120", text(first, R.id.tv_title) + " "
				+ text(first, R.id.tv_address) + " " + text(first, R.id.tv_tel) + " " + text(first, R.id.tv_price));
		row(l, 1).findViewById(R.id.ll_order_info_title).performClick();
		// Tapping the title of the row at position 1 collapses its order details.
		assertEquals(View.GONE, row(l, 1).findViewById(R.id.ll_order_info).getVisibility());
		idleFor(1000); // the location fix
		assertEquals("长城人家", text(row(l, 4), R.id.tv_title));
		for (int i = 3; i <= 4; i++) {
			assertEquals(View.VISIBLE, row(l, i).findViewById(R.id.tv_distance).getVisibility());
			// The distance reads like (距我12.5米): digits, a point, digits, in metres.
			assertTrue(text(row(l, i), R.id.tv_distance).matches("\\(距我\\d+\\.\\d+米\\)"));
		}
		c.findViewById(R.id.iv_cancel).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
		// Confirming the cancel dialog finishes the screen and the server's order becomes
		// cancelled.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(c.isFinishing());
		assertEquals(StubServer.CANCELLED, StubServer.order(orderId).get("state"));
	}

	@Test
	public void scrolledRowsShowTheirOwnGuesthouse() {
		// Six more grabs make eight guesthouses, at positions 3 to 10, so the list is longer than
		// the screen.
		CheckOrderActivity c = grabbing("103", "104", "105", "106", "107", "108");
		ListView l = (ListView) c.findViewById(R.id.list_main);
		// At most 50 steps, so a list that cannot scroll further ends the loop rather than
		// spinning.
		for (int i = 0; i < 50 && l.getLastVisiblePosition() < l.getCount() - 1; i++) {
			l.scrollListBy(100); // a user's swipe up to the end, a step at a time: rows leaving the top come back below
		}
		assertEquals("八达岭农家小院 延庆八达岭长城", text(row(l, 10), R.id.tv_title) + " " + text(row(l, 10), R.id.tv_address));
		row(l, 10).performClick();
		// The tap must open the detail for the guesthouse the recycled row now shows, 108, not one
		// it showed before.
		assertEquals("108", ((BusinessDetail) next(c).getSerializableExtra("businessDetail")).getUserId());
	}
}
