/*
 * Paged list of a business's completed orders, shown with the order condition adapter. initWebData
 * builds the web request for businessId and points it at mCurrentPage. Pull-to-load is enabled so
 * further pages can be fetched.
 */
package com.selmelio.z.order.businessdetail;

import android.os.Bundle;

import com.selmelio.z.order.ordercondition.OrderConditionListAdapter;
import com.xy.base.BaseListViewFragment;

/**
 * 成交单数Fragment
 * 
 */
public class BusinessFinishedFragment extends BaseListViewFragment {

	String businessId;

	public BusinessFinishedFragment() {
		super();
	}

	public BusinessFinishedFragment(String businessId) {
		super();
		this.businessId = businessId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setPullLoadEnable(true);
	}

	@Override
	protected void setAdapter() {
		mAdapter = new OrderConditionListAdapter(mActivity);
	}

	@Override
	protected void initWebData() {
		// The constructor builds a page-0 address, and the next statement replaces it at once with
		// one for mCurrentPage.
		mBaseWebData = new BusinessFinishedWebList(mActivity, businessId);
		((BusinessFinishedWebList) mBaseWebData).setPage(mCurrentPage,
				businessId);
	}

}
