/*
 * Opens the order-review screen. It reads the deal time, the business list and the order detail
 * from the launching intent and passes them to CheckOrderFragment2. It also forwards a result of 1
 * from a child screen on to its own caller.
 */
package com.selmelio.z.order.checkorder;

import android.content.Intent;
import android.util.Log;

import com.selmelio.order.BusinessDetail;
import com.selmelio.order.OrderDetail;
import com.xy.base.BaseFragmentActivity;

import java.util.List;

public class CheckOrderActivity extends BaseFragmentActivity {
	String dealTime = "";
	List<BusinessDetail> businessDetailList;
	OrderDetail orderDetail;

	@Override
	protected void initFragment() {
		// Any missing extra arrives as null. The list cast is unchecked, so a wrong extra type
		// fails only when an element is used.
		dealTime = getIntent().getStringExtra("dealtime");
		businessDetailList = (List<BusinessDetail>) getIntent()
				.getSerializableExtra("businessDetailList");
		orderDetail = (OrderDetail) getIntent().getSerializableExtra(
				"orderDetail");
		mBaseFragment = new CheckOrderFragment2(dealTime, businessDetailList,
				orderDetail);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Passes the child's result data back up and closes, so the caller also receives result 1.
		// Other result codes are ignored here.
		case 1:
			Log.e("ag", "ag");
			mActivity.setResult(1, data);
			mActivity.finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
