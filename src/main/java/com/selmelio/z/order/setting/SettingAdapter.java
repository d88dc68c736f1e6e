/*
 * Shows one menu row per string of items, with the icon at the same index, reusing recycled rows
 * and only resetting their icon and text.
 */
package com.selmelio.z.order.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * 侧滑菜单列表：图标 + 文字 + 箭头
 */
public class SettingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int[] mIcons;
	/**
	 * Parallel to mIcons: the count comes from this array, so mIcons needs at least as many
	 * entries or getView reads past its end.
	 */
	private String[] mItems;

	public SettingAdapter(Context context, int[] icons, String[] items) {
		mInflater = LayoutInflater.from(context);
		mIcons = icons;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not follow an item when the arrays change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_setting_item, parent,
					false);
		}
		((ImageView) convertView.findViewById(R.id.iv_icon))
				.setImageResource(mIcons[position]);
		((TextView) convertView.findViewById(R.id.tv_item))
				.setText(mItems[position]);
		return convertView;
	}
}
