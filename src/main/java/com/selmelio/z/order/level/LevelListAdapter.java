/*
 * Adapts the base adapter's mListItems into review rows, with one row per item. A new row inflates
 * its layout and builds a LevelOneItem holder. A recycled row takes its holder back from the
 * view's tag.
 */
package com.selmelio.z.order.level;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseWebAdapter;

public class LevelListAdapter extends BaseWebAdapter {

	public LevelListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		// mOneView is left pointing at this row's holder for the base adapter to use.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.list_order_level_item, null);
			mOneView = new LevelOneItem(convertView);
		} else
			mOneView = (LevelOneItem) convertView.getTag();
		return convertView;
	}

}
