package com.selmelio.z.order.setting;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.xy.base.BaseFragmentActivity;

/**
 * BaseFragmentActivity with a sliding menu behind its content.
 */
public abstract class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private SlidingMenu mSlidingMenu;

	/**
	 * Puts the layout in the sliding menu. The menu, made on first use after setContentView, takes the content
	 * view above it and goes into the window, so the layout's views are there before onStart runs the fragment
	 * transactions that fill them.
	 */
	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		if (mSlidingMenu == null) {
			mSlidingMenu = new SlidingMenu(this);
			mSlidingMenu.attachToActivity(this);
		}
		return mSlidingMenu;
	}
}
