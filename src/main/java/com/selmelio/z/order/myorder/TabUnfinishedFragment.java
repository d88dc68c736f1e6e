/*
 * Same paged list setup as the finished tab, for unfinished orders. UnfinishedListAdapter gets
 * this fragment so each row's cancel button can refresh it, and UnfinishedWebList fetches the page
 * in mCurrentPage. setOnClick opens OrderDetailUnfinishedActivity with the row's map and its
 * days-until-check-in text.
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

public class TabUnfinishedFragment extends BaseListViewFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myorder_unfinished, null);
		return mView;		
	}

	@Override 
	public void onActivityCreated(Bundle savedInstanceState) {
	  super.onActivityCreated(savedInstanceState);
	  mListView.setPullLoadEnable(true);
	}
	
	@Override
	protected void setAdapter() {
		// Passing this lets UnfinishedOneItem call refreshValue after a cancel.
		mAdapter = new UnfinishedListAdapter(mActivity,this);
	}
	
	@Override
	protected void initWebData() {
		mBaseWebData = new UnfinishedWebList(mActivity);
		((UnfinishedWebList)mBaseWebData).setPage(mCurrentPage);
	}
	
	@Override
	protected void setListener() {
		
	}
	
	public static void setOnClick(Context context,Map<String,String> itemmap,String beforeTime){
		Intent intent = new Intent();
		intent.setClass(context, OrderDetailUnfinishedActivity.class);
		// beforeTime is the whole-day count from UnfinishedOneItem and is null when the check-in
		// time couldn't be parsed.
		intent.putExtra("last_time", beforeTime);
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
	public void onRefresh() {
		// A pull-to-refresh also calls refreshValue after the base handling.
		super.onRefresh();
		refreshValue();
	}
}
