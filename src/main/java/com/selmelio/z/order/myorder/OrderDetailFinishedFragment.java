/*
 * Shows the details of a finished order using only the string map passed to the constructor.
 * findViewById binds the views and fills them straight from that map, requests a thumbnail image
 * asynchronously, and picks the rated or unrated panel from the "grade" entry. setListener wires
 * route navigation, the collapsible order-info section, the rating screen and a phone call. Both
 * methods read the same map field, and initWebData is empty, so the map is the only data source.
 */
package com.selmelio.z.order.myorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelio.order.R;
import com.selmelio.web.WebImageListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.command.CommandActivity;
import com.selmelio.z.order.map.MapRouteActivity;
import com.xy.base.BaseTitleFragment;

import java.util.Map;

public class OrderDetailFinishedFragment extends BaseTitleFragment {
	
	/**
	 * Order fields keyed by name, with every value read as a string; a missing key leaves the
	 * matching view as the layout defines it.
	 */
	Map<String, String> map;
	
	private ImageView mIvNavigation,mIvOrderInfoIcon,mIvHead,mIvToCommand;
	private RelativeLayout mLlOrderInfoTitle,mRlCallMobile;
	private LinearLayout mLlOrderInfo; 
	private LinearLayout mLlNoCommand,mLlHasCommand;
	private TextView mTvTitle,mTvMobile,mTvAddress,mTvTimePerion,
			mTvSpot,mTvPerson,mTvTime,mTvRoomNum,mTvWifi,mTvRushRoom,mTvPrice,mTvAverage;

	/**
	 * The map is stored as given and read later by findViewById and every click handler.
	 */
	public OrderDetailFinishedFragment(Map<String, String> map) {
		super();
		this.map = map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root is not attached to container here; the result
		// is kept in mView for every later lookup.
		mView = inflater.inflate(R.layout.fragment_order_detail_finished, null);
		return mView;
	}

