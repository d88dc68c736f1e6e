/*
 * Binds one unfinished order, a map of strings, to a list row: title, address, merchant phone,
 * check-in and check-out dates, and the whole days left until check-in. SetValue stores the map in
 * itemMap and the day count in beforeTime, and both click paths read those fields, so they act on
 * the order bound last. A tap on the row opens the order's details. The cancel button, shown only
 * while the day count is zero or more, posts a cancel request and refreshes the owning fragment.
 */
package com.selmelio.z.order.myorder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;
import com.xy.ui.InfoDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UnfinishedOneItem extends BaseOneView implements View.OnClickListener {
	
	private BaseFragment mBaseFragment;
	private Context mContext;
	private TextView mTvStartTime;
	private TextView mTvLastTime;
	private TextView mTvTelephone;
	private TextView mTvTitle;
	private TextView mTvAddress;

	LinearLayout mLlBeforeTime;
	TextView mTvBeforeTime;
	ImageView mImgButton;
	String beforeTime;
	Map<String, String> itemMap;
	public UnfinishedOneItem(View convertView,Context context,BaseFragment baseFragment) {
		super(convertView);
		mBaseFragment = baseFragment;
		mContext = context;
		// Views must be looked up before setListener and before any SetValue call.
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById() {
		mTvStartTime = (TextView) mView.findViewById(R.id.tv_start_time);
		mTvLastTime = (TextView) mView.findViewById(R.id.tv_last_time);
		mTvTelephone = (TextView) mView.findViewById(R.id.tv_tel);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvAddress = (TextView) mView.findViewById(R.id.tv_address);
		mImageView = (ImageView) mView.findViewById(R.id.imgWeb);	
		mLlBeforeTime = (LinearLayout) mView.findViewById(R.id.ll_before_time);
		mImgButton=(ImageView) mView.findViewById(R.id.btn_cancel);
		mTvBeforeTime=(TextView) mView.findViewById(R.id.tv_before_time);
		super.findViewById();
	}
	
	private void setListener() {
		mView.setOnClickListener(this);
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		Map<String, String> map = mListItems.get(position);
		itemMap=map;
		if (map.containsKey("descPic")) {
			mImgUrl = "http://bucket.example/" + map.get("descPic") + "?imageView2/1/w/150/h/150";
		}
		if (map.containsKey("fname")) {
			String title = map.get("fname").toString();
			mTvTitle.setText(title);
		}
		if (map.containsKey("areaName")) {
			String areaName = mListItems.get(position).get("areaName");
			String scenicName = mListItems.get(position).get("scenicName");
			// The text "null" in scenicName means none, leaving the address as the area name
			// alone.
			if ("null".equals(scenicName)) {
				scenicName = "";
			}
			mTvAddress.setText(areaName + scenicName);
		}
		if (map.containsKey("businessMobile")) {
			String tel = map.get("businessMobile").toString();
			mTvTelephone.setText(tel);
		}
		if (map.containsKey("checkinTime")) {
			// Only the date part before the space is shown, with dashes turned into dots.
			String[] checkinTime = map.get("checkinTime").split(" ");
			mTvStartTime.setText(checkinTime[0].replace("-", "."));
		}
		if (map.containsKey("checkoutTime")) {
			String[] checkoutTime = mListItems.get(position).get("checkoutTime").split(" ");
			mTvLastTime.setText(checkoutTime[0].replace("-", "."));
		}
		// A missing key passes null to getTime, whose parse throws; the catch turns that into a
		// null result, and the countdown and cancel button are hidden.
		beforeTime=getTime(mListItems.get(position).get("checkinTime"));
		// E.g. a check-in 3 days 5 hours ahead gives "3" and shows "3天". Twelve hours in the past
		// truncates to "0" and still shows, while 30 hours in the past gives "-1" and hides both
		// views.
		if (beforeTime != null && Integer.valueOf(beforeTime)>= 0){
			// Recycled rows may have been hidden for a past order
			mLlBeforeTime.setVisibility(View.VISIBLE);
			mImgButton.setVisibility(View.VISIBLE);
			mTvBeforeTime.setText(beforeTime + "天");
			// A fresh listener replaces the old one on each binding. The button stays disabled
			// until the request reports back, and the fragment is refreshed right away as well as
			// after success.
			mImgButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mImgButton.setClickable(false);
					cancelorder();
					mBaseFragment.refreshValue();
				}
			});
		}else{
			mLlBeforeTime.setVisibility(View.GONE);
			mImgButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Whole days from now until the check-in time, or null if it can't be parsed.
	 */
	private String getTime(String checkinTime) {

		String time=null;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d1 = df.parse(checkinTime);

			// The current time is formatted and re-parsed with the same pattern, so both dates
			// have second precision.
			Date d2 = df.parse(getCurrentDate());

			long diff = d1.getTime() - d2.getTime();

			// Integer division truncates toward zero: a difference of 90,000,000 ms is 1 day, 1
			// hour and 0 minutes. Hours and minutes only go to the log.
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff - (1000 * 60 * 60 * 24 * days))
					/ (1000 * 60 * 60);
			long minutes = (diff - (1000 * 60 * 60 * 24 * days) - (1000 * 60
					* 60 * hours))
					/ (1000 * 60);
			Log.e("time", days + "天" + hours + "小时" + minutes + "分");
			time=days+"";
		} catch (Exception e) {

		}
		return time;
	}
	
	private String getCurrentDate() {
		String dateStr = "2013-10-01 12:12:00";
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		if (dFormat != null && date != null) {
			dateStr = dFormat.format(date);
		}
		return dateStr;
	}

	@Override
	public void onClick(View arg0) {
		// beforeTime may be null here and is passed as is.
		TabUnfinishedFragment.setOnClick(mView.getContext(), itemMap,beforeTime);
	}
	
	private void cancelorder(){
		OrderWebCancelOrder cancelData = new OrderWebCancelOrder(mContext);
		// Without an "orderId" key the request goes out with no id set.
		if (itemMap.containsKey("orderId")) {
			cancelData.setOrderId(itemMap.get("orderId"));
		}
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.getData(Request.Method.POST, cancelData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			
			@Override
			public void success(String responseString) {
				// Both outcomes re-enable the cancel button; only success refreshes the list.
				mImgButton.setClickable(true);
				InfoDialog.ShowRightDialog(mContext, "取消成功");
				mBaseFragment.refreshValue();
			}
			
			@Override
			public void failed() {
				mImgButton.setClickable(true);
				InfoDialog.ShowRightDialog(mContext, "取消失败");
			}
			
			@Override
			public void reLogin() {
				// After re-login the button's click is triggered again, which repeats the disable,
				// cancel and refresh.
				mImgButton.performClick();
			}
		});
	}

}
