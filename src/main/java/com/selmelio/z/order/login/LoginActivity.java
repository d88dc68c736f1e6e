/*
 * Hosts the login screen by supplying a LoginFragment as its base fragment.
 */
package com.selmelio.z.order.login;

import com.xy.base.BaseFragmentActivity;

public class LoginActivity extends BaseFragmentActivity
{

	@Override
	protected void initFragment()
	{
		this.mBaseFragment = new LoginFragment();
	}
}
