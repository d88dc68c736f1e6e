/*
 * Row holder that looks up the order-number and time views once and then fills them from the map
 * at a given list position.
 */
package com.selmelio.z.order.ordercondition;

import android.view.View;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class OrderConditionOneItem extends BaseOneView {

	private TextView mTvOrderNum, mTvTime;

	public OrderConditionOneItem(View convertView) {
		super(convertView);
		mTvOrderNum = (TextView) mView.findViewById(R.id.tv_order_num);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		Map<String, String> map = mListItems.get(position);
		// A key missing from the map leaves the view's earlier text in place, which on a reused
		// row is the previous order's value.
		if (map.containsKey("orderId")) {
			String orderNum = map.get("orderId").toString();
			mTvOrderNum.setText(orderNum);
		}
		if (map.containsKey("createTime")) {
			// Keeps only the part before the first space and swaps dashes for dots, so "yyyy-MM-dd
			// hh:mm" is shown as "yyyy.MM.dd".
			String[] time = map.get("createTime").toString().split(" ");
			mTvTime.setText(time[0].replace("-", "."));
		}

	}
}
