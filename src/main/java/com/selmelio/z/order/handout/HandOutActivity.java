/*
 * Shows HandOutFragment as this activity's content and passes it no intent data.
 */
package com.selmelio.z.order.handout;

import com.xy.base.BaseFragmentActivity;

public class HandOutActivity extends BaseFragmentActivity
{

	@Override
	protected void initFragment()
	{
		mBaseFragment = new HandOutFragment();

	}

}