	 @Override
	    protected void setTitle() {
	        // The title reads "order details", and the back button finishes the whole host
	        // activity.
	        mBaseTitle.setTitle("订单详情");
	        mBaseTitle.setBackButton(R.drawable.main_title_back, new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                getActivity().finish();
	            }
	        });
	    }
	    
	    
	    @Override
	    protected void findViewById() {
	    	super.findViewById();
	    	mIvNavigation = (ImageView) mView.findViewById(R.id.iv_navigation);
	    	mLlOrderInfoTitle = (RelativeLayout) mView.findViewById(R.id.rl_order_info_title);
	    	mLlOrderInfo = (LinearLayout) mView.findViewById(R.id.ll_order_info);
	    	mIvOrderInfoIcon = (ImageView) mView.findViewById(R.id.iv_order_info_icon);
	    	mRlCallMobile = (RelativeLayout) mView.findViewById(R.id.rl_call_mobile);
	    	mLlNoCommand = (LinearLayout) mView.findViewById(R.id.ll_no_command);
	    	mLlHasCommand = (LinearLayout) mView.findViewById(R.id.ll_has_command);
	    	mIvToCommand = (ImageView) mView.findViewById(R.id.iv_to_command);
	    	mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
	    	mTvMobile = (TextView) mView.findViewById(R.id.tv_mobile);
	    	mTvAddress = (TextView) mView.findViewById(R.id.tv_address);
	    	mTvTimePerion = (TextView) mView.findViewById(R.id.tv_time_perion);
	    	mIvHead = (ImageView) mView.findViewById(R.id.imgBackground);
	    	mTvSpot = (TextView) mView.findViewById(R.id.tv_spot);
	    	mTvPerson = (TextView) mView.findViewById(R.id.tv_person);
	    	mTvTime = (TextView) mView.findViewById(R.id.tv_time);
	    	mTvRoomNum = (TextView) mView.findViewById(R.id.tv_room_num);
	    	mTvWifi = (TextView) mView.findViewById(R.id.tv_wifi);
	    	mTvRushRoom = (TextView) mView.findViewById(R.id.tv_bash_room);
	    	mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
	    	mTvAverage = (TextView) mView.findViewById(R.id.tv_average);
	    	// The descPic value is appended to a fixed host with a resize query for a 150x150
	    	// thumbnail. The bitmap arrives through the listener, and only success changes
	    	// mIvHead, so a failure keeps the layout's default image.
	    	if(map.containsKey("descPic")) {
	    		String url = "http://images.example/"+ map.get("descPic") +"?imageView2/1/w/150/h/150";
				WebStatus webStatus = new WebStatus(mActivity);
	        	
	    		webStatus.setWebImageListener(new WebImageListener() {
	    			
	    			public void success(Bitmap response) {
	    				mIvHead.setImageBitmap(response);
	    			}
	    			
	    			public void reLogin() {
	    			}
	    			
	    			public void failed() {
	    			}
	    		});
	    		webStatus.getAvatar(url);
	        }
	    	if(map.containsKey("fname")) {
	    		mTvTitle.setText(map.get("fname"));
	    	}
	    	if(map.containsKey("businessMobile")) {
	    		mTvMobile.setText(map.get("businessMobile"));
	    	}
	    	if(map.containsKey("dealPrice")) {
	    		mTvAverage.setText(map.get("dealPrice"));
	    	}
	    	// Shows the area name, followed by the scenic name unless the value is the literal
	    	// text "null"; for example, areaName "A" and scenicName "B" give "AB". Both keys must
	    	// be present or the view is not set.
	    	if(map.containsKey("areaName") && map.containsKey("scenicName")) {
	    		if (!"null".equals(map.get("scenicName"))) {
	    			mTvAddress.setText(map.get("areaName") + map.get("scenicName"));
	    		} else {
	    			mTvAddress.setText(map.get("areaName"));
	    		}
	    	}
	    	// Same rule as the address view, repeated for the spot field.
	    	if(map.containsKey("areaName") && map.containsKey("scenicName")) {
	    		if (!"null".equals(map.get("scenicName"))) {
	    			mTvSpot.setText(map.get("areaName") + map.get("scenicName"));
	    		} else {
	    			mTvSpot.setText(map.get("areaName"));
	    		}
	    	}
	    	if(map.containsKey("person")) {
	    		mTvPerson.setText(map.get("person") + "人");
	    	}
	    	// Only the part before the first space is kept, with dashes turned into dots; for
	    	// example, "a-b-c 10:00" and "d-e-f 12:00" give "a.b.c-d.e.f" in both time views.
	    	if(map.containsKey("checkinTime") && map.containsKey("checkoutTime")) {
	    		String[] checkinTime = map.get("checkinTime").split(" ");
	    		String[] checkoutTime = map.get("checkoutTime").split(" ");
	    		mTvTime.setText(checkinTime[0].replace("-", ".")+ "-" + checkoutTime[0].replace("-", "."));
	    		mTvTimePerion.setText(checkinTime[0].replace("-", ".")+ "-" + checkoutTime[0].replace("-", "."));
	    	}
	    	
	    	// A missing count defaults to "0", and only counts other than "0" are listed, each
	    	// with a trailing space. For example, singleRoom "2" and doubleRoom "1" give "单人间 2间
	    	// 双人间 1间 ". When all four counts are zero the view gets an empty string.
	    	String singleRoom = "0";
	    	String doubleRoom = "0";
	    	String tripleRoom = "0";
	    	String multipleRoom = "0";
	    	if(map.containsKey("singleRoom")) {
	    		singleRoom = map.get("singleRoom");
	    	}
	    	if(map.containsKey("doubleRoom")) {
	    		doubleRoom = map.get("doubleRoom");
	    	}
	    	if(map.containsKey("tripleRoom")) {
	    		tripleRoom = map.get("tripleRoom");
	    	}
	    	if(map.containsKey("multipleRoom")) {
	    		multipleRoom = map.get("multipleRoom");
	    	}
	    	String roomNum = "";
	    	if (!"0".equals(singleRoom)) {
	    		roomNum += "单人间 " + singleRoom + "间 ";
	    	}
	    	if (!"0".equals(doubleRoom)) {
	    		roomNum += "双人间 " + doubleRoom + "间 ";
			}
	    	if (!"0".equals(tripleRoom)) {
	    		roomNum += "三人间 " + tripleRoom + "间 ";
			}
	    	if (!"0".equals(multipleRoom)) {
	    		roomNum += "多人间 " + multipleRoom + "间 ";
			}
	    	mTvRoomNum.setText(roomNum);
	    	// Codes 0, 1 and 2 map to none, yes and don't-care; any other value leaves the view's
	    	// text unchanged.
	    	if(map.containsKey("wifi")) {
	    		String wifi = map.get("wifi");
	    		if ("0".equals(wifi)) {
	    			mTvWifi.setText("无");
				} else if ("1".equals(wifi)) {
					mTvWifi.setText("有");
				} else if ("2".equals(wifi)) {
					mTvWifi.setText("无所谓");
				}
	    	}
	    	// Uses the same three-way code as wifi.
	    	if(map.containsKey("bathroom")) {
	    		String bashroom = map.get("bathroom");
	    		if ("0".equals(bashroom)) {
					mTvRushRoom.setText("无");
				} else if ("1".equals(bashroom)) {
					mTvRushRoom.setText("有");
				} else if ("2".equals(bashroom)) {
					mTvRushRoom.setText("无所谓");
				}
	    	}
	    	if(map.containsKey("downPrice") && map.containsKey("upPrice")) {
	    		mTvPrice.setText(map.get("downPrice") + "-" + map.get("upPrice") + "元");
	    	}
	    	// Any grade other than "null" shows the rating panel, with 1, 2 and 3 labelled good,
	    	// neutral and bad and anything else left blank. The panel also shows the date part of
	    	// gradeCreateTime, which is blank when that key is missing. A "null" grade shows the
	    	// prompt panel instead, and with no grade key both panels keep their layout
	    	// visibility.
	    	if(map.containsKey("grade")) {
	    		String grade = map.get("grade");
	    		String createTime = "";
	    		if (!"null".equals(grade)) {
	    			if(map.containsKey("gradeCreateTime")) {
	    	    		createTime = map.get("gradeCreateTime");
	    	    	}
					mLlNoCommand.setVisibility(View.GONE);
					mLlHasCommand.setVisibility(View.VISIBLE);
					// These two views are looked up only on the branch where a rating is shown.
					TextView tvGrade = (TextView) mView.findViewById(R.id.tv_level);
					TextView tvGradeTime = (TextView) mView.findViewById(R.id.tv_grade_time);
					String gradeString = "";
					if ("1".equals(grade)) {
						gradeString = "好评";
					} else if ("2".equals(grade)) {
						gradeString = "中评";
					} else if ("3".equals(grade)) {
						gradeString = "差评";
					}
					tvGrade.setText(gradeString);
					tvGradeTime.setText(createTime.split(" ")[0]);
				} else {
					mLlNoCommand.setVisibility(View.VISIBLE);
					mLlHasCommand.setVisibility(View.GONE);
				}
	    	}
	    }
	    
	    @Override
	    protected void setListener() {
	    	mIvNavigation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The route screen receives only the business name, which is empty when fname
					// is missing.
					Intent intent = new Intent(getActivity(),MapRouteActivity.class);
					String fname = "";
					if(map.containsKey("fname")) {
						fname = map.get("fname");
					}
					intent.putExtra("businessName", fname);
					getActivity().startActivity(intent);
				}
			});
	    	mLlOrderInfoTitle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Toggles the order-info section and swaps the arrow icon to match. A
					// visibility of INVISIBLE matches neither branch, so a click in that state
					// does nothing.
					if (mLlOrderInfo.getVisibility() == View.GONE) {
						mLlOrderInfo.setVisibility(View.VISIBLE);
						mIvOrderInfoIcon.setImageResource(R.drawable.arrow_down);
					} else if (mLlOrderInfo.getVisibility() == View.VISIBLE) {
						mLlOrderInfo.setVisibility(View.GONE);
						mIvOrderInfoIcon.setImageResource(R.drawable.arrow_up);
					}
				}
			});
	    	mIvToCommand.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// orderId is added only when present, so the rating screen can be started
					// without it.
					Intent intent = new Intent(getActivity(),CommandActivity.class);
					if(map.containsKey("orderId")) {
						intent.putExtra("orderId", map.get("orderId"));
					}
					getActivity().startActivity(intent);
				}
			});
	    	
	    	mRlCallMobile.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Dials whatever mTvMobile currently shows: the businessMobile value, or the
					// layout's initial text when that key was absent.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
	                        .parse("tel:" + mTvMobile.getText().toString()));
	                mActivity.startActivity(intent);
				}
			});
	    }
	    
	    /**
	     * Fetches nothing, since all content comes from the map given at construction.
	     */
	    @Override
	    protected void initWebData() {

	    }
}
