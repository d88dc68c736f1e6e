/*
 * Builds the rows of an order-check list: position 0 shows the order's creation time and a
 * countdown, position 1 a collapsible order summary, position 2 a static layout, the last position
 * a static footer, and every position between them one business from businessDetailList. The
 * string list only decides how many rows there are and which kind each gets; its entries are never
 * read. Each business row's holder is kept in mCustomListViewHolderList, and the Handler from
 * getHandler takes "x,y" text and writes a distance into every kept row whose business has
 * coordinates. Position p of a business row reads index p-3, so businessDetailList needs at least
 * list.size()-4 entries.
 */
package com.selmelio.z.order.checkorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.atool.util.CommonUtil;
import com.selmelio.order.BusinessDetail;
import com.selmelio.order.OrderDetail;
import com.selmelio.order.R;
import com.selmelio.web.WebImageListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.businessdetail.BusinessDetailActivity;
import com.selmelio.z.order.myorder.RushOrderCounter;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<String> list;
	private List<BusinessDetail> businessDetailList;
	
	/**
	 * Remaining time as "H:M:S" text, for example "01:02:03", turned into a countdown length when
	 * row 0 is built.
	 */
	private String time;
	
	/**
	 * View type ids returned by getItemViewType; they must stay between 0 and TYPE_COUNT-1,
	 * because the list keeps one recycled view pool per id.
	 */
	private final int TYPE_ORDER = 1;
	private final int TYPE_TIME = 0;
	private final int TYPE_CUSTOM = 2;
	private final int TYPE_LIST = 3;
	private final int TYPE_BOTTOM = 4;
	private int TYPE_COUNT = 5;
	private OrderDetail orderDetail;
	/**
	 * Last user position from the handler, kept as text; both stay empty until a message
	 * containing a comma arrives.
	 */
	private String positionX;
	private String positionY;
	/**
	 * Holders of business rows bound so far; the handler walks all of them, including ones
	 * currently scrolled off screen.
	 */
	private List<CustomListViewHolder> mCustomListViewHolderList;
	private Handler handler;

	public MyAdapter(Activity mActivity, List<String> list, String time,
			List<BusinessDetail> businessDetailList, OrderDetail orderDetail) {
		this.positionX = "";
		this.positionY = "";
		this.mCustomListViewHolderList = new ArrayList<CustomListViewHolder>();
		// A no-argument Handler runs on the thread that built the adapter. A message without a
		// comma keeps the previous position but still refreshes the rows.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String info = msg.obj.toString();
				if (info == null || "".equals(info)){
					return;
				}
				if(info.contains(",")){
					String[] temp = info.split(",");
					positionX = temp[0];
					positionY = temp[1];
				}
				// A row gets a distance only when a position is known and its business has nonzero
				// coordinates; other rows keep the distance hidden.
				for(CustomListViewHolder view : mCustomListViewHolderList){
					if(!"".equals(positionX)&&!"".equals(positionY)&&view.businessX != 0 && view.businessY != 0){
						double customX = Double.valueOf(positionX);
						double customY = Double.valueOf(positionY);
						double distance = CommonUtil.getDistance(view.businessX,view.businessY,customX,customY);
						// The label is String.valueOf of the returned double, so any fraction
						// digits appear as they are.
						String strDistance = String.valueOf(distance);
						view.mTvDistance.setText("(距我" + strDistance + "米)");
						view.mTvDistance.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		
		this.mActivity = mActivity;
		this.list = list;
		this.time = time;
		this.businessDetailList = businessDetailList;
		this.orderDetail = orderDetail;
	}

	@Override
	public int getCount() {
		// The row count follows the string list alone; a null list gives an empty adapter.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && position < list.size() ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch(type){
		case TYPE_TIME: {
			// Row 0 is filled only when first inflated; a recycled view comes back as it is, with
			// its countdown already started.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.ui_check_time, null);
				TimeViewHolder timeHolder = new TimeViewHolder();
				timeHolder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
				timeHolder.mTvDealTime = (TextView) convertView.findViewById(R.id.tv_deal_time);
				// Keeps the first five characters after the first space, so a creation time ending
				// in "09:05:30" shows "09:05".
				String tempTime = orderDetail.getCreateTime().split(" ")[1].substring(0, 5);
				timeHolder.mTvStartTime.setText(tempTime);
				String[] temp = time.split(":");
				for(int i = 0; i<temp.length; i++){
					Log.e("aa", temp[i]);
				}
				// Converts H:M:S to milliseconds: "01:02:03" gives (3600 + 120 + 3) * 1000 =
				// 3723000. Text with fewer than three parts or non-numeric parts throws.
				long timeSeconds = (Long.valueOf(temp[0])*3600 + Long.valueOf(temp[1])*60 + Long.valueOf(temp[2]))*1000;
				RushOrderCounter counter = new RushOrderCounter(timeSeconds, 1000, timeHolder.mTvDealTime, mActivity);
				counter.start();
				convertView.setTag(timeHolder);
			}
		}
		break;
		case TYPE_ORDER: {
			// Like row 0, the order row is bound once at inflation and reused unchanged.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.ui_check_order, null);
				OrderViewHolder orderHolder = new OrderViewHolder();
				orderHolder.mLlOrderInfoTitle = (LinearLayout) convertView.findViewById(R.id.ll_order_info_title);
				orderHolder.mLlOrderInfo = (LinearLayout) convertView.findViewById(R.id.ll_order_info);
				orderHolder.mIvOrderInfoIcon = (ImageView) convertView.findViewById(R.id.iv_order_info_icon);
				orderHolder.mTvSpot = (TextView) convertView.findViewById(R.id.tv_spot);
				orderHolder.mTvPersonNum = (TextView) convertView.findViewById(R.id.tv_person_num);
				orderHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
				orderHolder.mTvRoomNum = (TextView) convertView.findViewById(R.id.tv_room_num);
				orderHolder.mTvWifi = (TextView) convertView.findViewById(R.id.tv_wifi);
				orderHolder.mTvRushRoom = (TextView) convertView.findViewById(R.id.tv_rush_room);
				orderHolder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				// A scenic name equal to the text "null" is left out, leaving only the area name.
				if(!"null".equals(orderDetail.getScenicName())){
					orderHolder.mTvSpot.setText(orderDetail.getAreaName()+orderDetail.getScenicName());
				}else{
					orderHolder.mTvSpot.setText(orderDetail.getAreaName());
				}
				orderHolder.mTvPersonNum.setText(orderDetail.getPerson()+"人");
				String[] checkinTime = orderDetail.getCheckinTime().split(" ");
				String[] checkoutTime = orderDetail.getCheckoutTime().split(" ");
				// Only the part before the first space of each date is kept, with dashes turned to
				// dots, so "Y-M-D hh:mm" becomes "Y.M.D".
				orderHolder.mTvTime.setText(checkinTime[0].replace("-", ".")+"-"+checkoutTime[0].replace("-", "."));
				String singleRoom = orderDetail.getSingleRoom();
				String doubleRoom = orderDetail.getDoubleRoom();
				String tripleRoom = orderDetail.getTripleRoom();
				String MultipleRoom = orderDetail.getMultipleRoom();
				// Each room kind whose count is not "0" adds "<kind> <n>间 "; two single rooms and
				// one double room give "单人间 2间 双人间 1间 ".
				String roomNum = "";
				if(!"0".equals(singleRoom)){
					roomNum = roomNum+"单人间 "+ singleRoom + "间 ";
				}
				if(!"0".equals(doubleRoom)){
					roomNum = roomNum+"双人间 "+ doubleRoom + "间 ";
				}
				if(!"0".equals(tripleRoom)){
					roomNum = roomNum+"三人间 "+ tripleRoom + "间 ";
				}
				if(!"0".equals(MultipleRoom)){
					roomNum = roomNum+"多人间 "+ MultipleRoom + "间 ";
				}
				orderHolder.mTvRoomNum.setText(roomNum);
				// Codes "0", "1" and "2" map to none, yes and no preference; any other value
				// leaves the layout's own text.
				if("0".equals(orderDetail.getWifi())){
					orderHolder.mTvWifi.setText("无");
				}else if("1".equals(orderDetail.getWifi())){
					orderHolder.mTvWifi.setText("有");
				}else if("2".equals(orderDetail.getWifi())){
					orderHolder.mTvWifi.setText("无所谓");
				}
				if("0".equals(orderDetail.getBathroom())){
					orderHolder.mTvRushRoom.setText("无");
				}else if("1".equals(orderDetail.getBathroom())){
					orderHolder.mTvRushRoom.setText("有");
				}else if("2".equals(orderDetail.getBathroom())){
					orderHolder.mTvRushRoom.setText("无所谓");
				}
				orderHolder.mTvPrice.setText(orderDetail.getDownPrice()+"-"+orderDetail.getUpPrice()+"元");
				// Final copies let the click listener toggle this row's own section and arrow.
				final LinearLayout infoLayout = orderHolder.mLlOrderInfo;
				final ImageView iconView = orderHolder.mIvOrderInfoIcon;
				orderHolder.mLlOrderInfoTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each click flips the section between GONE and VISIBLE with a matching
						// arrow; an INVISIBLE section is left as it is.
						if (infoLayout.getVisibility() == View.GONE){
							infoLayout.setVisibility(View.VISIBLE);
							iconView.setImageResource(R.drawable.arrow_up);
						}else if (infoLayout.getVisibility() == View.VISIBLE){
							infoLayout.setVisibility(View.GONE);
							iconView.setImageResource(R.drawable.arrow_down);
						}
					}
				});
				convertView.setTag(orderHolder);
			}
		}
		break;
		case TYPE_CUSTOM: {
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.ui_check_custom, null);
				EmptyViewHolder emptyHolder = new EmptyViewHolder();
				convertView.setTag(emptyHolder);
			}
		}
		break;
		case TYPE_LIST: {
			CustomListViewHolder listHolder;
			// Unlike the fixed rows, business rows are bound on every call, since a recycled view
			// may belong to another position.
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.ui_check_list, null);
				listHolder = new CustomListViewHolder();
				listHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				listHolder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
				listHolder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_tel);
				listHolder.mTvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
				listHolder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				listHolder.mIvHead = (ImageView) convertView.findViewById(R.id.imgBackground);
				convertView.setTag(listHolder);
			} else {
				listHolder = (CustomListViewHolder) convertView.getTag();
			}
			// A recycled row is bound again to the business of its new position.
			// The offset of 3 skips the time, order and header rows.
			final BusinessDetail businessDetail = businessDetailList.get(position - 3);
			if (businessDetail.getFname() != null){
				listHolder.mTvTitle.setText(businessDetail.getFname());
			}
			if (businessDetail.getAreaName() != null){
				String scenic = businessDetail.getScenicName();
				if(scenic == null){
					scenic = "";
				}
				listHolder.mTvAddress.setText(businessDetail.getAreaName()+scenic);
			}
			if (businessDetail.getMobile() != null){
				listHolder.mTvPhone.setText(businessDetail.getMobile());
			}
			if (businessDetail.getAverage() != null){
				listHolder.mTvPrice.setText(businessDetail.getAverage());
			}
			// Coordinates stay 0 when missing or given as "null". Text that is not a number
			// throws. A row bound again hides the distance it showed for its last business.
			listHolder.businessX = listHolder.businessY = 0;
			listHolder.mTvDistance.setVisibility(View.GONE);
			if(businessDetail.getLocationX()!=null&&businessDetail.getLocationY()!=null && !"null".equals(businessDetail.getLocationX())&&!"null".equals(businessDetail.getLocationY())){
				double businessX = Double.valueOf(businessDetail.getLocationX());
				double businessY = Double.valueOf(businessDetail.getLocationY());
				listHolder.businessX = businessX;
				listHolder.businessY = businessY;
			}
			
			final ImageView head = listHolder.mIvHead;
			// Cleared before loading so a recycled row does not keep the previous business's
			// picture while the new one is fetched.
			head.setImageDrawable(null);
			if(businessDetail.getDescPic()!=null && !"".equals(businessDetail.getDescPic())){
				String pic = businessDetail.getDescPic();
				// Width and height of 150 are written into the picture address's query path.
				String url = "http://images.example/"+pic+"?imageView2/1/w/"+150+"/h/"+150;
				WebStatus webStatus = new WebStatus(mActivity);
				webStatus.setWebImageListener(new WebImageListener() {
					
					@Override
					public void success(Bitmap response) {
						head.setImageBitmap(response);
					}
					
					@Override
					public void reLogin() {
					}
					@Override
					public void failed() {
					}
				});
				webStatus.getAvatar(url);
			}
			// Set again on each bind so the listener captures the business of the current
			// position; the result comes back with request code 1.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, 
							BusinessDetailActivity.class);
					intent.putExtra("hasButton", true);
					intent.putExtra("orderId", orderDetail.getOrderId());
					intent.putExtra("businessDetail", businessDetail);
					mActivity.startActivityForResult(intent, 1);
				}
			});
			// The holder does not override equals, so contains compares identity and each holder
			// object is listed once.
			if(!mCustomListViewHolderList.contains(listHolder)){
				mCustomListViewHolderList.add(listHolder);
			}
		}
		break;
		case TYPE_BOTTOM:{
			if (convertView == null) {
				convertView = mActivity.getLayoutInflater().inflate(R.layout.ui_check_bottom, null);
				EmptyViewHolder bottomHolder = new EmptyViewHolder();
				convertView.setTag(bottomHolder);
			}
		}
		break;
		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1 and 2 are checked before the footer, so a list of size 3 makes position 2
		// TYPE_CUSTOM and shows no footer.
		if (list != null && position < list.size()) {
			if (0 == position) {
				return TYPE_TIME;
			}
			else if(1 == position){
				return TYPE_ORDER;
			}else if(2 == position){
				return TYPE_CUSTOM;
			}else if(2 < position && position<list.size()-1){
				return TYPE_LIST;
			}else if(position==list.size()-1){
				return TYPE_BOTTOM;
			}
		}
		// Out-of-range positions fall back to BaseAdapter's default of 0, the TYPE_TIME id.
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Five types match the ids 0 to 4 above.
		return TYPE_COUNT;
	}

	static class TimeViewHolder {
		TextView mTvStartTime;
		TextView mTvDealTime;
	}

	static class OrderViewHolder {
		LinearLayout mLlOrderInfoTitle;
		LinearLayout mLlOrderInfo;
		ImageView mIvOrderInfoIcon;
		TextView mTvSpot;
		TextView mTvPersonNum;
		TextView mTvTime;
		TextView mTvRoomNum;
		TextView mTvWifi;
		TextView mTvRushRoom;
		TextView mTvPrice;
	}

	static class CustomListViewHolder {						//自定义ViewHolder
		TextView mTvTitle;
		TextView mTvAddress;
		TextView mTvPhone;
		TextView mTvDistance;
		TextView mTvPrice;
		ImageView mIvHead;
		/**
		 * Coordinates of the bound business, 0 meaning none, read by the handler to compute the
		 * distance.
		 */
		double businessX;
		double businessY;
	}

	/**
	 * Tag for rows with nothing to bind.
	 */
	static class EmptyViewHolder {
	}
	
	/**
	 * Posting a message whose obj is "x,y" text, as MyLocation sends, updates the distance labels.
	 */
	public Handler getHandler(){
		return handler;
	}
}
