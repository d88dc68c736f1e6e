/*
 * Supplies rows for the finished-order list: each row is inflated once and paired with a
 * FinishedOneItem holder kept in mOneView, and recycled rows reuse the holder stored in their tag.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseWebAdapter;

public class FinishedListAdapter extends BaseWebAdapter {
	
	private Context mContext;
	
	public FinishedListAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is the size of mListItems, so an empty list shows no rows.
		return mListItems.size();
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		if (convertView == null) {
				convertView = mLayoutInflater.inflate(type == 1 ? R.layout.list_myorder_finished_item
						: R.layout.list_myorder_finished_item, null);
				mOneView = new FinishedOneItem(convertView,mContext);
			} else {
				// This cast relies on the recycled view's tag already holding a FinishedOneItem.
				mOneView = (FinishedOneItem) convertView
						.getTag();
			}
	
		return convertView;
	}
}
