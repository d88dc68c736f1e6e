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
import com.selmelio.web.WebSignData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.businessdetail.OrderWebChooseBusiness;
import com.selmelio.z.order.handout.HandOutActivity;
import com.selmelio.z.order.handout.OrderWebHandout;
import com.selmelio.z.order.myorder.OrderWebCancelOrder;
import com.selmelio.z.order.ordercondition.OrderConditionActivity;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SideMenuTest extends AppTest {

	/** Sends a request as the screens do and waits for its reply. */
	private static String call(WebSignData data) {
		final String[] reply = new String[1];
		WebStatus web = new WebStatus(context());
		web.getData(1, data, false);
		web.setWebStatueListener(new WebStatueListener() {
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

	private static String order() throws Exception {
		OrderWebHandout h = new OrderWebHandout(context());
		h.setArea("1");
		h.setCheckinTime("2030-1-1 00:00:00");
		h.setCheckoutTime("2030-1-2 00:00:00");
		return new JSONObject(call(h)).getString("returnId");
	}

	private static void waitForAvatar(RushOrderActivity2 home) {
		waitFor(() -> ((ImageView) home.findViewById(R.id.headImageView)).getDrawable() != null);
	}

	@Test
	public void signedInHomeTogglesTheMenuAndStartsOrders() {
		login(MOBILE, PASSWORD);
		SaveUserData.SaveAlias(context(), "u1");
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		assertEquals("u1", JPushInterface.getLastAlias());
		ListView list = (ListView) home.findViewById(R.id.ListView);
		waitFor(() -> list.getCount() > 2); // guesthouse rows besides XListView's header and footer
		assertTrue(home.sm.isMenuShowing());
		home.findViewById(R.id.btnBack).performClick();
		assertFalse(home.sm.isMenuShowing());
		home.findViewById(R.id.btnBack).performClick();
		assertTrue(home.sm.isMenuShowing());
		home.findViewById(R.id.iv_order).performClick();
		Intent i = next(home);
		assertEquals(HandOutActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("type", 0));
		home.findViewById(R.id.iv_today).performClick();
		assertEquals(2, next(home).getIntExtra("type", 0));
	}

	@Test
	public void sideMenuShowsTheServersCountsAndOpensOrderCondition() throws Exception {
		login(MOBILE, PASSWORD);
		String done = order();
		StubServer.grab(done, "101");
		OrderWebChooseBusiness deal = new OrderWebChooseBusiness(context());
		deal.setOrderId(done);
		deal.setBusinessId("101");
		call(deal);
		StubServer.checkIn(done);
		for (int n = 0; n < 2; n++) {
			OrderWebCancelOrder cancel = new OrderWebCancelOrder(context());
			cancel.setOrderId(order());
			call(cancel);
		}
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		waitForAvatar(home);
		assertEquals("成交单数(1)", text(home, R.id.tv_dealed));
		assertEquals("取消单数(2)", text(home, R.id.tv_canceled));
		ListView menu = (ListView) home.findViewById(R.id.lv_setting);
		View row = menu.getAdapter().getView(2, null, menu);
		assertEquals("订单情况", text(row, R.id.tv_item));
		menu.performItemClick(row, 2, 2);
		Intent i = next(home);
		assertEquals(OrderConditionActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("dealled"));
		assertEquals("2", i.getStringExtra("cancelled"));
	}

	@Test
	public void aDroppedSessionIsRenewedAndTheRequestRunsAgain() {
		login(MOBILE, PASSWORD);
		String cookie = ReadUserData.getCookie(context());
		StubServer.dropSessions();
		RushOrderActivity2 home = start(RushOrderActivity2.class, null);
		waitForAvatar(home);
		assertNotEquals(cookie, ReadUserData.getCookie(context()));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
