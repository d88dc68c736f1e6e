package com.xy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.selmelio.order.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {
	@Test
	public void errorDialogShowsItsText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InfoDialog.ShowErrorDialog(activity, "网络连接失败");
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
		assertEquals("网络连接失败", text.getText().toString());
	}
}
