/*
 * Shows areas as groups of an expandable list with their scenic spots as children, and returns the
 * chosen area and spot to the caller. Child 0 of each group stands for the whole area, so child n
 * maps to spot n - 1 of that area. A pick made here, or one relayed back from SearchActivity, is
 * written as areaId, areaName, scenicId and scenicName extras into the launching intent. That
 * intent is then set as the result and the activity finishes. The static group and child markers
 * hold the last pick and outlast this fragment.
 */
package com.selmelio.z.order.handout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;

import com.selmelio.order.R;
import com.selmelio.z.order.search.SearchActivity;
import com.xy.base.BaseTitleFragment;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChooseSpotFragment extends BaseTitleFragment
{

	private LinearLayout mLlSearch;
	private List<AreaBean> area = null;
	/**
	 * Indexed in parallel with area: scenic.get(i) holds the spots of area.get(i).
	 */
	private List<List<ScenicBean>> scenic = null;
	/**
	 * The launching activity's intent, reused as the result intent so the chosen extras are added
	 * to whatever it already carried.
	 */
	private Intent intent = null;

	/**
	 * group标记
	 */
	public static int child_groupId = -1;
	/**
	 * child标记
	 */
	public static int child_childId = -1;

	public ChooseSpotFragment(List<AreaBean> area, List<List<ScenicBean>> scenic, Intent intent)
	{
		this.area = area;
		this.scenic = scenic;
		this.intent = intent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_order_choose_spot, null);
		SpotListView exList = (SpotListView) mView.findViewById(R.id.home_expandableListView);
		LayoutInflater layoutInflator = getActivity().getLayoutInflater();
		View transparentHeader = layoutInflator.inflate(R.layout.ui_choose_spot_group_header, exList, false);
		exList.setHeaderView(transparentHeader);
		final SpotListAdapter adapter = new SpotListAdapter(getActivity(), exList, area, scenic);
		exList.setAdapter(adapter);

		exList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition,
					final int childPosition, long id)
			{
				// groupPosition即groupId，childPosition即childId
				child_groupId = groupPosition;
				child_childId = childPosition;
				// Redraws the rows after the static markers change, so they reflect the new pick.
				adapter.notifyDataSetChanged(); // 刷新列表

				String scenicName = "";
				// 第0项为整个区域，景点从第1项开始
				String clickedScenicId = childPosition == 0 ? ""
						: scenic.get(groupPosition).get(childPosition - 1).getScenicId();

				// For example, group 2 with child 3 yields the spot scenic.get(2).get(2) with the
				// id and name of area.get(2). Group 2 with child 0 yields that area with an empty
				// spot id and name.
				String scenicId = "";
				String areaId = "";
				String areaNamePost = "";

				Log.e("click", "ss" + area.get(groupPosition).getAreaId() + "===" + clickedScenicId);
				if (childPosition == 0)
				{
					scenicId = "";
					scenicName = "";
					areaId = area.get(groupPosition).getAreaId();
					areaNamePost = area.get(groupPosition).getAreaName();
				} else
				{
					scenicId = scenic.get(groupPosition).get(childPosition - 1).getScenicId();
					scenicName = scenic.get(groupPosition).get(childPosition - 1).getScenicName();
					areaId = area.get(groupPosition).getAreaId();
					areaNamePost = area.get(groupPosition).getAreaName();
				}

				Bundle bundle = new Bundle();
				bundle.putString("areaId", areaId); // 送入区域ID
				bundle.putString("areaName", areaNamePost); // 送入区域名称
				bundle.putString("scenicId", scenicId); // 送入景点ID
				bundle.putString("scenicName", scenicName); // 送入景点名称
				intent.putExtras(bundle);
				// RESULT_CANCELED is the code the caller receives together with the data, the same
				// code that onActivityResult below accepts from SearchActivity.
				mActivity.setResult(Activity.RESULT_CANCELED, intent);
				mActivity.finish();

				// The click is reported as not consumed, though the activity is already finishing.
				return false;
			}
		});
		return mView;
	}

	@Override
	protected void setTitle()
	{
		mBaseTitle.setTitle("选择景点");
		mBaseTitle.setBackButton(R.drawable.main_title_back, new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});

	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void initWebData()
	{

	}

	@Override
	protected void findViewById()
	{
		super.findViewById();

		mLlSearch = (LinearLayout) mView.findViewById(R.id.ll_search);
		mLlSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("area", (Serializable) area);
				intent.putExtra("scenic", (Serializable) scenic);
				// Request code 1 is not checked on return; onActivityResult decides by result code
				// and non-null data.
				startActivityForResult(intent, 1);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Relays a search pick by copying its four extras into this activity's own result and
		// finishing, so the caller gets the same shape as a direct tap. A return from search
		// without data leaves the chooser open.
		if (resultCode == Activity.RESULT_CANCELED && data != null)
		{
			String areaId = data.getStringExtra("areaId"); // 获取区域ID
			String areaName = data.getStringExtra("areaName");
			String scenicId = data.getStringExtra("scenicId"); // 获取景点ID
			String scenicName = data.getStringExtra("scenicName"); // 获取景点名称
			Log.e("mm", "mm" + scenicName);
			Bundle bundle = new Bundle();
			bundle.putString("areaId", areaId); // 送入区域Id
			bundle.putString("areaName", areaName); // 送入区域名称
			bundle.putString("scenicId", scenicId); // 送入景点ID
			bundle.putString("scenicName", scenicName); // 送入景点名称
			intent.putExtras(bundle);
			mActivity.setResult(Activity.RESULT_CANCELED, intent);
			mActivity.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
