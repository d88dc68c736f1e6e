/*
 * Pages through finished orders: FinishedListAdapter draws the rows, FinishedWebList fetches the
 * page held in mCurrentPage, and pull-to-load-more is on. Row taps go through setOnClick, which
 * opens OrderDetailFinishedActivity with the row's data.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmelio.order.R;
import com.selmelio.order.SerializableMap;
import com.xy.base.BaseListViewFragment;

import java.util.Map;

public class TabFinishedFragment extends BaseListViewFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myorder_finished, null);
		return mView;		
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	  // mListView is used only after the base class's onActivityCreated has run.
	  mListView.setPullLoadEnable(true);
	}
	
	@Override
	protected void setAdapter() {
		mAdapter = new FinishedListAdapter(mActivity);
	}
	
	@Override
	protected void initWebData() {
		// setPage receives mCurrentPage as it stands when this runs.
		mBaseWebData = new FinishedWebList(mActivity);
		((FinishedWebList)mBaseWebData).setPage(mCurrentPage);
	}
	
	@Override
	protected void setListener() {
		
	}
	/**
	 * Wraps the row's string map in a SerializableMap under the "orderinfo" key so it can travel
	 * in the Intent bundle.
	 */
	public static void setOnClick(Context context,Map<String,String> itemmap){
		Intent intent = new Intent();
		intent.setClass(context, OrderDetailFinishedActivity.class);
		Bundle bundle=new Bundle(); 
		SerializableMap tmpmap=new SerializableMap(); 
		tmpmap.setMap(itemmap); 
		bundle.putSerializable("orderinfo", tmpmap); 
		intent.putExtras(bundle); 
		context.startActivity(intent);
	}
	@Override
	protected void AnimationEnd() {
		refreshValue();
		super.AnimationEnd();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshValue();
	}
}
