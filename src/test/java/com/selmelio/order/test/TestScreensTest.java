/*
 * Drives the test screens end to end under Robolectric against the stub server, and checks three
 * widgets on their own: the share call, the tip dialog and the popup list. The long flow chains
 * register, login, info, user-info change and avatar steps, each screen started from the intent
 * the one before it opened. The widget tests host their view in a bare Activity and read callback
 * results through one-element arrays.
 */
package com.selmelio.order.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.stubserver.StubServer;
import com.selmelio.z.order.handout.DialogTip;
import com.selmelio.z.order.setting.Share;
import com.xy.ui.AutoPopupWindow;
import com.xy.ui.PopAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class TestScreensTest extends AppTest {
	/**
	 * Used for registering, for logging in and for looking up the user on the stub server, so all
	 * three steps refer to the same account.
	 */
	private static final String NEW_MOBILE = "13700000001";

	@Test
	public void testFlowRegistersLogsInAndShowsTheInfo() throws Exception {
		TestRegisterActivity register = start(TestRegisterActivity.class, null);
		type(register, R.id.et_mobile, NEW_MOBILE);
		type(register, R.id.et_real_name, "李四");
		type(register, R.id.et_password, "654321");
		register.findViewById(R.id.btn_register).performClick();
		// Kept for later: the info screen is started from the intent the register screen opened,
		// not from the one login opens.
		Intent toInfo = opened(register, TestGetInfoActivity.class);

		register.findViewById(R.id.btn_login).performClick();
		TestLoginActivity login = start(TestLoginActivity.class, opened(register, TestLoginActivity.class));
		type(login, R.id.et_mobile, NEW_MOBILE);
		type(login, R.id.et_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// Checked only to prove login leads to the info screen; that intent is not started.
		opened(login, TestGetInfoActivity.class);

		TestGetInfoActivity info = start(TestGetInfoActivity.class, toInfo);
		info.findViewById(R.id.btn_get).performClick();
		// The reply arrives asynchronously, so the test polls until the name typed at registration
		// appears.
		waitFor(() -> text(info, R.id.tv_info).contains("李四"));

		info.findViewById(R.id.btn_user_info).performClick();
		TestUserInfoActivity change = start(TestUserInfoActivity.class, opened(info, TestUserInfoActivity.class));
		// The user-info screen is given a file named test.png on external storage before its
		// button is tapped; mkdirs is needed because FileOutputStream fails when the parent
		// directory is missing.
		File png = new File(Environment.getExternalStorageDirectory(), "test.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		out.write("picture".getBytes());
		out.close();
		change.findViewById(R.id.btn_get).performClick();
		waitFor(() -> !text(change, R.id.tv_text).isEmpty());
		// The reply text must carry status "0", and the stub server must then hold sex "1" for the
		// new user.
		assertTrue(text(change, R.id.tv_text).contains("\"status\":\"0\""));
		assertEquals("1", StubServer.user(NEW_MOBILE).get("sex"));

		// Goes back to the info screen, which is still alive, to request the avatar.
		info.findViewById(R.id.btn_get_avatar).performClick();
		waitFor(() -> text(info, R.id.tv_avatar).contains("getByMobile"));
	}

	@Test
	public void shareReachesTheShareSdkWithItsTexts() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// OnekeyShare.getLastShare exposes what the last share call handed over, so the text,
		// title and platform can be read back.
		new Share(a).showShare(true, "QQ");
		Map<String, Object> shared = OnekeyShare.getLastShare();
		assertEquals("用农家院在线，轻轻松松周边游 ", shared.get("text"));
		assertEquals("农家院抢单", shared.get("venueName"));
		assertEquals("QQ", shared.get("platform"));
	}

	@Test
	public void dialogTipShowsItsMessageAndCallsBack() {
		DialogTip dialog = new DialogTip(Robolectric.buildActivity(Activity.class).setup().get());
		// A one-element array lets the anonymous callback write a value the test can read, since
		// captured locals must be effectively final.
		final String[] clicked = new String[1];
		dialog.setMsg("确定取消订单？");
		dialog.setonPositiveClick(new DialogTip.ICallBack() {
			public void onPositiveClickButton() {
				clicked[0] = "ok";
			}

			public void onNegtiveClickButton() {
				clicked[0] = "cancel";
			}
		});
		// No show() is called here; the dialog must already be showing once its message and
		// callback are set.
		assertTrue(dialog.isShowing());
		assertEquals("确定取消订单？", ((TextView) dialog.findViewById(R.id.dialog_txt)).getText().toString());
		// Cancel is tapped before OK and each tap overwrites clicked[0], so each button is shown
		// to reach its own callback.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertEquals("cancel", clicked[0]);
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("ok", clicked[0]);
	}

	@Test
	public void popupListReportsTheTouchedRowAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		AutoPopupWindow auto = new AutoPopupWindow(a);
		ListView list = new ListView(a);
		// The list becomes the popup's content; the window from getPopupWindow is handed to the
		// adapter, which dismisses it on a pick.
		auto.init(list);
		PopupWindow window = auto.getPopupWindow();
		PopAdapter adapter = new PopAdapter(window, new String[] { "怀柔", "密云", "延庆" });
		list.setAdapter(adapter);
		final int[] selected = { -1 };
		adapter.setOnPopListSelected(position -> selected[0] = position);
		window.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// The idle time lets the list lay out its rows, so getChildAt(1) is the second row, 密云.
		idleFor(100);
		View row = list.getChildAt(1);
		TextView title = (TextView) row.findViewById(R.id.textView);
		assertEquals("密云", title.getText().toString());
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; the down
		// press alone must switch the row title to the selected colour.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(a.getResources().getColor(R.color.main_tab_pop_text_selected), title.getCurrentTextColor());
		// Lifting the finger reports position 1 to the listener and closes the window.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(1, selected[0]);
		assertFalse(window.isShowing());
	}
}
