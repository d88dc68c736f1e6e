/*
 * Logged-in order list that shares its layout, web data and adapter with the logged-out list. The
 * title's back button toggles the host activity's sliding menu. The two image buttons open
 * HandOutActivity, passing type 1 or 2. When the base class reports that its animation has ended,
 * the fragment also finishes the refresh.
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
import com.selmelio.z.order.handout.HandOutActivity;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class RushOrderFragment2 extends BaseListViewFragment {

	private ImageView mIvToday;
	private ImageView mIvOrder;
	private boolean isLogined = false;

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
	protected void setAdapter() {
		mAdapter = new RushOrderListAdapter(mActivity);

	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("农家院抢单");
	}

	@Override
	protected void setListener() {
		// The cast ties this fragment to RushOrderActivity2: each tap opens or closes that
		// activity's left menu through its sm field.
		mBaseTitle.setBackButton(R.drawable.rush_order_list,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((RushOrderActivity2) getActivity()).sm.toggle();
					}
				});
		mIvOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),HandOutActivity.class);
				// The type extra tells the two entry points apart: 1 comes from the order button
				// and 2 from the today button.
				intent.putExtra("type", 1);
				getActivity().startActivity(intent);
			}
		});
		mIvToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),HandOutActivity.class);
				intent.putExtra("type", 2);
				getActivity().startActivity(intent);
			}
		});

	}

	@Override
	protected void initWebData() {
		mBaseWebData = new RushOrderWebList(mActivity);

	}

	/**
	 * Same as RushOrderFragment1.setOnClick: wraps the row map under "orderinfo" for the detail
	 * screen and passes hasButton as false.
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

	/**
	 * After the base animation hook runs, refreshFinish ends the refresh state so the list leaves
	 * refreshing mode once the animation completes.
	 */
	@Override
	protected void AnimationEnd() {
		super.AnimationEnd();
		refreshFinish();
	}
}
