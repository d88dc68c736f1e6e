/*
 * Shows the user's review list by supplying a LevelFragment as its fragment.
 */
package com.selmelio.z.order.level;

import com.xy.base.BaseFragmentActivity;

/**
 * 我的评价界面
 */
public class LevelActivity extends BaseFragmentActivity {
	@Override
	protected void initFragment() {
		mBaseFragment = new LevelFragment();
	}
}
