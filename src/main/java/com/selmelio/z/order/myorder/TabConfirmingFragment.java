/*
 * Shows one order that is waiting for merchants to confirm. The OrderDetail and merchant list
 * given to the constructor are written into the layout's text views. A countdown runs in
 * mTvDealTime until 30 minutes after the order's creation, and the check button hands all of it to
 * CheckOrderActivity. findViewById must run before setListener, because it stores the creation
 * time in cTime, which setTimer parses. The countdown is held in counter and cancelled in
 * onDestroy.
 */
package com.selmelio.z.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selmelio.order.BusinessDetail;
import com.selmelio.order.OrderDetail;
import com.selmelio.order.R;
import com.selmelio.z.order.checkorder.CheckOrderActivity;
import com.xy.base.BaseTitleFragment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TabConfirmingFragment extends BaseTitleFragment{

	private TextView mTvSpot;
	private TextView mTvPersonNum;
	private TextView mTvCreateTime;
	private TextView mTvTime;
	private TextView mTvRoomNum;
	private TextView mTvWifi;
	private TextView mTvRushRoom;
	private TextView mTvPrice;
	private TextView mTvDealTime;
	private TextView mTvTip;
	private Button mBtnCheck;
	/**
	 * Offset added to the device clock in setTimer, so the countdown is measured against the
	 * adjusted time; only the three-argument constructor sets it.
	 */
	private long timeDiff;
	private OrderDetail orderDetail;
	private List<BusinessDetail> businessDetailList;
	/**
	 * Creation time copied in findViewById; setTimer parses it as "yyyy-MM-dd HH:mm:ss" to find
	 * the countdown's start.
	 */
	private String cTime;
	private RushOrderCounter counter;
	/**
	 * Leaves orderDetail and businessDetailList null and timeDiff zero, so findViewById writes no
	 * order data.
	 */
	public TabConfirmingFragment() {
		
	}
	
	public TabConfirmingFragment(OrderDetail orderDetail,List<BusinessDetail> businessDetailList,long timeDiff) {
		this.orderDetail = orderDetail;
		this.businessDetailList = businessDetailList;
		this.timeDiff = timeDiff;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myorder_confirming, null);
		return mView;
	}
	
	@Override
	protected void findViewById() {
		super.findViewById();
		mTvSpot = (TextView) mView.findViewById(R.id.tv_spot);
		mTvPersonNum = (TextView) mView.findViewById(R.id.tv_person_num);
		mTvCreateTime = (TextView) mView.findViewById(R.id.tv_start_time);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		mTvRoomNum = (TextView) mView.findViewById(R.id.tv_room_num);
		mTvWifi = (TextView) mView.findViewById(R.id.tv_wifi);
		mTvRushRoom = (TextView) mView.findViewById(R.id.tv_rush_room);
		mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
		mTvDealTime=(TextView)mView.findViewById(R.id.tv_deal_time);
		mTvTip=(TextView)mView.findViewById(R.id.tv_tip);
		mBtnCheck = (Button) mView.findViewById(R.id.btn_check);
		if (orderDetail != null) {
			// A scenic name equal to the text "null" means there is none, so the area name is
			// shown alone; with a null area name the spot text is left as it is.
			if (orderDetail.getAreaName() != null && !"null".equals(orderDetail.getScenicName())) {
				mTvSpot.setText(orderDetail.getAreaName() + orderDetail.getScenicName());
			}else if (orderDetail.getAreaName() != null && "null".equals(orderDetail.getScenicName())) {
				mTvSpot.setText(orderDetail.getAreaName());
			}
			mTvPersonNum.setText(orderDetail.getPerson() + "人");
			
			if (orderDetail.getCreateTime() != null) {
				// Expects date and time separated by a space and keeps only hour and minute: a
				// time part of 14:05:33 shows 14:05.
				String temp = orderDetail.getCreateTime().split(" ")[1];
				mTvCreateTime.setText(temp.substring(0, 5));
				cTime = orderDetail.getCreateTime();
				
			}
			if (orderDetail.getCheckinTime() != null && orderDetail.getCheckoutTime() != null) {
				String[] checkinTime = orderDetail.getCheckinTime().split(" ");
				String[] checkoutTime = orderDetail.getCheckoutTime().split(" ");
				
				// Only the date parts are used, with dashes turned into dots, so "yyyy-MM-dd"
				// values show as "yyyy.MM.dd-yyyy.MM.dd".
				mTvTime.setText(checkinTime[0].replace("-", ".") + "-" + checkoutTime[0].replace("-", "."));
			}
			
			// Missing counts default to "0", and a room type is listed only when its count text
			// isn't "0"; with every count zero the view gets an empty string. E.g. single "2" and
			// double "1" give "单人间 2间 双人间 1间 ".
			String singleRoom = "0";
			String doubleRoom = "0";
			String tripleRoom = "0";
			String MultipleRoom = "0";
			if (orderDetail.getSingleRoom() != null) {
				singleRoom = orderDetail.getSingleRoom();
			}
			if (orderDetail.getDoubleRoom() != null) {
				doubleRoom = orderDetail.getDoubleRoom();
			}
			if(orderDetail.getTripleRoom() != null) {
				tripleRoom = orderDetail.getTripleRoom();
			}
			if (orderDetail.getMultipleRoom() != null) {
				MultipleRoom = orderDetail.getMultipleRoom();
			}
			
			String roomNum = "";
			if (!"0".equals(singleRoom)) {
				roomNum = roomNum + "单人间 " + singleRoom + "间 ";
			}
			if (!"0".equals(doubleRoom)) {
				roomNum = roomNum + "双人间 " + doubleRoom + "间 ";
			}
			if (!"0".equals(tripleRoom)) {
				roomNum = roomNum + "三人间 " + tripleRoom + "间 ";
			}
			if (!"0".equals(MultipleRoom)) {
				roomNum = roomNum + "多人间 " + MultipleRoom + "间 ";
			}
			mTvRoomNum.setText(roomNum);			
			
			// Codes "0", "1" and "2" map to none, yes and don't care; any other value leaves the
			// text unchanged. The bathroom below uses the same mapping.
			if (orderDetail.getWifi() != null) {
				if ("0".equals(orderDetail.getWifi())) {
					mTvWifi.setText("无");
				} else if ("1".equals(orderDetail.getWifi())) {
					mTvWifi.setText("有");
				}else if ("2".equals(orderDetail.getWifi())) {
					mTvWifi.setText("无所谓");
				}
			}
			
			if (orderDetail.getBathroom() != null) {
				if ("0".equals(orderDetail.getBathroom())) {
					mTvRushRoom.setText("无");
				}else if ("1".equals(orderDetail.getBathroom())) {
					mTvRushRoom.setText("有");
				}else if ("2".equals(orderDetail.getBathroom())) {
					mTvRushRoom.setText("无所谓");
				}
			}
			
			if (orderDetail.getDownPrice() != null && orderDetail.getUpPrice() != null) {
				mTvPrice.setText(orderDetail.getDownPrice() + "-" + orderDetail.getUpPrice() + "元");
			}
			
			// businessDetailList must be non-null here; its size is the merchant count shown in
			// the tip.
			mTvTip.setText("提示：已有" + businessDetailList.size() + "家符合信息农家院抢单！");
		}
	}
	
	@Override
	protected void setListener() {
		// The countdown starts when listeners are set; createTime is passed in, but the end point
		// is computed from cTime.
		setTimer(orderDetail.getCreateTime());
		
		
		mBtnCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The extras carry the countdown text as currently shown, the merchant list (its
				// runtime type must be Serializable for the cast) and the order. Because the
				// activity starts the request, the result for request code 1 arrives in the
				// activity's onActivityResult rather than this fragment's.
				Intent intent = new Intent(getActivity(), CheckOrderActivity.class);
				intent.putExtra("dealtime", mTvDealTime.getText().toString());
				intent.putExtra("businessDetailList", (Serializable) businessDetailList);
				intent.putExtra("orderDetail", orderDetail);
				getActivity().startActivityForResult(intent, 1 );
			
			}
		});
	}

	private void setTimer(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		long t = System.currentTimeMillis();
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date orderdate = format.parse(this.cTime);
			Date bookingdate = sdf.parse(time);
			// Countdown ends 30 minutes after the order was created (server-adjusted clock)
			t = orderdate.getTime() + 1800000L - (t + timeDiff);
			counter = new RushOrderCounter(t, 1000L,
					mTvDealTime, this.mActivity);
			counter.start();

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void initWebData() {
		
	}
	
	@Override
	protected void setTitle() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticks from writing to mTvDealTime after the fragment is gone; counter stays
		// null if setTimer never got past parsing.
		if (counter != null) {
			counter.cancel();
		}
	}
	
	@Override
	protected void AnimationEnd() {
		// refreshValue runs before the base animation handling, and again on every resume below.
		refreshValue();
		super.AnimationEnd();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshValue();
	}

}
