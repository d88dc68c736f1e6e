/*
 * Finished-orders list page: it pairs OrderConditionListAdapter with an OrderFinishedWebList set
 * to the fragment's current page, and it turns on pull-to-load-more for the list.
 */
package com.selmelio.z.order.ordercondition;

import android.os.Bundle;

import com.xy.base.BaseListViewFragment;

public class FinishedFragment extends BaseListViewFragment {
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
		mBaseWebData = new OrderFinishedWebList(mActivity);
		((OrderFinishedWebList) mBaseWebData).setPage(mCurrentPage);
	}
}
