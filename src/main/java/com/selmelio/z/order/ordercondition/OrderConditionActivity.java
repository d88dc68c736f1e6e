/*
 * Reads the dealled and cancelled counts from the launching intent and hands them to the
 * OrderConditionFragment it installs; a missing extra arrives as null.
 */
package com.selmelio.z.order.ordercondition;

import com.xy.base.BaseFragmentActivity;

public class OrderConditionActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		String dealledNum = getIntent().getStringExtra("dealled");
		String cancelNum = getIntent().getStringExtra("cancelled");
		mBaseFragment = new OrderConditionFragment(dealledNum, cancelNum);
	}

}
