/*
 * Binds one finished order, held as a string map, to a list row. It shows the title and a
 * shortened checkout date, and picks between the rate link and the already-rated text. Tapping the
 * rate icon opens CommandActivity with the order id. Tapping the row hands the map to
 * TabFinishedFragment. SetValue stores the map that both click handlers read, so it must run
 * before any tap.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;
import com.selmelio.z.order.command.CommandActivity;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class FinishedOneItem extends BaseOneView implements View.OnClickListener {
	private ImageView mIvHead;
	private TextView mTvTitle,mTvEndTime,mTvCommandOk;
	private ImageView mIvCommand;
	/**
	 * Set by SetValue; both click handlers read it.
	 */
	Map<String,String> itemMap;
	private Context context;
	public FinishedOneItem(View convertView,Context context) {
		super(convertView);
		this.context = context;
		findViewById();
		setListener();
		
	}

	@Override
	protected void findViewById() {
		mIvHead = (ImageView) mView.findViewById(R.id.imgBackground);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvEndTime = (TextView) mView.findViewById(R.id.tv_end_time);
		mIvCommand = (ImageView) mView.findViewById(R.id.iv_to_command);
		mTvCommandOk = (TextView) mView.findViewById(R.id.tv_command_ok);
		super.findViewById();
	}
	private void setListener() {
		mIvCommand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommandActivity.class);
				// The orderId extra is added only when the map has that key; otherwise
				// CommandActivity starts without it.
				if(itemMap.containsKey("orderId")){
					intent.putExtra("orderId",itemMap.get("orderId"));
				
				}
				context.startActivity(intent);
			}
		});
		mView.setOnClickListener(this);
	}
	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		itemMap = mListItems.get(position);
		Map<String, String> map = mListItems.get(position);
		if (map.containsKey("descPic")) {
			// The image address is built from the first picture name plus a 150 by 150 resize
			// suffix and is only assigned when descPic is present.
			mImgUrl = "http://cdn.example/" + map.get("descPic") + "?imageView2/1/w/150/h/150";
		}
		if (map.containsKey("fname")) {
			String title = map.get("fname").toString();
			mTvTitle.setText(title);
		}
		if (map.containsKey("checkoutTime")) {
			String endTime = mListItems.get(position).get("checkoutTime");
			// Only the text before the first space is kept and its dashes become dots, so "a-b-c
			// d" shows as "a.b.c".
			String[] endTimeParts = endTime.split(" ");

			mTvEndTime.setText(endTimeParts[0].replace("-", "."));

		}
		
		if (map.containsKey("grade")) {
			// The literal string "null" marks an order with no grade, so the rate icon shows. Any
			// other value shows the rated text instead. Without a grade key, both views keep their
			// previous visibility.
			if(!"null".equals(map.get("grade"))){
				mTvCommandOk.setVisibility(View.VISIBLE);
				mIvCommand.setVisibility(View.GONE);
			}else{
				mTvCommandOk.setVisibility(View.GONE);
				mIvCommand.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// A row tap passes this row's map to TabFinishedFragment.setOnClick.
		TabFinishedFragment.setOnClick(mView.getContext(), itemMap);
	}
}
