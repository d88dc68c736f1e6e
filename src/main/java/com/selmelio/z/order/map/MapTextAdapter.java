/*
 * Shows each string of the array as one row of list_map_text_item, the row's position being its
 * index in the array.
 */
package com.selmelio.z.order.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * 路线文字说明列表，一行一步
 */
public class MapTextAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] mTexts;

	public MapTextAdapter(Context context, String[] texts) {
		mInflater = LayoutInflater.from(context);
		mTexts = texts;
	}

	@Override
	public int getCount() {
		return mTexts.length;
	}

	@Override
	public Object getItem(int position) {
		return mTexts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its inflated layout and only gets new text; inflating with the parent
	 * but not attaching lets the list add the row itself while the layout params still come from
	 * the parent.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_map_text_item,
					parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_map_text))
				.setText(mTexts[position]);
		return convertView;
	}
}
