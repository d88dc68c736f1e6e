/*
 * Tabbed screen of the user's orders. Three tabs are built by TabMyOrderAdapter, which gets the
 * createTime given at construction. Each tab's fragment is refreshed the first time it is
 * selected. comein relies on tab 0 being TabConfirmingWaitFragment. The whole screen refreshes on
 * every resume.
 */
package com.selmelio.z.order.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.order.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseTab;
import com.xy.base.BaseTabFragment;

public class MyOrderFragment extends BaseTabFragment {
	
	private long createTime;

	/**
	 * With this constructor, createTime stays 0.
	 */
	public MyOrderFragment() {
	}
	public MyOrderFragment(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_order_myorder, null);
		// The adapter is created with the child fragment manager so the tab fragments are nested
		// in this fragment.
		mAdapter = new TabMyOrderAdapter(mActivity,
				getChildFragmentManager(), createTime);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected void initValue() {
		// The titles' order fixes the tab indexes used by comein: index 0 is the first tab and
		// index 1 the second.
		mTabTitle = new String[] { "待确认", "未完成", "已完成" };
		Title = "我的订单";
	}

	@Override
	protected void initWebData() {

	}

	@Override
	protected void setListener() {
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		mBaseTab.setOnTabSelected(new BaseTab.OnTabSelected() {
			@Override
			public void TabSelected(int TabPosition) {
				BaseFragment bFragment = ((TabMyOrderAdapter) mAdapter)
						.getFragList()[TabPosition];
				// The isRefresh flag makes each tab load only on its first selection; later
				// selections reuse its data.
				if (!bFragment.isRefresh()) {
					bFragment.refreshValue();
					bFragment.setRefresh(true);
				}
			}
		});
	}
	
	public void comein(){
		// Assumes index 0 of the adapter's list is a TabConfirmingWaitFragment; any other type
		// throws ClassCastException.
		TabConfirmingWaitFragment fragment = (TabConfirmingWaitFragment) ((TabMyOrderAdapter) mAdapter)
		.getFragList()[0];
		fragment.getNomalOrder();
		mBaseTab.getmViewPager().setCurrentItem(1);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshValue();
	}
	
	
}
