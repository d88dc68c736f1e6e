/*
 * Builds the tab bar inside the title fragment's setup: initValue runs first so the titles exist
 * when findViewById builds BaseTab after the title bar, and refreshValue passes the refresh on to
 * each page.
 */
package com.xy.base;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;

/**
 * Fragment with a title bar and tabs over a pager of BaseFragments (layouts ui_title, ui_tab).
 * initValue sets mTabTitle and Title; mInflater and mAdapter are set in onCreateView.
 */
public abstract class BaseTabFragment extends BaseTitleFragment {

	protected LayoutInflater mInflater;
	protected FragmentPagerAdapter mAdapter;
	protected String[] mTabTitle;
	protected String Title;
	protected BaseTab mBaseTab;

	@Override
	void initView() {
		initValue();
		super.initView();
	}

	protected abstract void initValue();

	@Override
	protected void findViewById() {
		super.findViewById();
		mBaseTab = new BaseTab(mView, mInflater, mTabTitle, mAdapter);
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle(Title);
	}

	/**
	 * Refreshes every page.
	 */
	@Override
	public void refreshValue() {
		// Each item the adapter's getItem returns must be a BaseFragment for this cast.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			((BaseFragment) mAdapter.getItem(i)).refreshValue();
		}
	}
}
