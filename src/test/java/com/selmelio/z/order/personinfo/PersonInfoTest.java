/*
 * Tests the personal info and password screens against the stub server, and the avatar upload path
 * on its own. open() starts the info screen and waits until both of its info requests have
 * answered, so the form holds the server's values. field() and edit() reach the value text and the
 * edit box inside one included row. The password tests check the password the server stores and
 * which logins succeed afterwards. The avatar test uploads a small JPEG and checks that the
 * rush-order screen shows one of the same size.
 */
package com.selmelio.z.order.personinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.atool.picture.SelectPictureActivity;
import com.selmelio.order.AppTest;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.stubserver.StubServer;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.changepassword.OrderChangePasswordActivity;
import com.selmelio.z.order.rushorder.RushOrderActivity2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PersonInfoTest extends AppTest {

	@Before
	public void loggedIn() {
		login(MOBILE, PASSWORD);
	}

	/** Opens 个人信息 as the side menu does and waits for info/get. */
	private static PersonInfoActivity open() {
		PersonInfoActivity a = start(PersonInfoActivity.class, new Intent(context(), PersonInfoActivity.class));
		// The name field showing the stored user's name marks the first answer.
		waitFor(() -> field(a, R.id.in_userName).equals("张三"));
		settle(); // the screen asks info/get twice; the second answer resets the form too
		return a;
	}

	private static String field(Activity a, int include) {
		// Each info row is an include whose tvRight text holds the value.
		return text(a.findViewById(include), R.id.tvRight);
	}

	private static EditText edit(Activity a, int include) {
		// Tapping the value brings up the row's edit box, which is returned.
		a.findViewById(include).findViewById(R.id.tvRight).performClick();
		return (EditText) a.findViewById(include).findViewById(R.id.edtContent);
	}

	@Test
	public void personInfoWithPictureSavedAndShownNextVisit() {
		PersonInfoActivity a = open();
		assertEquals("个人信息", text(a, R.id.tvTitle));
		assertEquals(MOBILE, field(a, R.id.in_phone));
		assertEquals("未填写", field(a, R.id.in_QQ));
		EditText qq = edit(a, R.id.in_QQ);
		assertEquals(View.VISIBLE, qq.getVisibility());
		// Nineteen digits are typed, but the QQ box keeps only the first 15.
		qq.setText("1234567890123456789");
		EditText age = edit(a, R.id.in_age);
		age.setText("2999");
		// Of 2999 the age box keeps three digits.
		assertEquals("299", age.getText().toString());
		age.setText("29");
		// The QQ value text now shows the 15 digits the box kept.
		assertEquals("123456789012345", field(a, R.id.in_QQ));
		a.findViewById(R.id.radioMan).performClick();
		// the avatar: SelectPictureActivity takes the camera's picture and writes it where it was asked to
		a.findViewById(R.id.imgWeb).performClick();
		Intent pick = opened(a, SelectPictureActivity.class);
		// The picker is given the full path to write the picture to.
		assertEquals(PersonInfoFragment.PortrailFullPath, pick.getStringExtra("KEY_Picture"));
		SelectPictureActivity s = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
		s.findViewById(R.id.btn_camera).performClick();
		Intent camera = next(s);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries a 40 by 30 bitmap in its data extra; the picker then finishes
		// with RESULT_OK.
		shadowOf(s).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// back hands the picker's result to the info screen, which then shows the picture.
		back(a, s);
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imgWeb)).getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		a.findViewById(R.id.imgSave).performClick();
		shows("保存成功");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(a.isFinishing());
		Map<String, String> u = StubServer.user(MOBILE);
		// Choosing radioMan is stored as sex "1".
		assertEquals("1", u.get("sex"));
		assertNotNull(u.get("avatar"));
		// the next visit shows what was saved
		a = open();
		assertEquals("123456789012345", field(a, R.id.in_QQ));
		assertEquals("29", field(a, R.id.in_age));
		assertTrue(((RadioButton) a.findViewById(R.id.radioMan)).isChecked());
	}

	/** Types the three passwords and taps OK. */
	private static void change(Activity a, String old, String pw, String sure) {
		type(a, R.id.edtOldPassword, old);
		type(a, R.id.edtNewPassword, pw);
		type(a, R.id.edtSurePassword, sure);
		a.findViewById(R.id.imgOK).performClick();
	}

	@Test
	public void changePasswordThenOnlyTheNewOneLogsIn() {
		PersonInfoActivity p = open();
		p.findViewById(R.id.rl_password).performClick();
		OrderChangePasswordActivity a = start(OrderChangePasswordActivity.class, next(p));
		assertEquals("修改密码", text(a, R.id.tvTitle));
		change(a, "999999", "654321", "654321"); // a wrong old password is refused
		// The OK button is enabled again once the answer is in, so waiting on it waits for the
		// reply.
		waitFor(() -> a.findViewById(R.id.imgOK).isEnabled());
		assertEquals("失败", dialogText());
		assertEquals(PASSWORD, StubServer.user(MOBILE).get("password"));
		// Closing the failure dialog first keeps dialogText on the next message.
		ShadowDialog.getLatestDialog().dismiss();
		change(a, PASSWORD, "654321", "654321");
		waitFor(a::isFinishing);
		assertEquals("修改密码成功", dialogText());
		// A successful change also stores the new password locally.
		assertEquals("654321", ReadUserData.getPassword(context()));
		// login reports whether the server accepts the pair: the old one no longer does.
		assertFalse(login(MOBILE, PASSWORD));
		assertTrue(login(MOBILE, "654321"));
	}

	@Test
	public void passwordMismatchRefusedBeforeSending() {
		OrderChangePasswordActivity a = start(OrderChangePasswordActivity.class,
				new Intent(context(), OrderChangePasswordActivity.class));
		change(a, PASSWORD, "654321", "654320");
		// The mismatch is caught before any request: the button stays enabled and the server's
		// password is unchanged.
		assertEquals("两次密码不一样，请修改", dialogText());
		assertTrue(a.findViewById(R.id.imgOK).isEnabled());
		assertEquals(PASSWORD, StubServer.user(MOBILE).get("password"));
	}

	@Test
	public void savedAvatarServedBack() throws Exception {
		File picture = File.createTempFile("portrail", null);
		FileOutputStream out = new FileOutputStream(picture);
		// A 40 by 30 JPEG at quality 90 is written to a temp file as the upload.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		WebStatus w = new WebStatus(context());
		// saveInfo posts an empty field map with the picture's path; reply waits for its answer,
		// which must not be failed.
		w.saveInfo("http://203.0.113.10:8080/qd/user/info/change", new HashMap<String, String>(), picture.getPath());
		assertNotEquals("failed", reply(w));
		// The temp file is deleted after sending, so the picture shown below must come from the
		// server.
		picture.delete();
		RushOrderActivity2 a = start(RushOrderActivity2.class, null);
		ImageView head = (ImageView) a.findViewById(R.id.headImageView);
		// The head image is filled from the saved avatar; matching width and height show the
		// picture came back whole.
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) head.getDrawable()).getBitmap();
		assertEquals(40, b.getWidth());
		assertEquals(30, b.getHeight());
	}
}
