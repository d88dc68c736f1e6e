/*
 * A concrete carousel whose tap handler passes the item on the current page to RushOrderFragment1.
 */
package com.selmelio.z.order.rushorder;

import android.view.View;

import com.android.volley.toolbox.ImageLoader;

public class RushOrderViewPager extends RushOrderSlipViewPager {
	public RushOrderViewPager(View view,
			ImageLoader imageLoader) {
		super(view, imageLoader);
	}

	@Override
	public void onClick(View v) {

		// 点击对应item时，将当前item数据交给 RushOrderFragment1 处理
		int mi = mViewPager.getCurrentItem() % mCount;
		// Wraps the pager position by mCount, as setTitle does, to find the item.
		RushOrderFragment1.setOnClick(mView.getContext(),
				mListItems.get(mi));

	}
}
