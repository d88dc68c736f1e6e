/*
 * Builds the two-page tab adapter for one business's orders. The constructor creates both pages up
 * front from the same business id: page 0 is BusinessFinishedFragment and page 1 is
 * BusinessCancelledFragment. The pager then reads those same instances by position.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xy.base.BaseFragment;

public class TabConditionAdapter extends FragmentPagerAdapter {

	private BaseFragment mFinishedFragment = null;

	private BaseFragment mCancelledFragment = null;

	/**
	 * Fixed at two slots. getItem and getCount both read this array, so its order sets the tab
	 * order.
	 */
	private BaseFragment[] mFragList = new BaseFragment[2];

	public TabConditionAdapter(Context context, FragmentManager fm,
			String businessId) {
		super(fm);
		mFinishedFragment = new BusinessFinishedFragment(businessId);
		mCancelledFragment = new BusinessCancelledFragment(businessId);

		mFragList[0] = mFinishedFragment;
		mFragList[1] = mCancelledFragment;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the prebuilt instance instead of creating a new one. Any position other than 0
		// or 1 throws ArrayIndexOutOfBoundsException.
		return mFragList[position];
	}

	@Override
	public int getCount() {
		return mFragList.length;
	}

	public BaseFragment[] getFragList() {
		// Returns the adapter's own array, so writes through it change the pages the adapter
		// serves.
		return mFragList;
	}

}
