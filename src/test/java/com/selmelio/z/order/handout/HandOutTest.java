/*
 * Fills the hand-out form and checks the order fields the stub server stores, plus the spot
 * chooser, the spot search and the refusals for bad prices or a pending order. Helpers tap the
 * form's pickers and dialogs the way a user does; stored reads back the order whose id the app
 * saved after sending. Form type 1 is the booked order, stored with otype 0, and type 2 the
 * same-day order, stored with otype 1.
 */
package com.selmelio.z.order.handout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.myorder.MyOrderActivity;
import com.selmelio.z.order.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

public class HandOutTest extends AppTest {

	private Activity form(int type) {
		login(MOBILE, PASSWORD);
		// Logs in first, then starts the form with the given type extra.
		return start(HandOutActivity.class, new Intent(context(), HandOutActivity.class).putExtra("type", type));
	}

	/** Taps 选择景点 and opens the chooser the form starts. */
	private Activity chooser(Activity form) {
		form.findViewById(R.id.tv_select_spot).performClick();
		// The chooser is started from the intent the form opened, so back() can return its answer
		// to the form.
		return start(ChooseSpotActivity.class, opened(form, ChooseSpotActivity.class));
	}

	/** Taps a row of the chooser and hands its answer back to the form. */
	private void pick(Activity form, Activity chooser, int group, int child) {
		SpotListView list = (SpotListView) chooser.findViewById(R.id.home_expandableListView);
		list.expandGroup(group);
		// With only this group expanded, the flat position of a child is the group's index, plus
		// one for its header, plus the child index: group 1, child 0 is position 2.
		list.performItemClick(null, group + 1 + child, 0);
		back(form, chooser);
	}

	private static void choose(View v, int index) {
		v.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
	}

	private static void date(View v, Calendar c) {
		v.performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
		// unchanged.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String day(Calendar c) {
		// %tF prints the year-month-day of c, followed here by a fixed midnight time, as the
		// server stores the dates.
		return String.format("%tF 00:00:00", c);
	}

	/** The fields the server stored for the order the form sent last. */
	private static String stored(String... keys) {
		Map<String, String> o = StubServer.order(ReadUserData.getOrderId(context()));
		StringBuilder s = new StringBuilder();
		for (String k : keys) {
			// Values are joined with bars; a missing key appends "null", as the expected scenic
			// value shows.
			s.append(s.length() == 0 ? "" : "|").append(o.get(k));
		}
		return s.toString();
	}

	@Test
	public void bookedOrderSendsSummedRooms() {
		Activity form = form(1);
		assertEquals("农家院发单", text(form, R.id.tvTitle));
		pick(form, chooser(form), 1, 0);
		assertEquals("密云", text(form, R.id.tv_select_spot));
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 3);
		date(form.findViewById(R.id.ll_end), end);
		form.findViewById(R.id.iv_add).performClick();
		form.findViewById(R.id.iv_add).performClick();
		form.findViewById(R.id.iv_add).performClick();
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_add);
		choose(rows.getChildAt(0).findViewById(R.id.tv_add_room_type), 0);
		choose(rows.getChildAt(0).findViewById(R.id.ll_add_room_num), 2);
		rows.getChildAt(2).findViewById(R.id.iv_delete).performClick();
		choose(form.findViewById(R.id.ll_room_num), 1);
		form.findViewById(R.id.switch_wifi_true).performClick();
		type(form, R.id.et_person_num, "4");
		type(form, R.id.et_down_price, "150");
		type(form, R.id.et_up_price, "260");
		form.findViewById(R.id.btn_handout).performClick();
		opened(form, MyOrderActivity.class);
		// The typed fields show up directly: four people, prices 150 and 260, wifi 1. Check-in is
		// today and check-out three days on; scenic is null because child 0, 全部, names no single
		// spot.
		assertEquals("2|null|" + day(Calendar.getInstance()) + "|" + day(end) + "|4|3|3|0|0|1|2|150|260|0",
				stored("area", "scenic", "checkinTime", "checkoutTime", "person", "singleRoom", "doubleRoom",
						"tripleRoom", "multipleRoom", "wifi", "bathroom", "downPrice", "upPrice", "otype"));
	}

	@Test
	public void sameDayOrderStartsToday() {
		Activity form = form(2);
		assertEquals("今天", text(form, R.id.tv_start_day_today));
		pick(form, chooser(form), 2, 1);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, 1);
		date(form.findViewById(R.id.ll_end_today), end);
		form.findViewById(R.id.btn_handout).performClick();
		opened(form, MyOrderActivity.class);
		// Check-in is today and check-out the next day; the third area's second child gives area 3
		// and scenic 31.
		assertEquals("3|31|" + day(Calendar.getInstance()) + "|" + day(end) + "|1|0|1|2|2|1", stored("area", "scenic",
				"checkinTime", "checkoutTime", "person", "singleRoom", "doubleRoom", "wifi", "bathroom", "otype"));
	}

	@Test
	public void chooserListsEverySpotOnce() {
		Activity form = form(1);
		Activity chooser = chooser(form);
		// The intent the form opened was already taken by chooser, so none remains.
		assertNull(next(form));
		ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.home_expandableListView);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		assertEquals(3, a.getGroupCount());
		View group = a.getGroupView(1, false, null, list);
		assertEquals("密云 (3个景区)", text(group, R.id.groupto) + " " + text(group, R.id.tv_num));
		assertEquals(4, a.getChildrenCount(1));
		// Group 1 counts three spots but has four children, since child 0 is the 全部 row.
		View all = a.getChildView(1, 0, false, null, list), last = a.getChildView(1, 3, true, null, list);
		assertEquals("全部(3家) 云蒙山(0家)", text(all, R.id.childto) + text(all, R.id.tv_business_count) + " "
				+ text(last, R.id.childto) + text(last, R.id.tv_business_count));
		pick(form, chooser, 1, 3);
		assertEquals("密云云蒙山", text(form, R.id.tv_select_spot));
	}

	@Test
	public void searchPicksASpot() {
		Activity form = form(1);
		Activity chooser = chooser(form);
		chooser.findViewById(R.id.ll_search).performClick();
		Activity search = start(SearchActivity.class, next(chooser));
		ListView list = (ListView) search.findViewById(R.id.listview);
		type(search, R.id.edit, "古北");
		// Polls until the search answers with exactly one visible result.
		waitFor(() -> list.getCount() == 1 && list.getVisibility() == View.VISIBLE);
		list.performItemClick(null, 0, 0);
		waitFor(search::isFinishing);
		// The search finishes itself after the pick; its answer passes to the chooser and then on
		// to the form.
		back(chooser, search);
		back(form, chooser);
		assertEquals("密云古北水镇", text(form, R.id.tv_select_spot));
	}

	@Test
	public void lowPriceAboveHighIsRefused() {
		Activity form = form(1);
		pick(form, chooser(form), 0, 0);
		type(form, R.id.et_down_price, "300");
		type(form, R.id.et_up_price, "200");
		form.findViewById(R.id.btn_handout).performClick();
		shows("最低价格不能高于最高价格");
		// The refused form sent nothing, so the server holds no order 1.
		assertNull(StubServer.order("1"));
	}

	@Test
	public void pendingOrderBlocksTheSend() {
		Activity form = form(1);
		// An order already waiting makes the send refused, and no second order is stored.
		order(1);
		pick(form, chooser(form), 0, 0);
		form.findViewById(R.id.btn_handout).performClick();
		shows("您有待处理订单，暂时不能发单");
		assertNull(StubServer.order("2"));
	}
}
