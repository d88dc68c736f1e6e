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
import com.selmelio.order.DialogButton;
import com.selmelio.order.R;
import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebSignData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.businessdetail.OrderWebChooseBusiness;
import com.selmelio.z.order.command.CommandActivity;
import com.selmelio.z.order.command.WebCommand;
import com.selmelio.z.order.handout.OrderWebHandout;
import com.selmelio.z.order.map.MapRouteActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderListsTest extends AppTest {
	/** the date the order form sends, and the one the screens show */
	private static final String FORM = "yyyy-M-d 00:00:00", SHOWN = "yyyy.MM.dd";

	/** My orders as tab() opened it */
	private static Activity myOrders;

	@Before
	public void logIn() {
		login(MOBILE, PASSWORD);
	}

	/** Sends a request as the app does (POST with the session) and returns its reply, "failed" on a refusal. */
	private static String send(WebSignData data) {
		final String[] reply = new String[1];
		WebStatus status = new WebStatus(context());
		status.setWebStatueListener(new WebStatueListener() {
			public void success(String json) {
				reply[0] = json;
			}

			public void failed() {
				reply[0] = "failed";
			}

			public void reLogin() {
			}
		});
		status.getData(1, data, false);
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** A date n days from today in the pattern given. */
	private static String day(int n, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + n * 86400000L));
	}

	/** An order checking in in n days, grabbed by the guesthouse and chosen by the user. */
	private static String dealt(int inDays, String business) throws Exception {
		OrderWebHandout order = new OrderWebHandout(context());
		order.setArea("1");
		order.setScenic("11");
		order.setCheckinTime(day(inDays, FORM));
		order.setCheckoutTime(day(inDays + 2, FORM));
		order.setPerson("2");
		order.setSingleRoom("0");
		order.setDoubleRoom("1");
		order.setTripleRoom("0");
		order.setMultipleRoom("0");
		order.setWifi("1");
		order.setBathroom("2");
		order.setUpPrice("200");
		order.setDownPrice("100");
		order.setOtype("0");
		String id = new JSONObject(send(order)).getString("returnId");
		StubServer.grab(id, business);
		OrderWebChooseBusiness choose = new OrderWebChooseBusiness(context());
		choose.setOrderId(id);
		choose.setBusinessId(business);
		send(choose);
		return id;
	}

	/** A checked-in stay, rated as CommandFragment sends it when grade is not null. */
	private static String stay(int inDays, String business, String grade) throws Exception {
		String id = dealt(inDays, business);
		StubServer.checkIn(id);
		if (grade != null) {
			WebCommand command = new WebCommand(context());
			command.setOrderId(id);
			command.setGrade(grade);
			send(command);
		}
		return id;
	}

	/** Opens My orders from the side menu's intent and taps the tab; returns that tab's list once it has n rows. */
	private static ListView tab(int position, int rows) {
		Activity a = myOrders = start(MyOrderActivity.class, new Intent(context(), MyOrderActivity.class));
		((RadioGroup) a.findViewById(R.id.rg_nav_content)).getChildAt(position).performClick();
		idleFor(500);
		ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
		final ListView list = (ListView) ((TabMyOrderAdapter) pager.getAdapter()).getFragList()[position].getView()
				.findViewById(R.id.ListView);
		waitFor(() -> list.getCount() - 2 == rows && list.getChildCount() > 1);
		return list;
	}

	private static <T extends Activity> T follow(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Waits for the InfoDialog showing the text. */
	private static void shows(String text) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && text.equals(dialogText()));
	}

	@Test
	public void unfinishedListShowsDealtOrders() throws Exception {
		dealt(-2, "102");
		dealt(3, "101");
		ListView list = tab(1, 2);
		View row = list.getChildAt(1);
		assertEquals("慕田峪农家院", text(row, R.id.tv_title));
		assertEquals("怀柔慕田峪长城", text(row, R.id.tv_address));
		assertEquals("13900000101", text(row, R.id.tv_tel));
		assertEquals(day(3, SHOWN), text(row, R.id.tv_start_time));
		assertEquals(day(5, SHOWN), text(row, R.id.tv_last_time));
		assertEquals("2天", text(row, R.id.tv_before_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_cancel).getVisibility());
		waitFor(() -> ((ImageView) row.findViewById(R.id.imgWeb)).getDrawable() != null);
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.ll_before_time).getVisibility());
	}

	@Test
	public void cancellingFromTheUnfinishedListReloadsIt() throws Exception {
		String id = dealt(3, "101");
		ListView list = tab(1, 1);
		list.getChildAt(1).findViewById(R.id.btn_cancel).performClick();
		shows("取消成功");
		waitFor(() -> list.getCount() == 2);
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
	}

	@Test
	public void unfinishedDetailShowsTheOrderAndCancelsIt() throws Exception {
		String id = dealt(3, "101");
		tab(1, 1).getChildAt(1).performClick();
		Activity d = follow(next(myOrders), OrderDetailUnfinishedActivity.class);
		assertEquals("订单详情", text(d, R.id.tvTitle));
		assertEquals("慕田峪农家院", text(d, R.id.tv_title));
		assertEquals("怀柔慕田峪长城", text(d, R.id.tv_address));
		assertEquals("120", text(d, R.id.tv_average));
		assertEquals("2天", text(d, R.id.tv_last_time));
		assertEquals("双人间 1间 ", text(d, R.id.tv_room_num));
		assertEquals("100-200元", text(d, R.id.tv_price));
		waitFor(() -> ((ImageView) d.findViewById(R.id.imgBackground)).getDrawable() != null);
		View block = d.findViewById(R.id.ll_order_info);
		d.findViewById(R.id.rl_order_info_title).performClick();
		assertEquals(View.GONE, block.getVisibility());
		d.findViewById(R.id.rl_order_info_title).performClick();
		assertEquals(View.VISIBLE, block.getVisibility());
		d.findViewById(R.id.rl_call_mobile).performClick();
		assertEquals("tel:13900000101", next(d).getData().toString());
		d.findViewById(R.id.iv_navigation).performClick();
		Intent route = next(d);
		assertEquals(MapRouteActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("慕田峪农家院", route.getStringExtra("businessName"));
		d.findViewById(R.id.btn_cancel).performClick();
		shows("取消成功");
		assertEquals(StubServer.CANCELLED, StubServer.order(id).get("state"));
	}

	@Test
	public void finishedListShowsStaysAndWhetherRated() throws Exception {
		stay(-4, "103", "1");
		stay(-2, "101", null);
		ListView list = tab(2, 2);
		View row = list.getChildAt(1);
		assertEquals("慕田峪农家院", text(row, R.id.tv_title));
		assertEquals(day(0, SHOWN), text(row, R.id.tv_end_time));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_to_command).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_command_ok).getVisibility());
		waitFor(() -> ((ImageView) row.findViewById(R.id.imgWeb)).getDrawable() != null);
		View ratedRow = list.getChildAt(2);
		assertEquals("红螺山庄", text(ratedRow, R.id.tv_title));
		assertEquals(View.GONE, ratedRow.findViewById(R.id.iv_to_command).getVisibility());
		assertEquals(View.VISIBLE, ratedRow.findViewById(R.id.tv_command_ok).getVisibility());
	}

	@Test
	public void finishedDetailShowsTheGradeOrTheRateButton() throws Exception {
		stay(-2, "101", "2");
		tab(2, 1).getChildAt(1).performClick();
		Activity d = follow(next(myOrders), OrderDetailFinishedActivity.class);
		assertEquals("订单详情", text(d, R.id.tvTitle));
		assertEquals("慕田峪农家院", text(d, R.id.tv_title));
		assertEquals("13900000101", text(d, R.id.tv_mobile));
		assertEquals("120", text(d, R.id.tv_average));
		assertEquals(View.GONE, d.findViewById(R.id.ll_no_command).getVisibility());
		assertEquals("中评", text(d, R.id.tv_level));
		assertEquals(day(0, "yyyy-MM-dd"), text(d, R.id.tv_grade_time));
		waitFor(() -> ((ImageView) d.findViewById(R.id.imgBackground)).getDrawable() != null);
	}

	@Test
	public void anEmptyRatingIsRefused() throws Exception {
		String id = stay(-2, "101", null);
		tab(2, 1).getChildAt(1).performClick();
		Activity d = follow(next(myOrders), OrderDetailFinishedActivity.class);
		assertEquals(View.GONE, d.findViewById(R.id.ll_has_command).getVisibility());
		d.findViewById(R.id.iv_to_command).performClick();
		Activity c = follow(next(d), CommandActivity.class);
		c.findViewById(R.id.btnSet).performClick();
		shows("评论等级不能为空");
		assertNull(StubServer.order(id).get("grade"));
	}

	@Test
	public void ratingAStayIsTakenOnce() throws Exception {
		String id = stay(-2, "101", null);
		tab(2, 1).getChildAt(1).findViewById(R.id.iv_to_command).performClick();
		Intent intent = next(myOrders);
		assertEquals(id, intent.getStringExtra("orderId"));
		Activity c = follow(intent, CommandActivity.class);
		assertEquals("评价", text(c, R.id.tvTitle));
		TextView middle = (TextView) c.findViewById(R.id.tv_middle_level);
		middle.performClick();
		assertEquals(R.drawable.middle_level, shadowOf(middle.getCompoundDrawables()[1]).getCreatedFromResId());
		c.findViewById(R.id.btnSet).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogButton);
		assertEquals("发表成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_txt));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(c.isFinishing());
		assertEquals("2", StubServer.order(id).get("grade"));
		assertEquals("1", StubServer.businesses().get(0).get("middleCount"));
		c = follow(intent, CommandActivity.class);
		c.findViewById(R.id.tv_good_level).performClick();
		c.findViewById(R.id.btnSet).performClick();
		shows("发表失败");
		assertEquals("2", StubServer.order(id).get("grade"));
	}

	@Test
	public void loadMoreShowsTheSecondPage() throws Exception {
		for (int i = 0; i <= StubServer.PAGE_SIZE; i++) {
			dealt(3, "101");
		}
		ListView list = tab(1, StubServer.PAGE_SIZE);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> list.getCount() - 2 == StubServer.PAGE_SIZE + 1);
	}
}
