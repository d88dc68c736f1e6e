/*
 * Hosts OrderChangePasswordFragment as the activity's single fragment.
 */
package com.selmelio.z.order.changepassword;

import com.xy.base.BaseFragmentActivity;

public class OrderChangePasswordActivity extends BaseFragmentActivity {

	@Override
	protected void initFragment() {
		mBaseFragment = new OrderChangePasswordFragment();
	}

}
