/*
 * Logged-out order list. It uses the same layout, web data and adapter as the logged-in list. The
 * title button opens registration and both image buttons open login, each started through the host
 * activity with request code 0 so RushOrderActivity1 can close itself on result Close. The static
 * setOnClick opens the detail screen for a tapped row, with action buttons turned off.
 */
package com.selmelio.z.order.rushorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmelio.order.R;
import com.selmelio.order.SerializableMap;
import com.selmelio.z.order.businessdetail.BusinessDetailActivity;
import com.selmelio.z.order.login.LoginActivity;
import com.selmelio.z.order.register.RegisterActivity;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

/**【未登录状态】抢单Fragment
 */

public class RushOrderFragment1 extends BaseListViewFragment {

	private ImageView mIvToday;
	private ImageView mIvOrder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_order_rush, null);
		refreshValue();
		return mView;
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mIvToday = (ImageView) mView.findViewById(R.id.iv_today);
		mIvOrder = (ImageView) mView.findViewById(R.id.iv_order);
	}

	@Override
	protected void initWebData() {
		mBaseWebData = new RushOrderWebList(mActivity);

	}

	@Override
	protected void setAdapter() {
		mAdapter = new RushOrderListAdapter(mActivity);

	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("农家院抢单");
	}

	@Override
	protected void setListener() {
		mBaseTitle.setSetButton(R.drawable.btn_register,new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				// Starting through mActivity rather than the fragment sends the result to the
				// activity's onActivityResult, which is where request code 0 is matched.
				mActivity.startActivityForResult(intent, 0);
			}
		});
		mIvOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				mActivity.startActivityForResult(intent, 0);
			}
		});
		mIvToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent(getActivity(),LoginActivity.class);
                mActivity.startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * Wraps the row map in a SerializableMap so it can travel in the Bundle under "orderinfo", and
	 * passes hasButton as false. RushOrderOneItem calls this method for row taps, so rows in both
	 * the logged-in and the logged-out list reach the detail screen this way.
	 */
	public static void setOnClick(Context context, Map<String, String> itemmap) {
		Intent intent = new Intent();
		intent.setClass(context, BusinessDetailActivity.class);
		intent.putExtra("hasButton", false);
		Bundle bundle = new Bundle();
		SerializableMap tmpmap = new SerializableMap();
		tmpmap.setMap(itemmap);
		bundle.putSerializable("orderinfo", tmpmap);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}
}
