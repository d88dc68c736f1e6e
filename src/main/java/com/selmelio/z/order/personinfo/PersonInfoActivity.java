/*
 * Supplies PersonInfoFragment as the fragment this base activity hosts.
 */
package com.selmelio.z.order.personinfo;

import com.xy.base.BaseFragmentActivity;

public class PersonInfoActivity extends BaseFragmentActivity {

	@Override
    protected void initFragment() {
        mBaseFragment = new PersonInfoFragment();
    }
}
