/*
 * Opens the order check screen for one business. It passes the business id and the completed and
 * cancelled order counts from the intent extras to the tab fragment.
 */
package com.selmelio.z.order.businessdetail;

import com.xy.base.BaseFragmentActivity;

/**
 * 单据监查的Activity
 */
public class CheckOrderConditionActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		String businessId = this.getIntent().getStringExtra("businessId");
		String dealledNum = this.getIntent().getStringExtra("dealled");
		String cancelNum = this.getIntent().getStringExtra("cancelled");
		
		mBaseFragment = new CheckOrderConditionFragment(businessId, dealledNum, cancelNum);
	}

}
