/*
 * Hosts TestLoginFragment: initFragment creates a DisplayConstant from the activity, then assigns
 * a new TestLoginFragment to mBaseFragment.
 */
package com.selmelio.order.test;

import com.xy.base.BaseFragmentActivity;
import com.xy.base.DisplayConstant;

public class TestLoginActivity extends BaseFragmentActivity {

    @Override
    protected void initFragment() {
        new DisplayConstant(mActivity);
        mBaseFragment = new TestLoginFragment();
    }
}
