package com.selmelio.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.login.OrderWebLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the stub server in its seed state, and the waits a user's device does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String MOBILE = "13800000000", PASSWORD = "123456";

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** InfoDialog's error dialog is static and shows only while none is showing: close what a test left open. */
	@After
	public void closeDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until cond holds: Volley answers from its own threads (at most ~10 s). */
	protected static void waitFor(BooleanSupplier cond) {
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

	/** Moves the device clock on, running what falls due. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idleFor(500);
		return activity;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The text of the InfoDialog shown last. */
	protected static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString();
	}

	/** Logs in as the app's login screen does: session cookie, mobile and password stored. */
	protected static void login(String mobile, String password) {
		OrderWebLogin data = new OrderWebLogin(context());
		data.setMobile(mobile);
		data.setPassword(password);
		new WebStatus(context()).getData(1, data, true);
		waitFor(() -> !ReadUserData.getCookie(context()).equals(""));
		SaveUserData.SaveMobile(context(), mobile);
		SaveUserData.SavePassword(context(), password);
	}
}
