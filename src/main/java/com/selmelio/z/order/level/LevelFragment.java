/*
 * Shows the user's own reviews in a pullable list by filling in the base list fragment's hooks. A
 * LevelListAdapter renders the rows, and a LevelWebList loads one page and writes the total count
 * into the header text view that this fragment finds while building its view.
 */
package com.selmelio.z.order.level;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseListViewFragment;

/**
 * 我的评价
 */
public class LevelFragment extends BaseListViewFragment {
	/** 评价数量 **/
	private TextView mTvLevelNum;
	private int levelNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_level, null);
		// This view is handed to LevelWebList, which writes the total review count into it.
		mTvLevelNum = (TextView) mView.findViewById(R.id.tv_level_num);

		refreshValue();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Turns on loading further pages when the user pulls up.
		mListView.setPullLoadEnable(true);
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("我的评价");
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back closes the whole activity.
						getActivity().finish();
					}
				});
	}

	@Override
	protected void findViewById() {
		super.findViewById();
	}

	@Override
	protected void setAdapter() {
		mAdapter = new LevelListAdapter(mActivity);
	}

	@Override
	protected void initWebData() {
		// The request URL is pointed at the base fragment's current page before any load happens.
		mBaseWebData = new LevelWebList(mActivity, mTvLevelNum);
		((LevelWebList)mBaseWebData).setPage(mCurrentPage);
	}
}
