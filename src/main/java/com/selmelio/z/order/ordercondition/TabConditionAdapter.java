/*
 * Pager adapter with exactly two fixed pages, both created once in the constructor: index 0 is the
 * finished list and index 1 the cancelled list, matching the left and right tab buttons.
 */
package com.selmelio.z.order.ordercondition;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xy.base.BaseFragment;

public class TabConditionAdapter extends FragmentPagerAdapter {

	private BaseFragment mFinishedFragment = null;
	private BaseFragment mCancelledFragment = null;
	private BaseFragment[] mFragList = new BaseFragment[2];

	public TabConditionAdapter(Context context, FragmentManager fm) {
		super(fm);
		mFinishedFragment = new FinishedFragment();
		mCancelledFragment = new CancelledFragment();
		mFragList[0] = mFinishedFragment;
		mFragList[1] = mCancelledFragment;
	}

	@Override
	public Fragment getItem(int arg0) {
		// Returns the same instance on every call, and an index outside 0 to 1 throws
		// ArrayIndexOutOfBoundsException.
		return mFragList[arg0];
	}

	@Override
	public int getCount() {
		return mFragList.length;
	}

	/**
	 * Returns the backing array itself, so a caller who changes it also changes what getItem
	 * returns.
	 */
	public BaseFragment[] getFragList() {
		return mFragList;
	}
}
