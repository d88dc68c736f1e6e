/*
 * Hosts TestUserInfoFragment; unlike the other test hosts, it builds no DisplayConstant.
 */
package com.selmelio.order.test;

import com.xy.base.BaseFragmentActivity;

public class TestUserInfoActivity extends BaseFragmentActivity {

    @Override
    protected void initFragment() {
        mBaseFragment = new TestUserInfoFragment();
    }
}
