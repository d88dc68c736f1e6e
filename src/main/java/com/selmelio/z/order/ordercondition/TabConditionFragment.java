/*
 * Base screen with two tab buttons above a ViewPager. On activity creation it finds the views,
 * asks the subclass for a pager adapter, and then wires the listeners, ending by attaching that
 * adapter to the pager. Tapping the left or right button moves the pager to page 0 or 1, and each
 * page change restyles both buttons. It also sets the title and a back button that closes the
 * hosting activity. Subclasses supply the adapter and may extend setListener after calling it.
 */
package com.selmelio.z.order.ordercondition;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseTitleFragment;

public abstract class TabConditionFragment extends BaseTitleFragment {

	private ViewPager mViewPager;
	protected TextView mBtnLeft;
	protected TextView mBtnRight;
	protected FragmentPagerAdapter mAdapter;

	private int mCurrentIndex = 0;// 0-左，1-右

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout parameters are not applied to the
		// returned view.
		mView = inflater.inflate(R.layout.fragment_main_consortia, null);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		// setAdapter must run before setListener, because setListener ends by handing mAdapter to
		// the pager; in the other order the pager would receive null.
		setAdapter();
		setListener();
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("订单情况");
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishes the whole hosting activity, not just this fragment.
						getActivity().finish();
					}
				});
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		// The left button selects page 0 and the right button selects page 1.
		mBtnLeft = (TextView) mView.findViewById(R.id.switch_wifi_true);
		mBtnRight = (TextView) mView.findViewById(R.id.switch_wifi_false);
		mViewPager = (ViewPager) mView.findViewById(R.id.ViewPager);
	}

	@Override
	protected void setListener() {

		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(0);
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(1);
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Flips between the two styles on each selection event without reading position.
				// Starting at 0, selecting page 1 sets the index to 1, gives the left button green
				// text and the right button white text, and the next selection reverses this.
				if (mCurrentIndex == 0) {
					mCurrentIndex = 1;
					mBtnRight.setBackgroundResource(R.drawable.a33);
					mBtnLeft.setBackgroundResource(R.drawable.a11);
					mBtnLeft.setTextColor(getActivity().getResources()
							.getColor(R.color.green));
					mBtnRight.setTextColor(Color.WHITE);

				} else if (mCurrentIndex == 1) {
					mCurrentIndex = 0;
					mBtnRight.setBackgroundResource(R.drawable.a22);
					mBtnLeft.setBackgroundResource(R.drawable.a44);
					mBtnLeft.setTextColor(Color.WHITE);

					mBtnRight.setTextColor(getActivity().getResources()
							.getColor(R.color.green));
				}
			}
		});
		// Attached last, after the page-change listener is registered.
		mViewPager.setAdapter(mAdapter);
	}

	protected abstract void setAdapter();

	/**
	 * Empty: this screen loads nothing itself, and each tab's list fragment creates its own web
	 * data in its initWebData.
	 */
	@Override
	protected void initWebData() {

	}
}
