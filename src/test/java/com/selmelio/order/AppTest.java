/*
 * Gives each screen test a fresh stub server and the means to drive Robolectric's main looper and
 * clock: waiting on a condition, settling all Volley requests, starting activities and reading
 * dialogs. The helpers from login to cancel send the same request objects the screens send, so a
 * test can put orders into a chosen state, placed, taken by a guesthouse, stayed and rated, or
 * cancelled, before opening a screen.
 */
package com.selmelio.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.dll.http.HttpUtil;
import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebSignData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.businessdetail.OrderWebChooseBusiness;
import com.selmelio.z.order.command.WebCommand;
import com.selmelio.z.order.handout.OrderWebHandout;
import com.selmelio.z.order.login.OrderWebLogin;
import com.selmelio.z.order.myorder.OrderWebCancelOrder;
import com.xy.base.BaseWebAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the stub server in its seed state, the waits a user's device does, and the requests
 * the app's screens send, to set up the server's state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String MOBILE = "13800000000", PASSWORD = "123456";

	@Before
	public void startServer() {
		// Reset follows start, so every test begins from the same state.
		StubServer.start();
		StubServer.reset();
		// the lists' picture loader is static and hands answers on 100 ms late: one still held when the last test
		// ended (its looper cleared) would keep that picture from ever showing
		ReflectionHelpers.setStaticField(BaseWebAdapter.class, "sImageLoader", null);
	}

	/** No answer of this test reaches the next; InfoDialog's error dialog is static and shows only while none
	 * is showing: close what a test left open. */
	@After
	public void closeDialogs() {
		// Settles first so answers still on their way arrive, and any dialog they open is shown,
		// before the dismissal below.
		settle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until cond holds: Volley answers from its own threads (at most ~10 s). */
	protected static void waitFor(BooleanSupplier cond) {
		// 500 rounds of idling then sleeping 20 ms; the condition is checked after each idle, so
		// one already true returns at once without sleeping.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Runs the main looper until every request in the app's queue (HttpUtil) has been answered. */
	protected static void settle() {
		// Read by reflection; a null queue means nothing to wait for. Volley keeps each request in
		// mCurrentRequests until it is finished, so an empty set means all have been answered.
		Object queue = ReflectionHelpers.getField(HttpUtil.getInstance(), "mQueue");
		if (queue != null) {
			Set<?> inFlight = ReflectionHelpers.getField(queue, "mCurrentRequests");
			waitFor(inFlight::isEmpty);
		}
	}

	/** Moves the device clock on, running what falls due. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Lets posted work due within the next 500 ms run before the activity is handed back.
		idleFor(500);
		return activity;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so each call gives the next one, or null.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits for the activity a starts next, checks that it is cls and returns its intent. */
	protected static Intent opened(Activity a, Class<?> cls) {
		Intent[] i = new Intent[1];
		// The array lets the lambda store the intent it found.
		waitFor(() -> (i[0] = next(a)) != null);
		assertEquals(cls.getName(), i[0].getComponent().getClassName());
		return i[0];
	}

	/** What a finished activity answers reaches the one that started it. */
	protected static void back(Activity to, Activity from) {
		// Delivers from's result code and data to to's onActivityResult.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The text of the dialog shown last: an InfoDialog's, else the one of the app's button dialogs. */
	protected static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = (TextView) d.findViewById(R.id.tvContent);
		// InfoDialog's text view is tvContent; a dialog without one is read from dialog_txt.
		return (t != null ? t : (TextView) d.findViewById(R.id.dialog_txt)).getText().toString();
	}

	/** Waits for a dialog showing the text. */
	protected static void shows(String text) {
		// Only the latest dialog is checked, so an earlier dialog with the text does not count.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && text.equals(dialogText()));
	}

	/** Waits for the answer to the request w sent: its json, "failed" on a refusal. */
	protected static String reply(WebStatus w) {
		final String[] reply = new String[1];
		// Replaces any listener w had, so every answer of w lands here; reLogin leaves reply unset
		// and the wait goes on.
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

	/** Sends a request as the screens do (with the session) and returns its reply. */
	protected static String send(WebSignData data) {
		WebStatus w = new WebStatus(context());
		// Sent as POST with false, the flag that login sets to true.
		w.getData(Request.Method.POST, data, false);
		return reply(w);
	}

	/** Logs in through the login request (session cookie stored), stores mobile and password as the login screen
	 * does; whether the server took them. */
	protected static boolean login(String mobile, String password) {
		OrderWebLogin data = new OrderWebLogin(context());
		data.setMobile(mobile);
		data.setPassword(password);
		WebStatus w = new WebStatus(context());
		w.getData(Request.Method.POST, data, true);
		// Stored before the reply is awaited, whatever the server answers.
		SaveUserData.SaveMobile(context(), mobile);
		SaveUserData.SavePassword(context(), password);
		return !reply(w).equals("failed");
	}

	/** The date n days from today in the pattern given. */
	protected static String day(int n, String pattern) {
		// The L makes the product long: n = 30 gives 2,592,000,000 ms, past the int range. Digits
		// are not pattern letters, so 00:00:00 in a pattern stays literal text.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + n * 86400000L));
	}

	/** Sends an order as the order form does: 怀柔慕田峪长城, 2 persons, one double room, wifi, 100-200 yuan, checking
	 * in n days from today for two nights; its id. */
	protected static String order(int inDays) {
		OrderWebHandout d = new OrderWebHandout(context());
		d.setArea("1");
		d.setScenic("11");
		d.setCheckinTime(day(inDays, "yyyy-M-d 00:00:00"));
		d.setCheckoutTime(day(inDays + 2, "yyyy-M-d 00:00:00"));
		d.setPerson("2");
		d.setSingleRoom("0");
		d.setDoubleRoom("1");
		d.setTripleRoom("0");
		d.setMultipleRoom("0");
		d.setWifi("1");
		d.setBathroom("2");
		d.setDownPrice("100");
		d.setUpPrice("200");
		d.setOtype("0");
		// Keeps the digits of returnId, e.g. {"returnId":"42","ok":1} gives 42; a reply without a
		// match comes back unchanged.
		return send(d).replaceAll(".*\"returnId\":\"(\\d+)\".*", "$1");
	}

	/** An order grabbed by the guesthouse (as its own app would) and chosen by the user; its id. */
	protected static String deal(int inDays, String business) {
		String id = order(inDays);
		// The server marks the order taken by business, then the choose request picks that
		// business as the user.
		StubServer.grab(id, business);
		OrderWebChooseBusiness c = new OrderWebChooseBusiness(context());
		c.setOrderId(id);
		c.setBusinessId(business);
		send(c);
		return id;
	}

	/** A deal checked in by the guesthouse, rated as the rating screen sends it unless grade is null; its id. */
	protected static String stay(int inDays, String business, String grade) {
		String id = deal(inDays, business);
		StubServer.checkIn(id);
		if (grade != null) {
			WebCommand c = new WebCommand(context());
			c.setOrderId(id);
			c.setGrade(grade);
			send(c);
		}
		return id;
	}

	protected static void cancel(String orderId) {
		OrderWebCancelOrder c = new OrderWebCancelOrder(context());
		c.setOrderId(orderId);
		send(c);
	}
}
