/*
 * Adapts the loaded order maps in mListItems to rows of list_myorder_unfinished_item, one
 * UnfinishedOneItem per inflated row.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.view.View;

import com.selmelio.order.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

/**
 * 
 *  
 * @类名：UnfinishedListAdapter
 * @包名：com.selmelio.z.order.myorder
 * @描述：未完成订单列表适配器
 */
public class UnfinishedListAdapter extends BaseWebAdapter {
	private Context mContext;
	private BaseFragment mBaseFragment;
	
	public UnfinishedListAdapter(Context context,BaseFragment baseFragment) {
		super(context);
		mContext = context;
		mBaseFragment = baseFragment;
	}

	@Override
	public int getCount() {
		
		return mListItems.size();
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		int type = getItemViewType(position);
		// A new row gets its own UnfinishedOneItem tied to the owning fragment; a recycled row
		// reuses the holder stored as its tag. Either way mOneView points at the holder for this
		// position.
		if(convertView==null){
			convertView = mLayoutInflater.inflate(R.layout.list_myorder_unfinished_item, null);
			mOneView = new UnfinishedOneItem(convertView,mContext,mBaseFragment);
		}else{
			mOneView = (UnfinishedOneItem) convertView.getTag();
		}
		return convertView;
	}

}
