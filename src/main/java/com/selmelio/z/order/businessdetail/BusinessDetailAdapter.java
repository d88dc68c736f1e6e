/*
 * Feeds the business-detail list with two row layouts. Position 0 is the header, bound by
 * BusinessDetailFirstItem with its picture pager and image loader. Every later position is a
 * rating row bound by BusinessDetailLevelItem.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseWebAdapter;

/**
 * 类说明：商家详情列表适配器
 *
 */
public class BusinessDetailAdapter extends BaseWebAdapter {

	/**
	 * 两种类型
	 */
	private final int VIEW_TYPE = 2;
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;

	public BusinessDetailAdapter(Context context) {
		super(context);

	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row gets TYPE_1; for example, positions 1, 2 and 3 all get TYPE_2.
		return position == 0 ? TYPE_1 : TYPE_2;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 2.
		return VIEW_TYPE;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		switch (type) {
			case TYPE_1:
				// Both cases inflate a fresh layout instead of reusing the incoming convertView.
				convertView = mLayoutInflater.inflate(R.layout.list_business_detail, null);
				mOneView = new BusinessDetailFirstItem(mContext, convertView, mImageLoader);
				break;
			case TYPE_2:
				convertView = mLayoutInflater.inflate(R.layout.list_business_detail_level, null);
				mOneView = new BusinessDetailLevelItem(mContext, convertView);
				break;

		}
		return convertView;

	}

}
