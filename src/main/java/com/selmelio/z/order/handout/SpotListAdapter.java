/*
 * Backs a two-level expandable list, with areas as groups and their scenic spots as children, and
 * supplies the pinned-header state that SpotListView asks for. Each group gets an extra leading
 * "全部" row whose business count is the sum of the group's spots, so child index 0 is that total
 * and child index n shows scenic spot n-1. Per-group click status lives in a map that the list
 * view writes and reads back. The selected row is highlighted by comparing positions with
 * ChooseSpotFragment's static child_groupId and child_childId.
 */
package com.selmelio.z.order.handout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.order.R;

import java.util.HashMap;
import java.util.List;

public class SpotListAdapter extends BaseExpandableListAdapter implements
		SpotListView.QQHeaderAdapter {

	/**
	 * Used only to ask whether a group is expanded when deciding the header state.
	 */
	private SpotListView listView;
	private Context context;
	private List<AreaBean> group_title_arry;
	// 二级标题
	List<List<ScenicBean>> child_text_array;

	/**
	 * Keyed by group position; a group that was never set reads back as 0.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	public SpotListAdapter(Context context, SpotListView listView,List<AreaBean> area_list,List<List<ScenicBean>> scenic_list) {
		this.context = context;
		this.listView = listView;
		this.group_title_arry = area_list;
		this.child_text_array = scenic_list;
	}

	// 2: 头部被上推, 0: 头部隐藏, 1: 头部可见
	@Override
	public int getQQHeaderState(int groupPosition, int childPosition) {
		// The child count includes the "全部" row. For a group with 3 spots it is 4, so child 3
		// returns 2, and -1 on a collapsed group returns 0; every other case returns 1.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureQQHeader(View header, int groupPosition,
			int childPosition, int alpha) {
		// Fills the pinned header with the same name and spot-count text as getGroupView, so the
		// header matches the group row it stands in for.
		AreaBean groupData = (AreaBean) getGroup(groupPosition);
		((TextView) header.findViewById(R.id.groupto)).setText(groupData
				.getAreaName());
		((TextView) header.findViewById(R.id.tv_num)).setText("("
				+ child_text_array.get(groupPosition).size() + "个景区)");
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new row layout is inflated on every call, so each branch below sets both texts and the
		// background.
		final LinearLayout localLinearLayout = (LinearLayout) LinearLayout
				.inflate(context, R.layout.ui_choose_spot_child, null);

		TextView child_text = (TextView) localLinearLayout
				.findViewById(R.id.childto);
		TextView mTvBusinessCount = (TextView) localLinearLayout
				.findViewById(R.id.tv_business_count);

		// The "全部" row sums the business counts as integers. For example, counts "2" and "5" give
		// "(7家)". Integer.valueOf throws NumberFormatException when a count is not an integer
		// string.
		if (childPosition == 0) {
			child_text.setText("全部");
			int num = 0;
			
			for(int i = 0; i < child_text_array.get(groupPosition).size(); i++){
				int each = Integer.valueOf(child_text_array.get(groupPosition).get(i).getBusinessCount());
				num += each;
			}
			mTvBusinessCount.setText("(" + num + "家)");
		} else {
			// Real spots are shifted by one, so child 1 shows spot index 0.
			child_text.setText((child_text_array.get(groupPosition))
					.get(childPosition - 1).getScenicName());
			// 商家数量
			mTvBusinessCount.setText("("+(child_text_array.get(groupPosition))
					.get(childPosition - 1).getBusinessCount()+"家)");
			
		}
		// Positions are compared as the list sees them, so child 0 here means the "全部" row. Rows
		// that are not selected are reset to white.
		if (ChooseSpotFragment.child_groupId == groupPosition && ChooseSpotFragment.child_childId == childPosition) {
			localLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.item_click));
		} else {
			localLinearLayout.setBackgroundColor(Color.WHITE);
		}
		
		return localLinearLayout;
	}

	// 返回每组的信息(个数)
	@Override
	public int getChildrenCount(int groupPosition) {
		// The scenic list size plus the extra "全部" row.
		return (child_text_array.get(groupPosition)).size() + 1;
	}

	// 添加主标题 布局
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled group view is reused, and every field below is rewritten so it shows the
		// current group.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_choose_spot_group, null);
		}
		
		ImageView iv = (ImageView) convertView.findViewById(R.id.groupIcon);
		TextView group_title = (TextView) convertView.findViewById(R.id.groupto);
		TextView childNum = (TextView) convertView.findViewById(R.id.tv_num);
		// This count excludes the extra "全部" row.
		childNum.setText("(" + child_text_array.get(groupPosition).size() + "个景区)");
		group_title.setText(group_title_arry.get(groupPosition).getAreaName());
		// 判断isExpanded就可以控制是按下还是关闭，同时更换图片
		if (isExpanded) {
			
			iv.setImageResource(R.drawable.arrow_up);
		
		} else {
			
			iv.setImageResource(R.drawable.arrow_down);
		
		}

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (child_text_array.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which hasStableIds reports as stable.
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (group_title_arry.get(groupPosition));
	}

	// 区域数量
	@Override
	public int getGroupCount() {
		return group_title_arry.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
