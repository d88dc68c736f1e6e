/*
 * Adds to BaseFragmentActivity a sliding menu whose behind view is inflated from a layout.
 */
package com.selmelio.z.order.setting;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.xy.base.BaseFragmentActivity;

/**
 * BaseFragmentActivity with a sliding menu behind its content.
 */
public abstract class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private SlidingMenu mSlidingMenu;

	/**
	 * Makes the menu, with the content above it, and puts the layout in it (before onStart adds
	 * the fragments that fill it).
	 */
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.attachToActivity(this);
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	/**
	 * Null until setBehindContentView runs; each such call makes and attaches a new menu.
	 */
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
