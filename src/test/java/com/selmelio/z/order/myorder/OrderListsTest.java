/*
 * Checks the My orders lists, plus the detail and rating screens reached from them. deal and stay
 * create orders in the stub server at a day offset from today. Each test logs in first. tab()
 * starts My orders, taps a tab, waits until that tab's list holds the wanted rows, and keeps the
 * screen in myOrders so opened() can read the intent a row tap starts. Rows are ListView children
 * from index 1, because the list's header is child 0 and its count includes a header and a footer.
 */
package com.selmelio.z.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.command.CommandActivity;
import com.selmelio.z.order.map.MapRouteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class OrderListsTest extends AppTest {
	/** the date the screens show */
	private static final String SHOWN = "yyyy.MM.dd";

	/** My orders as tab() opened it */
	private static Activity myOrders;

	@Before
	public void logIn() {
		login(MOBILE, PASSWORD);
	}

	/** Opens My orders from the side menu's intent and taps the tab; returns that tab's list once it has n rows. */
	private static ListView tab(int position, int rows) {
		// No create_time extra here, unlike the screen opened after publishing.
		Activity a = myOrders = start(MyOrderActivity.class, new Intent(context(), MyOrderActivity.class));
		((RadioGroup) a.findViewById(R.id.rg_nav_content)).getChildAt(position).performClick();
		// Gives the tap's page change and the fragment's first load half a second before the list
		// is looked up.
		idleFor(500);
		ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
		// The fragment comes from the adapter's own array, so this is the tapped page's list.
		final ListView list = (ListView) ((TabMyOrderAdapter) pager.getAdapter()).getFragList()[position].getView()
				.findViewById(R.id.ListView);
		// getCount includes the header and the load-more footer, so rows = count - 2; childCount >
		// 1 waits until at least the first row is laid out after the header.
		waitFor(() -> list.getCount() - 2 == rows && list.getChildCount() > 1);
		return list;
	}

	/** Taps the tab's only row and opens the detail it starts. */
	private static <T extends Activity> T detail(int tab, Class<T> cls) {
		// Child 1 is the first data row, here the tab's only row.
		tab(tab, 1).getChildAt(1).performClick();
		// opened asserts that the tap started cls and returns its intent, which is then started as
		// its own screen.
		return start(cls, opened(myOrders, cls));
	}

	@Test
	public void unfinishedListShowsDealtOrders() {
		// One order began two days ago and one begins three days ahead; the future one is row 1,
		// and the past one hides its before-time block.
		deal(-2, "102");
		deal(3, "101");
		ListView list = tab(1, 2);
		View row = list.getChildAt(1);
		assertEquals("慕田峪农家院", text(row, R.id.tv_title));
		assertEquals("怀柔慕田峪长城", text(row, R.id.tv_address));
		assertEquals("13900000101", text(row, R.id.tv_tel));
		assertEquals(day(3, SHOWN), text(row, R.id.tv_start_time));
		assertEquals(day(5, SHOWN), text(row, R.id.tv_last_time));
		assertEquals("2天", text(row, R.id.tv_before_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel).getVisibility());
		// Each poll idles 100 ms so the image load can finish and set the drawable.
		waitFor(() -> { idleFor(100); return ((ImageView) row.findViewById(R.id.imgWeb)).getDrawable() != null; });
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ll_before_time).getVisibility());
	}

	@Test
	public void cancellingFromTheUnfinishedListReloadsIt() {
		String id = deal(3, "101");
		ListView list = tab(1, 1);
		settle(); // the tab's other page-0 loads, answered before the cancel, would show the row again
		list.getChildAt(1).findViewById(R.id.btn_cancel).performClick();
		shows("取消成功");
		// A count of 2 means only header and footer are left after the reload.
		waitFor(() -> list.getCount() == 2);
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
	}

	@Test
	public void aRefreshOvertakenByANewerOneIsNotShown() {
		String id = deal(3, "101");
		ListView list = tab(1, 1);
		settle();
		TabUnfinishedFragment f = (TabUnfinishedFragment) ((TabMyOrderAdapter) ((ViewPager) myOrders
				.findViewById(R.id.mViewPager)).getAdapter()).getFragList()[1];
		// The next answer for the first page of the dealt list is held, so this refresh's answer
		// becomes the older one.
		StubServer.holdNextAnswer("/qd/common/dealled/list/0");
		f.refreshValue();
		waitFor(StubServer::holding); // worked out with the order
		cancel(id);
		// This second refresh sees the cancel and empties the list.
		f.refreshValue();
		waitFor(() -> list.getCount() == 2);
		// The held, older answer arrives after the newer one has shown; the list must stay empty.
		StubServer.release();
		settle();
		assertEquals(2, list.getCount());
	}

	@Test
	public void unfinishedDetailShowsTheOrderAndCancelsIt() {
		String id = deal(3, "101");
		Activity d = detail(1, OrderDetailUnfinishedActivity.class);
		assertEquals("订单详情", text(d, R.id.tvTitle));
		assertEquals("慕田峪农家院", text(d, R.id.tv_title));
		assertEquals("怀柔慕田峪长城", text(d, R.id.tv_address));
		assertEquals("120", text(d, R.id.tv_average));
		assertEquals("2天", text(d, R.id.tv_last_time));
		// The room text ends with a space after the room count.
		assertEquals("双人间 1间 ", text(d, R.id.tv_room_num));
		assertEquals("100-200元", text(d, R.id.tv_price));
		waitFor(() -> ((ImageView) d.findViewById(R.id.imgBackground)).getDrawable() != null);
		View block = d.findViewById(R.id.ll_order_info);
		// The order-info title toggles its block: the first tap hides it and the second shows it
		// again.
		d.findViewById(R.id.rl_order_info_title).performClick();
		assertEquals(View.GONE, block.getVisibility());
		d.findViewById(R.id.rl_order_info_title).performClick();
		assertEquals(View.VISIBLE, block.getVisibility());
		d.findViewById(R.id.rl_call_mobile).performClick();
		// The call row starts an intent with the guesthouse's tel: number as its data.
		assertEquals("tel:13900000101", next(d).getData().toString());
		d.findViewById(R.id.iv_navigation).performClick();
		// Navigation opens the route map with the guesthouse's name in businessName, the extra the
		// map screen reads.
		assertEquals("慕田峪农家院", opened(d, MapRouteActivity.class).getStringExtra("businessName"));
		d.findViewById(R.id.btn_cancel).performClick();
		shows("取消成功");
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
	}

	@Test
	public void finishedListShowsStaysAndWhetherRated() {
		// Stays that began four and two days ago: 103's is already graded, 101's is not; the later
		// stay is row 1.
		stay(-4, "103", "1");
		stay(-2, "101", null);
		ListView list = tab(2, 2);
		View row = list.getChildAt(1);
		assertEquals("慕田峪农家院", text(row, R.id.tv_title));
		// A stay from two days ago ends today, two nights after check-in, like every order made
		// here.
		assertEquals(day(0, SHOWN), text(row, R.id.tv_end_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_to_command).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_command_ok).getVisibility());
		waitFor(() -> { idleFor(100); return ((ImageView) row.findViewById(R.id.imgWeb)).getDrawable() != null; });
		// Row 2 is the graded stay, so the rate button gives way to the rated mark.
		View ratedRow = list.getChildAt(2);
		assertEquals("红螺山庄", text(ratedRow, R.id.tv_title));
		assertEquals(View.GONE, ratedRow.findViewById(R.id.iv_to_command).getVisibility());
		assertEquals(View.VISIBLE, ratedRow.findViewById(R.id.tv_command_ok).getVisibility());
	}

	@Test
	public void finishedDetailShowsTheGradeOrTheRateButton() {
		stay(-2, "101", "2");
		Activity d = detail(2, OrderDetailFinishedActivity.class);
		assertEquals("订单详情", text(d, R.id.tvTitle));
		assertEquals("慕田峪农家院", text(d, R.id.tv_title));
		assertEquals("13900000101", text(d, R.id.tv_mobile));
		assertEquals("120", text(d, R.id.tv_average));
		assertEquals(View.GONE, d.findViewById(R.id.ll_no_command).getVisibility());
		// Grade "2" shows as 中评, and the grade date uses dashes, unlike the lists' dotted dates.
		assertEquals("中评", text(d, R.id.tv_level));
		assertEquals(day(0, "yyyy-MM-dd"), text(d, R.id.tv_grade_time));
		waitFor(() -> ((ImageView) d.findViewById(R.id.imgBackground)).getDrawable() != null);
	}

	@Test
	public void anEmptyRatingIsRefused() {
		String id = stay(-2, "101", null);
		Activity d = detail(2, OrderDetailFinishedActivity.class);
		assertEquals(View.GONE, d.findViewById(R.id.ll_has_command).getVisibility());
		d.findViewById(R.id.iv_to_command).performClick();
		Activity c = start(CommandActivity.class, opened(d, CommandActivity.class));
		c.findViewById(R.id.btnSet).performClick();
		shows("评论等级不能为空");
		// The refusal stores no grade.
		assertNull(StubServer.order(id).get("grade"));
	}

	@Test
	public void ratingAStayIsTakenOnce() {
		String id = stay(-2, "101", null);
		tab(2, 1).getChildAt(1).findViewById(R.id.iv_to_command).performClick();
		Intent intent = opened(myOrders, CommandActivity.class);
		// The rating screen is given the order id in orderId.
		assertEquals(id, intent.getStringExtra("orderId"));
		Activity c = start(CommandActivity.class, intent);
		assertEquals("评价", text(c, R.id.tvTitle));
		TextView middle = (TextView) c.findViewById(R.id.tv_middle_level);
		middle.performClick();
		// Index 1 of the compound drawables is the top one; tapping middle sets it to the
		// middle_level image.
		assertEquals(R.drawable.middle_level, shadowOf(middle.getCompoundDrawables()[1]).getCreatedFromResId());
		c.findViewById(R.id.btnSet).performClick();
		shows("发表成功");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(c.isFinishing());
		// The middle level is stored as grade "2", and the first business record's middle count
		// becomes 1.
		assertEquals("2", StubServer.order(id).get("grade"));
		assertEquals("1", StubServer.businesses().get(0).get("middleCount"));
		// A second rating of the same order with another level is refused, and the stored grade
		// stays 2.
		c = start(CommandActivity.class, intent);
		c.findViewById(R.id.tv_good_level).performClick();
		c.findViewById(R.id.btnSet).performClick();
		shows("发表失败");
		assertEquals("2", StubServer.order(id).get("grade"));
	}

	@Test
	public void rowsWithoutPicturesOrCheckInTimeAreListed() {
		MyOrderTest.noPictures("102");
		String id = deal(3, "101");
		// Removing checkinTime straight from the stored order's fields, under the server's lock,
		// gives a row with no check-in time; that row hides its before-time block.
		synchronized (StubServer.class) {
			((Map<?, ?>) ReflectionHelpers.getField(MyOrderTest.kept("orders", id), "fields")).remove("checkinTime");
		}
		deal(3, "102");
		ListView list = tab(1, 2);
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ll_before_time).getVisibility());
		stay(-2, "102", null);
		// The finished tab must also list a stay at a guesthouse with no pictures.
		tab(2, 1);
	}

	@Test
	public void loadMoreShowsTheSecondPage() {
		// i runs to PAGE_SIZE inclusive, so PAGE_SIZE + 1 orders: one full page and one row for
		// the second page.
		for (int i = 0; i <= StubServer.PAGE_SIZE; i++) {
			deal(3, "101");
		}
		ListView list = tab(1, StubServer.PAGE_SIZE);
		// After this settles, the footer click is the only load left.
		settle(); // the tab's other page-0 reloads
		// The footer click loads the next page, which adds the single remaining row.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> list.getCount() - 2 == StubServer.PAGE_SIZE + 1);
	}
}
