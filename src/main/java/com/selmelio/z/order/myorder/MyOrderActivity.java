/*
 * Hosts MyOrderFragment, passing it the launch intent's create_time. It reacts to returning
 * activities by result code.
 */
package com.selmelio.z.order.myorder;

import android.content.Intent;
import android.util.Log;

import com.xy.base.BaseFragmentActivity;

public class MyOrderActivity extends BaseFragmentActivity {
	MyOrderFragment myOrderFragment;
	@Override
	protected void initFragment() {
		// Defaults to 0 when the intent has no create_time extra.
		long createTime = getIntent().getLongExtra("create_time", 0);
		myOrderFragment = new MyOrderFragment(createTime);
		mBaseFragment = myOrderFragment;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switches on resultCode, not requestCode. A result of 1 from any child activity
		// refreshes the fragment and, via comein, moves to the second tab.
		switch (resultCode) {
		case 1:
			Log.e("af", "af");
			myOrderFragment.refreshValue();
			myOrderFragment.comein();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
