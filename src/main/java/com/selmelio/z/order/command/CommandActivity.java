/*
 * Builds this screen's content by passing the launching intent's orderId extra to a new
 * CommandFragment.
 */
package com.selmelio.z.order.command;

import com.xy.base.BaseFragmentActivity;

public class CommandActivity extends BaseFragmentActivity
{

	@Override
	protected void initFragment()
	{
		String orderId = getIntent().getStringExtra("orderId");
		mBaseFragment = new CommandFragment(orderId);

	}

}
