/*
 * Lights the dot whose index equals the selected page and turns every other dot off.
 */
package com.selmelio.z.order.rushorder;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selmelio.ui.pagerview.SlipViewPager;

/**
 * 页面切换时点亮对应的圆点
 */
public class RushOrderSlipPagerChangeListener extends
		ViewPager.SimpleOnPageChangeListener {

	private ImageView[] mDots;

	public RushOrderSlipPagerChangeListener(ImageView[] dots) {
		mDots = dots;
	}

	@Override
	public void onPageSelected(int index) {
		// An index outside the array lights no dot, so the dots should match the page count.
		for (int i = 0; i < mDots.length; i++) {
			mDots[i].setBackgroundResource(i == index ? SlipViewPager.ResSpotON
					: SlipViewPager.ResSpotOff);
		}
	}
}
