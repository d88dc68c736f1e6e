/*
 * Builds one radio button per title, each a screen width divided by the title count, and binds
 * them to the pager both ways: a click sets the pager's item, and the pager's selection checks the
 * tab, colours it and reports it to the listener. The indicator under the tabs follows the pager
 * while it scrolls.
 */
package com.xy.base;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selmelio.order.R;

/**
 * Tab buttons over a ViewPager (layout ui_tab): a tap shows its page, a shown page checks its tab
 * and moves the indicator under it.
 */
public class BaseTab {

	public interface OnTabSelected {
		void TabSelected(int TabPosition);
	}

	private static final int COLOR_SELECTED = 0xFF2DB36A;

	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private ImageView mIndicator;
	private int mTabWidth;
	private OnTabSelected mOnTabSelected;

	public BaseTab(View view, LayoutInflater inflater, String[] titles,
			PagerAdapter adapter) {
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_nav_content);
		mIndicator = (ImageView) view.findViewById(R.id.iv_nav_indicator);
		// Titles must not be empty. With a 1080 px wide screen and 3 titles, each tab and the
		// indicator are 360 px wide.
		mTabWidth = view.getResources().getDisplayMetrics().widthPixels
				/ titles.length;
		mIndicator.getLayoutParams().width = mTabWidth;
		for (int i = 0; i < titles.length; i++) {
			RadioButton tab = (RadioButton) inflater.inflate(
					R.layout.ui_tab_item, mRadioGroup, false);
			tab.setText(titles[i]);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mRadioGroup.addView(tab, new RadioGroup.LayoutParams(mTabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Moves with the finger: at position 0 with offset 0.5 and 360 px tabs, the
				// indicator sits at 180 px.
				mIndicator.setTranslationX((position + offset) * mTabWidth);
			}

			@Override
			public void onPageSelected(int position) {
				checkTab(position);
				if (mOnTabSelected != null) {
					mOnTabSelected.TabSelected(position);
				}
			}
		});
		// Marks the first tab by hand, since the pager reports no selection for its starting page.
		checkTab(0);
	}

	private void checkTab(int position) {
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			RadioButton tab = (RadioButton) mRadioGroup.getChildAt(i);
			// Every tab is set, not just the new one, so only the tab at position is checked and
			// in COLOR_SELECTED, the rest dark gray.
			tab.setChecked(i == position);
			tab.setTextColor(i == position ? COLOR_SELECTED : Color.DKGRAY);
		}
		mIndicator.setTranslationX(position * mTabWidth);
	}

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setOnTabSelected(OnTabSelected onTabSelected) {
		mOnTabSelected = onTabSelected;
	}
}
