/*
 * Covers registration and login through the real screens against the stub server, checking the
 * dialogs shown on refusal, what the server stores and what the app saves as user data. The last
 * test calls the web layer directly to see an HTTP error reach both the data and the picture
 * callbacks.
 */
package com.selmelio.z.order.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebImageListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.register.RegisterActivity;
import com.selmelio.z.order.rushorder.OrderWebPersonInfo;
import com.selmelio.z.order.rushorder.RushOrderActivity1;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Fills the four registration fields without submitting, so each test chooses when and whether
	 * to tap.
	 */
	private static RegisterActivity register(String name, String pwd, String repeat, String mobile) {
		RegisterActivity reg = start(RegisterActivity.class, null);
		type(reg, R.id.edtUserName, name);
		type(reg, R.id.edtPassword, pwd);
		type(reg, R.id.edtPasswordRepeat, repeat);
		type(reg, R.id.edtTelephone, mobile);
		return reg;
	}

	@Test
	public void registerFromTheHomeLogsInAndOpensTheSignedInHome() {
		RushOrderActivity1 home = start(RushOrderActivity1.class, null);
		click(home, R.id.btnSet);
		opened(home, RegisterActivity.class);
		RegisterActivity reg = register("李四", "654321", "654321", "13811112222");
		click(reg, R.id.checkbox); // untick: refused
		click(reg, R.id.imgLogin);
		assertEquals("未同意协议", dialogText());
		// The refusal dialog is dismissed so the next submit is not blocked by it.
		ShadowDialog.getLatestDialog().dismiss();
		click(reg, R.id.checkbox); // tick again: agreed
		click(reg, R.id.imgLogin);
		waitFor(reg::isFinishing);
		opened(reg, RushOrderActivity2.class);
		// The server holds the new user, and the app has saved its name and mobile.
		assertEquals("654321", StubServer.user("13811112222").get("password"));
		assertEquals("李四", ReadUserData.getUserName(reg));
		assertEquals("13811112222", ReadUserData.getMobile(reg));
	}

	@Test
	public void registerRefusesAShortPassword() {
		click(register("李四", "12345", "12345", "13811112222"), R.id.imgLogin);
		assertEquals("密码不能少于6位", dialogText());
		assertNull(StubServer.user("13811112222"));
	}

	@Test
	public void registerFailsForAMobileAlreadyRegistered() {
		RegisterActivity reg = register("李四", "654321", "654321", MOBILE);
		click(reg, R.id.imgLogin);
		// The submit button is enabled again only after the request ends, so this waits for the
		// server's answer.
		waitFor(() -> reg.findViewById(R.id.imgLogin).isEnabled());
		assertEquals("注册失败", dialogText());
		// The existing account's password is still 123456, so the failed registration changed
		// nothing.
		assertEquals("123456", StubServer.user(MOBILE).get("password"));
	}

	@Test
	public void loginStoresTheSessionAndClosesTheLoggedOutHome() {
		RushOrderActivity1 home = start(RushOrderActivity1.class, null);
		click(home, R.id.iv_today);
		LoginActivity login = start(LoginActivity.class, opened(home, LoginActivity.class));
		type(login, R.id.edtTelephone, MOBILE);
		type(login, R.id.edtPassword, PASSWORD);
		click(login, R.id.iv_login);
		waitFor(login::isFinishing);
		opened(login, RushOrderActivity2.class);
		assertEquals("u1", ReadUserData.getAlias(login));
		assertEquals("张三", ReadUserData.getUserName(login));
		assertEquals(PASSWORD, ReadUserData.getPassword(login));
		assertEquals("JSESSIONID", ReadUserData.getSessionId(login));
		// Returning to the logged-out home makes it finish, since the logged-in home has replaced
		// it.
		back(home, login);
		assertTrue(home.isFinishing());
	}

	@Test
	public void loginFailsForAWrongPassword() {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.edtTelephone, MOBILE);
		type(login, R.id.edtPassword, "999999");
		click(login, R.id.iv_login);
		waitFor(() -> login.findViewById(R.id.iv_login).isEnabled());
		assertEquals("登陆失败", dialogText());
		// A failed login leaves the stored mobile empty.
		assertEquals("", ReadUserData.getMobile(login));
	}

	/** An HTTP error other than 500 (here 404) reaches the caller as a failure, for data and for a picture. */
	@Test
	public void anHttpErrorReplyFails() {
		WebStatus w = new WebStatus(context());
		w.getData(Request.Method.GET, new OrderWebPersonInfo(context()) {
			{
				// The instance initializer points this request at a path the stub server answers
				// with 404.
				WebAddress = "http://203.0.113.10:8080/qd/public/nothing";
			}
		}, false);
		assertEquals("failed", reply(w));
		boolean[] failed = new boolean[1];
		w.setWebImageListener(new WebImageListener() {
			public void success(Bitmap bitmap) {
			}

			public void failed() {
				failed[0] = true;
			}

			public void reLogin() {
			}
		});
		// The same server answers this avatar path with an error too, so the failed callback must
		// be called.
		w.getAvatar("http://203.0.113.10:8080/qd/public/avatar/getByMobile/13999999999");
		waitFor(() -> failed[0]);
	}
}
