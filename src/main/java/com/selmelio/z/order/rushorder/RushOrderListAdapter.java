/*
 * Adapter for the order list. Row 0 uses the pager layout bound by RushOrderViewPager, and every
 * later row uses the single-item layout bound by RushOrderOneItem. An existing row view's holder
 * is read back from its view tag.
 */
package com.selmelio.z.order.rushorder;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseWebAdapter;

public class RushOrderListAdapter extends BaseWebAdapter {

	private final int VIEW_TYPE = 2;
	private final int TYPE1 = 0;
	private final int TYPE2 = 1;
	private int mTitleCount = 5;

	public RushOrderListAdapter(Context context) {
		super(context);
	}

	/**
	 * With n items, the count is 0 when the list is empty and 1 (pager row only) when n is at most
	 * 5. Otherwise it is n − 5 + 1. For example, 8 items give 4 rows: the pager row plus the rows
	 * for items 5, 6 and 7.
	 */
	@Override
	public int getCount() {
		return mListItems.size() == 0 ? 0 : (mListItems.size() == 0
				|| mListItems.size() > mTitleCount ? (int) Math
				.ceil((float) mListItems.size() - mTitleCount) + 1 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE1;
		}
		return TYPE2;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		switch (type) {
		case TYPE1:
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.list_rush_order_item_viewpager, null);
				mOneView = new RushOrderViewPager(convertView, mImageLoader);
			} else {
				mOneView = (RushOrderViewPager) convertView.getTag();
			}
			break;
		case TYPE2:
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.list_rush_order_item, null);
				mOneView = new RushOrderOneItem(convertView);
			} else {
				mOneView = (RushOrderOneItem) convertView.getTag();
			}
			break;

		}

		return convertView;
	}

}
