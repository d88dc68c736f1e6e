/*
 * Displays the total distance and a list of turn instructions handed in through the constructor.
 * findViewById fills the distance label, and setListener binds the instruction array to the list
 * through MapTextAdapter, so textList must already be found when setListener runs.
 */
package com.selmelio.z.order.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelio.order.R;
import com.xy.base.BaseTitleFragment;

public class MapTextFragment extends BaseTitleFragment
{

	private ListView textList;
	private String[] text;
	private TextView mTvDistance;
	private String distance;
	MapTextFragment(String[] text,String distance)
	{
		this.text = text;
		this.distance = distance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_order_map_text, null);
		return mView;
	}
	@Override
	protected void findViewById()
	{
		super.findViewById();
		textList = (ListView) mView.findViewById(R.id.lv_map_text);
		mTvDistance = (TextView) mView.findViewById(R.id.tv_distance);
		// The distance string arrives already formatted in kilometres, such as "12.345", so only
		// the unit suffix is appended.
		mTvDistance.setText(distance+"公里");
	}
	@Override
	protected void setTitle()
	{
		mBaseTitle.setTitle("地图导航");
		mBaseTitle.setBackButton(R.drawable.main_title_back, new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
	}
	@Override
	protected void initWebData()
	{
		
	}
	@Override
	protected void setListener()
	{
		MapTextAdapter adapter = new MapTextAdapter(getActivity(), text);
		textList.setAdapter(adapter);
	}

}
