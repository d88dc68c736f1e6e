/*
 * Hosts TestGetInfoFragment: initFragment creates a DisplayConstant from the activity, then
 * assigns a new TestGetInfoFragment to mBaseFragment.
 */
package com.selmelio.order.test;

import com.xy.base.BaseFragmentActivity;
import com.xy.base.DisplayConstant;

public class TestGetInfoActivity extends BaseFragmentActivity {

    @Override
    protected void initFragment() {
        new DisplayConstant(mActivity);
        mBaseFragment = new TestGetInfoFragment();
    }
}
