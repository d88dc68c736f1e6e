/*
 * Sets the base layout, lets the subclass make its fragment, then commits a transaction that puts
 * it in the layout's container.
 */
package com.xy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selmelio.order.R;

/**
 * Activity that shows one BaseFragment, made by initFragment, in R.id.fragment.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected BaseFragment mBaseFragment;
	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored (most have no public no-arg constructor): initFragment
		// makes the fragment anew each time.
		super.onCreate(null);
		mActivity = this;
		setContentView(R.layout.activity_base_fragment);
		// mActivity and the content view are set first so initFragment can use both, and
		// mBaseFragment must be set before the transaction below uses it.
		initFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, mBaseFragment).commit();
	}

	/**
	 * Sets mBaseFragment.
	 */
	protected abstract void initFragment();
}
