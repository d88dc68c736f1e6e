/*
 * Holds the three text views of one review row and fills them from one map built by LevelWebList.
 * A view is written only when its key is present.
 */
package com.selmelio.z.order.level;

import android.view.View;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class LevelOneItem extends BaseOneView {

	private TextView mTvLevel;
	private TextView mTvTarget;
	private TextView mTvTime;

	public LevelOneItem(View convertView) {
		super(convertView);

		// The lookups go through mView, which the base class holds for the row passed in.
		mTvLevel = (TextView) mView.findViewById(R.id.tv_level);
		mTvTarget = (TextView) mView.findViewById(R.id.tv_target);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);

	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		Map<String, String> map = mListItems.get(position);

		// Grade codes "1", "2" and "3" become the good, neutral and bad labels. Any other value
		// leaves the text as it was.
		if (map.containsKey("grade")) {
			String level = map.get("grade");
			if ("1".equals(level)) {
				mTvLevel.setText("好评");
			} else if ("2".equals(level)) {
				mTvLevel.setText("中评");
			} else if ("3".equals(level)) {
				mTvLevel.setText("差评");
			}
		}

		if (map.containsKey("businessRealName")) {
			mTvTarget.setText(map.get("businessRealName"));
		}

		if (map.containsKey("createTime")) {
			// Keeps the part before the first space and swaps dashes for dots, so "yyyy-MM-dd
			// HH:mm:ss" shows as "yyyy.MM.dd". A value with no space is shown whole, with its
			// dashes replaced.
			String[] temp = map.get("createTime").split(" ");
			mTvTime.setText(temp[0].replace("-", "."));
		}
	}
}
