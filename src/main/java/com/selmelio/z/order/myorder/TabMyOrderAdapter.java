/*
 * Supplies the three order tabs to a ViewPager from a fixed array built once in the constructor:
 * index 0 waiting for confirmation, 1 unfinished, 2 finished. The same fragment instances are
 * returned on every request, and getFragList exposes them to callers.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.xy.base.BaseFragment;

public class TabMyOrderAdapter extends FragmentPagerAdapter {
	

	/**
	 * fragment_myorder_confirming Fragment;
	 */
	private BaseFragment mConfirmingFragment = null;

	/**
	 * fragment_myorder_finished Fragment;
	 */
	private BaseFragment mFinishedFragment = null;

	/**
	 * fragment_myorder_unfinished Fragment;
	 */

	private BaseFragment mUnfinishedFragment = null;

	/**
	 * Fragment列表；
	 */

	private BaseFragment[] mFragList = new BaseFragment[3];

	public TabMyOrderAdapter(Context context, FragmentManager fm, long time) {
		super(fm);	
		// time is passed only to the waiting-for-confirmation tab.
		mConfirmingFragment = new TabConfirmingWaitFragment(time);
		mUnfinishedFragment = new TabUnfinishedFragment();
		mFinishedFragment = new TabFinishedFragment();
		
		mFragList[0] = mConfirmingFragment;
		mFragList[1] = mUnfinishedFragment;
		mFragList[2] = mFinishedFragment;
	}

	@Override
	public Fragment getItem(int arg0) {
		// Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
		return mFragList[arg0];
	}

	@Override
	public int getCount() {
		return mFragList.length;
	}
	
	/**
	 * The empty body skips the superclass detach, so pages swiped out of range stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
	}
	
	public BaseFragment[] getFragList() {
		return mFragList;
	}

}
