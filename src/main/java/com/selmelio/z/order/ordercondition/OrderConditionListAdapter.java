/*
 * Row adapter for the order-condition lists: the row count is the size of mListItems, and each row
 * uses the list_order_condition_item layout with an OrderConditionOneItem holder.
 */
package com.selmelio.z.order.ordercondition;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseWebAdapter;

public class OrderConditionListAdapter extends BaseWebAdapter {
	public OrderConditionListAdapter(Context cont) {
		super(cont);
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		getItemViewType(position);
		// A new row gets a fresh holder, while a recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.list_order_condition_item, null);
			mOneView = new OrderConditionOneItem(convertView);
		} else {
			mOneView = (OrderConditionOneItem) convertView.getTag();
		}

		return convertView;
	}

}
