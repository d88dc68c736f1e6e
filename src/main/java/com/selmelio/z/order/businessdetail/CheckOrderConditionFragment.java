/*
 * Two-tab order check screen for one business, with the completed and cancelled counts shown on
 * the tab buttons. The business id is handed on to the tab adapter.
 */
package com.selmelio.z.order.businessdetail;

import com.selmelio.z.order.ordercondition.TabConditionFragment;
import com.xy.base.BaseFragment;

/**
 * 单据检查的fragment
 * 
 */
public class CheckOrderConditionFragment extends TabConditionFragment {

	String businessId = "";
	String dealledNum = "";
	String cancelNum = "";

	public CheckOrderConditionFragment() {
		super();
	}

	public CheckOrderConditionFragment(String businessId,
			String dealledNum, String cancelNum) {
		super();
		this.businessId = businessId;
		this.dealledNum = dealledNum;
		this.cancelNum = cancelNum;

	}

	@Override
	protected void setListener() {
		super.setListener();
		// Each count is appended directly after its label. A count missing from the intent arrives
		// as null and prints as "null".
		mBtnLeft.setText("成交单数" + dealledNum);
		mBtnRight.setText("取消单数" + cancelNum);
	}

	@Override
	protected void setAdapter() {
		mAdapter = new TabConditionAdapter(mActivity, getChildFragmentManager(), businessId);
	}

	@Override
	protected void AnimationEnd() {
		super.AnimationEnd();
		// After the entry animation, each page of the adapter is told to refresh so every tab
		// loads its data. Each page must be a BaseFragment for the cast.
		for (int x = 0; x < mAdapter.getCount(); x++) {
			((BaseFragment) mAdapter.getItem(x)).refreshValue();
		}
	}

}
