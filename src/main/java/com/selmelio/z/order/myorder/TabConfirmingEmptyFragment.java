/*
 * Shows a fixed empty-state layout for the confirming-orders tab, with no title, listeners or
 * network loading.
 */
package com.selmelio.z.order.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.order.R;
import com.xy.base.BaseTitleFragment;

public class TabConfirmingEmptyFragment extends BaseTitleFragment {
	
	/**
	 * The inflated view is kept in mView, the same field the base class hooks use.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myorder_confirming_empty, null);
		return mView;
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initWebData() {

	}
}
