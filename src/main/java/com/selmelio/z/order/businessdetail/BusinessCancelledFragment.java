/*
 * Shows a business's cancelled orders as a paged pull-to-load list. Rows are drawn by
 * OrderConditionListAdapter, and the data comes from BusinessCancelledWebList, which is built for
 * this businessId and the base class's mCurrentPage.
 */
package com.selmelio.z.order.businessdetail;

import android.os.Bundle;

import com.selmelio.z.order.ordercondition.OrderConditionListAdapter;
import com.xy.base.BaseListViewFragment;

public class BusinessCancelledFragment extends BaseListViewFragment {

    String businessId;

    public BusinessCancelledFragment() {
    }

    public BusinessCancelledFragment(String businessId){
        this.businessId = businessId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on pull-up loading of further pages, which advances mCurrentPage for the next
        // initWebData call.
        mListView.setPullLoadEnable(true);
    }

    @Override
    protected void setAdapter() {
        mAdapter = new OrderConditionListAdapter(mActivity);
    }

    @Override
    protected void initWebData() {
        // The constructor points at page 0, and setPage then swaps in mCurrentPage. Both calls are
        // needed to fetch pages after the first.
        mBaseWebData = new BusinessCancelledWebList(mActivity,businessId);
        ((BusinessCancelledWebList) mBaseWebData).setPage(mCurrentPage,businessId);
    }
}
