package com.selmelio.z.order.ordercondition;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebSignData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.businessdetail.CheckOrderConditionActivity;
import com.selmelio.z.order.businessdetail.OrderWebChooseBusiness;
import com.selmelio.z.order.command.WebCommand;
import com.selmelio.z.order.handout.OrderWebHandout;
import com.selmelio.z.order.level.LevelActivity;
import com.selmelio.z.order.myorder.OrderWebCancelOrder;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConditionTest extends AppTest {

	private static final String TODAY = new SimpleDateFormat("yyyy.MM.dd").format(new Date());

	@Before
	public void loggedIn() {
		login(MOBILE, PASSWORD);
	}

	/** Sends a request as the app's screens do (WebStatus, with the session) and returns the reply. */
	private static String send(WebSignData data) {
		WebStatus w = new WebStatus(context());
		w.getData(1, data, false);
		return reply(w);
	}

	private static String reply(WebStatus w) {
		final String[] reply = { null };
		w.setWebStatueListener(new WebStatueListener() {
			public void success(String json) {
				reply[0] = json;
			}

			public void failed() {
				reply[0] = "failed";
			}

			public void reLogin() {
			}
		});
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** An order posted by the user, grabbed by the guesthouse and chosen; returns its id. */
	private static String deal(String business) throws Exception {
		OrderWebHandout h = new OrderWebHandout(context());
		h.setArea("1");
		h.setCheckinTime("2030-5-1 00:00:00");
		h.setCheckoutTime("2030-5-3 00:00:00");
		String id = new JSONObject(send(h)).getString("returnId");
		StubServer.grab(id, business);
		OrderWebChooseBusiness c = new OrderWebChooseBusiness(context());
		c.setOrderId(id);
		c.setBusinessId(business);
		send(c);
		return id;
	}

	private static void cancel(String orderId) {
		OrderWebCancelOrder c = new OrderWebCancelOrder(context());
		c.setOrderId(orderId);
		send(c);
	}

	/** A view of row i of the list (the XListView's header is row 0 of its adapter). */
	private static String row(ListView lv, int i, int id) {
		return text(lv.getAdapter().getView(i + 1, null, lv), id);
	}

	/** The rows the list shows, its header and footer left out. */
	private static int count(ListView lv) {
		return lv.getAdapter().getCount() - 2;
	}

	private static ListView page(Activity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.ViewPager);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.ListView);
	}

	@Test
	public void myAppraisalsPaged() throws Exception {
		for (int i = 0; i < 11; i++) {
			String id = deal(i == 10 ? "103" : "101");
			StubServer.checkIn(id);
			WebCommand w = new WebCommand(context());
			w.setOrderId(id);
			w.setGrade(i == 0 ? "3" : "1");
			send(w);
		}
		LevelActivity a = start(LevelActivity.class, new Intent(context(), LevelActivity.class));
		assertEquals("我的评价", text(a, R.id.tvTitle));
		ListView lv = (ListView) a.findViewById(R.id.ListView);
		waitFor(() -> count(lv) == 10);
		assertEquals("(11)", text(a, R.id.tv_level_num));
		assertEquals("好评", row(lv, 0, R.id.tv_level));
		assertEquals("张德明", row(lv, 0, R.id.tv_target));
		assertEquals(TODAY, row(lv, 0, R.id.tv_time));
		a.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> count(lv) == 11);
		assertEquals("差评", row(lv, 10, R.id.tv_level));
		assertEquals("王建国", row(lv, 10, R.id.tv_target));
	}

	@Test
	public void orderConditionsTabs() throws Exception {
		String first = deal("101"), second = deal("102"), third = deal("104");
		StubServer.checkIn(first);
		StubServer.checkIn(second);
		cancel(third);
		// the side menu passes the counts it shows
		OrderConditionActivity a = start(OrderConditionActivity.class, new Intent(context(),
				OrderConditionActivity.class).putExtra("dealled", "2").putExtra("cancelled", "1"));
		assertEquals("订单情况", text(a, R.id.tvTitle));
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
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.switch_wifi_false)).getCurrentTextColor());
		// a swipe to the right brings the left page back
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < 4; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20 + 100 * i, 200, 0));
		}
		assertEquals(0, pager.getCurrentItem());
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.switch_wifi_true)).getCurrentTextColor());
	}

	@Test
	public void guesthouseOrderConditions() throws Exception {
		String dealt = deal("101"), cancelled = deal("101");
		deal("102");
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
	public void savedAvatarServedBack() throws Exception {
		File picture = File.createTempFile("portrail", null);
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sex", "2");
		WebStatus w = new WebStatus(context());
		w.saveInfo("http://203.0.113.10:8080/qd/user/info/change", params, picture.getPath());
		assertNotEquals("failed", reply(w));
		picture.delete();
		RushOrderActivity2 a = start(RushOrderActivity2.class, new Intent(context(), RushOrderActivity2.class));
		ImageView head = (ImageView) a.findViewById(R.id.headImageView);
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals(40, b.getWidth());
		assertEquals(30, b.getHeight());
	}
}
