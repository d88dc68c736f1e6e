/*
 * Binds one list row below the pager row to its item map. Row position p reads item p + 4, because
 * the pager row already covers the first five items. Each view is set only when its key exists,
 * and the literal text "null" counts as no value. A tap opens the detail screen for the map bound
 * last.
 */
package com.selmelio.z.order.rushorder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class RushOrderOneItem extends BaseOneView implements
		android.view.View.OnClickListener {

	/**
	 * These initializers can use mView because Java finishes the BaseOneView constructor before
	 * running this class's field initializers.
	 */
	private TextView mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
	private TextView mTvAddress = (TextView) mView
			.findViewById(R.id.tv_address);
	private TextView mTvDescribe;
	private TextView mTvPercent;
	Map<String, String> itemMap;

	public RushOrderOneItem(View convertView) {
		super(convertView);
		this.mImageView = (ImageView) mView.findViewById(R.id.imgWeb);
		this.mTvDescribe = (TextView) mView.findViewById(R.id.tv_info);
		this.mTvPercent = (TextView) mView.findViewById(R.id.tv_percent);
		mView.setOnClickListener(this);
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		// the first row shows the first five items, list rows start after them
		Map<String, String> map = mListItems.get(position - 1 + 5);
		itemMap = map;
		if (map.containsKey("fname")) {
			String title = map.get("fname").toString();
			mTvTitle.setText(title);
		}
		if (map.containsKey("completedCount")) {
			String complete = map.get("completedCount").toString();
			// When the value is the text "null", the percent view keeps whatever text it already
			// had.
			if (!"null".equals(complete)) {
				mTvPercent.setText(complete);
			}
		}
		if (map.containsKey("descPic")) {
			// Only the first of the comma-separated picture names is used, and the image is
			// requested as a 150 by 150 thumbnail.
			String[] picNames = map.get("descPic").toString().split(",");
			mImgUrl = "http://cdn.example/" + picNames[0]
					 + "?imageView2/1/w/150/h/150";
		}

		if (map.containsKey("address")) {
			String address = map.get("address").toString();
			if (!"null".equals(address)) {
				mTvAddress.setText(address);
				mTvAddress.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the address line's space, so rows keep the same
				// height.
				mTvAddress.setVisibility(View.INVISIBLE);
			}
		}
		if (map.containsKey("description")) {
			String description = map.get("description").toString();
			if (!"null".equals(description)) {
				mTvDescribe.setText(description);
			} else {
				mTvDescribe.setText("");
			}
		}

	}

	@Override
	public void onClick(View view) {
		Log.e("num", "ff" + view.getId());
		// itemMap holds the map from the latest SetValue, so a reused row opens the item it
		// currently shows.
		RushOrderFragment1.setOnClick(mView.getContext(), itemMap);
	}
}
