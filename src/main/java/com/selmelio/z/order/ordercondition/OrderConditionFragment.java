/*
 * Order-status tab screen: it labels the two tab buttons with the counts it was given and
 * refreshes both child pages after the opening animation ends.
 */
package com.selmelio.z.order.ordercondition;

import com.xy.base.BaseFragment;

public class OrderConditionFragment extends TabConditionFragment {

	String dealledNum = "";
	String cancelNum = "";

	/**
	 * Leaves both counts as empty strings, so the labels show empty parentheses.
	 */
	public OrderConditionFragment() {

	}

	public OrderConditionFragment(String dealledNum, String cancelNum) {
		this.dealledNum = dealledNum;
		this.cancelNum = cancelNum;
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The parent call has already attached the click handlers and the pager adapter; the
		// labels then show each count in parentheses, e.g. "(12)".
		mBtnLeft.setText("成交单数(" + dealledNum + ")");
		mBtnRight.setText("取消单数(" + cancelNum + ")");
	}

	@Override
	protected void setAdapter() {
		mAdapter = new TabConditionAdapter(mActivity, getChildFragmentManager());
	}

	@Override
	protected void AnimationEnd() {
		super.AnimationEnd();
		// Calls refreshValue on each page the adapter holds, which is two with
		// TabConditionAdapter.
		for (int x = 0; x < mAdapter.getCount(); x++) {
			((BaseFragment) mAdapter.getItem(x)).refreshValue();
		}
	}
}
