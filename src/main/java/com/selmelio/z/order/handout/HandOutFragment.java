/*
 * Collects a farmhouse stay request (a spot, check-in and check-out dates, a guest count, a price
 * range, room types with counts, and two yes/no options) and posts it to the server. The host
 * intent's "type" extra (1 or 2) decides which date panel is bound and whether check-in is picked
 * or fixed to today. Tapping the spot label fetches all areas, then one scenic list per area, and
 * opens ChooseSpotActivity with both; its result sets the area and scenic ids. Submitting first
 * asks for pending orders, and only with none does it total rooms, validate and post; a returned
 * id is saved and MyOrderActivity opens. Form values live in string fields shared by the pickers,
 * the validator and the request builder.
 */
package com.selmelio.z.order.handout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.atool.util.CommonUtil;
import com.selmelio.order.R;
import com.selmelio.order.SaveUserData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.myorder.MyOrderActivity;
import com.selmelio.z.order.myorder.OrderWebGetNomalOrder;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandOutFragment extends BaseTitleFragment {
	private Button mBtnHandout;
	private TextView mTvSelectSpot;
	private TextView mTvStartYear;
	private TextView mTvStartMonth;
	private TextView mTvStartDay;
	private ImageView mIvStartArrowOrder;
	private TextView mTvEndYear;
	private TextView mTvEndMonth;
	private TextView mTvEndDay;
	private ImageView mIvEndArrowOrder;
	private LinearLayout mLlStartTime;
	private LinearLayout mLlEndTime;
	private TextView mTvStartYearToday;
	private TextView mTvStartMonthToday;
	private TextView mTvStartDayToday;
	private LinearLayout mLlEndTimeToday;
	private TextView mTvEndYearToday;
	private TextView mTvEndMonthToday;
	private TextView mTvEndDayToday;
	private ImageView mIvEndArrowToday;
	private TextView mTvRoomType;
	private TextView mTvRoomNum;
	private LinearLayout mLlRoomNum;
	private EditText mEtPerson;
	private EditText mEtDownPrice;
	private EditText mEtUpPrice;
	private LinearLayout mLlOrder;
	private LinearLayout mLlToday;
	private ImageView mIvAdd;
	private TextView switch_wifi_true, switch_wifi_false;
	private TextView switch_rushroom_true, switch_rushroom_false;
	/**
	 * Order mode from the host intent: 1 shows the bookable start and end dates, 2 fixes the start
	 * to today; any other value binds neither date panel, and every later branch on it does
	 * nothing.
	 */
	private int type = 0;
	private LinearLayout mLlAdd;
	AlertDialog roomNumDialog, roomTypeDialog;

	// 房间数量索引
	private int selectNum = 0;
	// 房间类型索引
	private int selectType = 1;
	/**
	 * Set to a fresh Calendar.getInstance() each time a date picker opens and used only for that
	 * picker's initial date.
	 */
	private Calendar c = null;
	/**
	 * Choice labels for the room-type and room-count dialogs, refilled on every dialog open and
	 * shared by the main row and every added row.
	 */
	private String[] roomtype = new String[4];
	private String[] roomnum = new String[8];
	/**
	 * Request values kept as strings. Dates use the form "y-M-d 00:00:00" with no zero padding,
	 * room counts are decimal text, and wifi/bathroom are "1" for on and "2" for off.
	 */
	private String areaId, scenicId, areaName, scenicName, checkinTime,
			checkoutTime, person = "1", downPrice, upPrice,singleRoom = "0",doubleRoom = "0",tripleRoom = "0",multipleRoom = "0",wifi="2",bathroom="2";
	/**
	 * listArea and allListScenic are parallel: the scenic list at index i belongs to the area at
	 * index i.
	 */
	List<AreaBean> listArea;
	List<List<ScenicBean>> allListScenic;

	/**
	 * Inflates the form and reveals only the date panel for the current mode. type must be read
	 * here, before findViewById and setListener run, because both choose which views to bind by
	 * it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_handout, null);
		type = getActivity().getIntent().getIntExtra("type", 0);
		if (type == 1) {
			mLlOrder = (LinearLayout) mView.findViewById(R.id.ll_time_order);
			mLlOrder.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			mLlToday = (LinearLayout) mView.findViewById(R.id.ll_today_order);
			mLlToday.setVisibility(View.VISIBLE);
		}
		return mView;
	}

	/**
	 * Binds the form's views. For each mode it binds only that mode's date views; the other mode's
	 * fields stay null and must not be touched outside a type check.
	 */
	@Override
	protected void findViewById() {
		super.findViewById();
		mTvSelectSpot = (TextView) mView.findViewById(R.id.tv_select_spot);

		mEtPerson = (EditText) mView.findViewById(R.id.et_person_num);
		// Moves the cursor after any preset text.
		mEtPerson.setSelection(mEtPerson.getText().length());

		mEtDownPrice = (EditText) mView.findViewById(R.id.et_down_price);
		mEtDownPrice.setSelection(mEtDownPrice.getText().length());
		// Each time a price field gains focus its text is cleared, so the user always types a
		// fresh value.
		mEtDownPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (mEtDownPrice.hasFocus()) {
					mEtDownPrice.setText("");
				}

			}
		});

		mEtUpPrice = (EditText) mView.findViewById(R.id.et_up_price);
		mEtUpPrice.setSelection(mEtUpPrice.getText().length());
		mEtUpPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (mEtUpPrice.hasFocus()) {
					mEtUpPrice.setText("");
				}

			}
		});

		if (type == 1) {

			mLlStartTime = (LinearLayout) mView.findViewById(R.id.ll_start);
			mTvStartYear = (TextView) mView.findViewById(R.id.tv_start_year);
			mTvStartMonth = (TextView) mView.findViewById(R.id.tv_start_month);
			mTvStartDay = (TextView) mView.findViewById(R.id.tv_start_day);
			mIvStartArrowOrder = (ImageView) mView
					.findViewById(R.id.iv_start_arrow_order);

			mLlEndTime = (LinearLayout) mView.findViewById(R.id.ll_end);
			mTvEndYear = (TextView) mView.findViewById(R.id.tv_end_year);
			mTvEndMonth = (TextView) mView.findViewById(R.id.tv_end_month);
			mTvEndDay = (TextView) mView.findViewById(R.id.tv_end_day);
			mIvEndArrowOrder = (ImageView) mView
					.findViewById(R.id.iv_end_arrow_order);
		} else if (type == 2) {

			mTvStartYearToday = (TextView) mView
					.findViewById(R.id.tv_start_year_today);
			mTvStartMonthToday = (TextView) mView
					.findViewById(R.id.tv_start_month_today);
			mTvStartDayToday = (TextView) mView
					.findViewById(R.id.tv_start_day_today);

			mLlEndTimeToday = (LinearLayout) mView
					.findViewById(R.id.ll_end_today);
			mTvEndYearToday = (TextView) mView
					.findViewById(R.id.tv_end_year_today);
			mTvEndMonthToday = (TextView) mView
					.findViewById(R.id.tv_end_month_today);
			mTvEndDayToday = (TextView) mView.findViewById(R.id.tv_end_day_today);
			mIvEndArrowToday = (ImageView) mView
					.findViewById(R.id.iv_end_arrow_today);
		}

		// Fills the default dates and derives the first checkinTime and checkoutTime from the same
		// labels, so the request matches what is shown even if the user never opens a picker.
		if (type == 1) {
			Calendar c = Calendar.getInstance();

			mTvStartYear.setText(c.get(Calendar.YEAR) + "");
			mTvStartMonth.setText(c.get(Calendar.MONTH) + 1 + "月");
			mTvStartDay.setText(c.get(Calendar.DAY_OF_MONTH) + "");

			// The default end day is today plus two, rolling into the next month or year: on
			// 30 March it is 1 April.
			Calendar e = (Calendar) c.clone();
			e.add(Calendar.DAY_OF_MONTH, 2);
			mTvEndYear.setText(e.get(Calendar.YEAR) + "");
			mTvEndMonth.setText(e.get(Calendar.MONTH) + 1 + "月");
			mTvEndDay.setText(e.get(Calendar.DAY_OF_MONTH) + "");

			// Month labels end in "月"; substring drops that last character, so "3月" becomes "3"
			// for the date string.
			String start = mTvStartMonth.getText().toString();
			String end = mTvEndMonth.getText().toString();
			checkinTime = mTvStartYear.getText().toString() + "-"
					+ start.substring(0, start.length() - 1) + "-"
					+ mTvStartDay.getText().toString() + " 00:00:00";
			checkoutTime = mTvEndYear.getText().toString() + "-"
					+ end.substring(0, end.length() - 1) + "-"
					+ Integer.valueOf(mTvEndDay.getText().toString())
					+ " 00:00:00";

		} else if (type == 2) {
			// The start day label shows "今天" rather than a number, so the check-in day is taken
			// from the calendar instead of from the label.
			Calendar c = Calendar.getInstance();

			mTvStartYearToday.setText(c.get(Calendar.YEAR) + "");
			mTvStartMonthToday.setText(c.get(Calendar.MONTH) + 1 + "月");
			mTvStartDayToday.setText("今天");

			Calendar e = (Calendar) c.clone();
			e.add(Calendar.DAY_OF_MONTH, 2);
			mTvEndYearToday.setText(e.get(Calendar.YEAR) + "");
			mTvEndMonthToday.setText(e.get(Calendar.MONTH) + 1 + "月");
			mTvEndDayToday.setText(e.get(Calendar.DAY_OF_MONTH) + "");

			String start = mTvStartMonthToday.getText().toString();
			String end = mTvEndMonthToday.getText().toString();
			checkinTime = mTvStartYearToday.getText().toString() + "-"
					+ start.substring(0, start.length() - 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
			checkoutTime = mTvEndYearToday.getText().toString() + "-"
					+ end.substring(0, end.length() - 1) + "-"
					+ Integer.valueOf(mTvEndDayToday.getText().toString())
					+ " 00:00:00";
		}

		// The main room row: its type and count are read back from these labels in canHandOut.
		mTvRoomType = (TextView) mView.findViewById(R.id.tv_rom_type);
		mTvRoomType.setOnClickListener(new RoomTypeRadioClickListener());
		mTvRoomNum = (TextView) mView.findViewById(R.id.tv_room_num);
		mLlRoomNum = (LinearLayout) mView.findViewById(R.id.ll_room_num);
		mLlRoomNum.setOnClickListener(new RoomNumRadioClickListener());
		mIvAdd = (ImageView) mView.findViewById(R.id.iv_add);
		mLlAdd = (LinearLayout) mView.findViewById(R.id.ll_add);
		switch_rushroom_true = (TextView) mView.findViewById(R.id.switch_rushroom_true);
		switch_rushroom_false = (TextView) mView.findViewById(R.id.switch_rushroom_false);
		// The yes/no options are plain TextViews acting as a two-part switch; their clicks are
		// wired in initSwitchButton.
		switch_rushroom_true.setClickable(true);
		switch_rushroom_false.setClickable(true);
		switch_wifi_true = (TextView) mView.findViewById(R.id.switch_wifi_true);
		switch_wifi_false = (TextView) mView.findViewById(R.id.switch_wifi_false);
		switch_wifi_true.setClickable(true);
		switch_wifi_false.setClickable(true);
		mBtnHandout = (Button) mView.findViewById(R.id.btn_handout);
	}

	/**
	 * Builds the order request from the shared fields and posts it. It runs only after canHandOut
	 * has totalled rooms and validation has passed, so the fields already hold the final values.
	 */
	private void webHandOut() {
		Log.e("hh", "hh" + checkoutTime);
		OrderWebHandout handOutData = new OrderWebHandout(mActivity);
		handOutData.setArea(areaId);
		// The scenic id is omitted only when it is the empty string; any other value, including
		// null, is passed through.
		if (!"".equals(scenicId)) {
			handOutData.setScenic(scenicId);
		}

		handOutData.setCheckinTime(checkinTime);
		handOutData.setCheckoutTime(checkoutTime);
		handOutData.setPerson(person);
		handOutData.setSingleRoom(singleRoom);
		handOutData.setDoubleRoom(doubleRoom);
		handOutData.setTripleRoom(tripleRoom);
		handOutData.setMultipleRoom(multipleRoom);
		handOutData.setWifi(wifi);
		handOutData.setBathroom(bathroom);
		handOutData.setUpPrice(upPrice);
		handOutData.setDownPrice(downPrice);
		// The mode becomes the order type: "0" for mode 1 and "1" for mode 2; no type is set for
		// any other mode.
		if (type == 1) {
			// 预约订单
			handOutData.setOtype("0");
			Log.e("预约订单", "预约订单");
		} else if (type == 2) {
			// 实时订单
			handOutData.setOtype("1");
			Log.e("实时订单", "实时订单");
		}

		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.POST, handOutData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {

				Log.e("handout", "handout:" + responseString);
				String orderId;
				try {
					// Success means the reply carries "returnId"; a reply that parses but lacks it
					// falls to the catch below.
					JSONObject jsonObject = new JSONObject(responseString);
					// 发单成功后返回的orderId
					orderId = jsonObject.getString("returnId");
					Log.e("orderidaa","orderId"+orderId);
					SaveUserData.SaveOrderId(mActivity, orderId);
				} catch (JSONException e) {
					// 没有拿到orderId就按发单失败处理
					e.printStackTrace();
					failed();
					return;
				}
				handOutSuccess();
			}

			@Override
			public void failed() {

				closeDialog();
				mBtnHandout.setEnabled(true);
				InfoDialog.ShowErrorDialog(mActivity, "发单失败");
			}

			@Override
			public void reLogin() {

				// Re-clicking the submit button repeats the whole flow, including the
				// pending-order check, instead of resending only this request.
				mBtnHandout.performClick();
			}

		});
	}

	/** 发单成功 */
	private void handOutSuccess() {

		// Clears the sending state that canHandOut set, then records the send time.
		closeDialog();
		mBtnHandout.setEnabled(true);
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The same millisecond timestamp is saved and passed as "create_time", so the stored value
		// and the extra MyOrderActivity receives are always equal.
		long t = System.currentTimeMillis();
		SaveUserData.SaveTime(getActivity(), t);
		Intent intent = new Intent(getActivity(), MyOrderActivity.class);
		intent.putExtra("create_time", t);
		getActivity().startActivity(intent);
	}

	@Override
	protected void setTitle() {

		mBaseTitle.setTitle("农家院发单");
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Back closes the whole host activity, not just this fragment.
						getActivity().finish();
					}
				});
	}

	@Override
	protected void setListener() {

		// Spot data is fetched on every tap, so the chooser always gets fresh area and scenic
		// lists.
		mTvSelectSpot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getArea();
			}
		});

		// Mode 1 lets both the arrow and the whole row open each picker; the two targets call the
		// same method.
		if (type == 1) {

			mIvStartArrowOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getStartTimeOrder();
				}
			});

			mLlStartTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getStartTimeOrder();
				}
			});

			mIvEndArrowOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getEndTimeOrder();
				}
			});

			mLlEndTime.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getEndTimeOrder();
				}
			});
		} else if (type == 2) {

			// Mode 2 has no start picker because check-in is always today; only the end date can
			// change.
			mIvEndArrowToday.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getEndTimeToday();
				}
			});

			mLlEndTimeToday.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getEndTimeToday();
				}
			});
		}

		// Each tap adds one more room row below the main one.
		mIvAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addRoom();
			}
		});
		// The same wiring serves both switches; the string key picks which field a tap writes.
		initSwitchButton("wifi",switch_wifi_true,switch_wifi_false);
		initSwitchButton("rush_room",switch_rushroom_true,switch_rushroom_false);
		// Submitting starts with the pending-order check; canHandOut runs only if that check finds
		// no orders.
		mBtnHandout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getNomalOrder();
			}
		});
	}

	/**
	 * Nothing is loaded up front; area and scenic data are fetched only when the spot label is
	 * tapped.
	 */
	@Override
	protected void initWebData() {

	}

	/**
	 * Makes a pair of TextViews act as an on/off switch. The true side sets the chosen field to
	 * "1" and the false side sets it to "2", swapping backgrounds and text colours so the active
	 * side looks selected.
	 */
	private void initSwitchButton(final String wifiOrRushroom,final TextView switch_text_true,final TextView switch_text_false) {
		switch_text_true.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch_text_false.setBackgroundResource(R.drawable.a2);
				switch_text_true.setBackgroundResource(R.drawable.a4);
				switch_text_true.setTextColor(Color.WHITE);
				switch_text_false.setTextColor(getActivity().getResources().getColor(R.color.green));
				Log.e("switchbutton", wifiOrRushroom+"开");
				// The key "rush_room" writes the bathroom field; any key other than these two
				// changes only the look.
				if ("wifi".equals(wifiOrRushroom)) {
					wifi = "1";
				} else if ("rush_room".equals(wifiOrRushroom)) {
					bathroom = "1";
				}
			}
		});

		switch_text_false.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The off side swaps the same drawables and colours the other way round.
				switch_text_false.setBackgroundResource(R.drawable.a3);
				switch_text_true.setBackgroundResource(R.drawable.a1);
				switch_text_true.setTextColor(getActivity().getResources().getColor(R.color.green));
				switch_text_false.setTextColor(Color.WHITE);
				Log.e("switchbutton", wifiOrRushroom+"关");
				if ("wifi".equals(wifiOrRushroom)) {
					wifi = "2";
				} else if ("rush_room".equals(wifiOrRushroom)) {
					bathroom = "2";
				}
			}
		});
	}
	/**
	 * Adds one room row to mLlAdd. The row keeps no state of its own outside its views: allAddRoom
	 * later reads the type and count straight from its labels.
	 */
	private void addRoom() {
		// One-element arrays let the anonymous listeners below update the row's selected index
		// while staying effectively final. The type dialog opens with the second item checked and
		// the count dialog with the first.
		final int[] selectAddType = { 1 };
		final int[] selectAddNum = new int[1];
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View roomView = inflater.inflate(R.layout.ui_room, null);
		ImageView mIvDelete = (ImageView) roomView.findViewById(R.id.iv_delete);
		final TextView mTvAddRoomType = (TextView) roomView
				.findViewById(R.id.tv_add_room_type);
		LinearLayout mLlAddRoomNum = (LinearLayout) roomView
				.findViewById(R.id.ll_add_room_num);
		final TextView mTvAddRoomNum = (TextView) roomView
				.findViewById(R.id.tv_add_room_num);
		// The row is attached before its listeners are set, so it appears at once; its labels keep
		// their layout defaults until the user picks.
		mLlAdd.addView(roomView);

		mTvAddRoomType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The labels here must match the strings allAddRoom and canHandOut compare
				// against, or the row's rooms are not counted.
				roomtype[0] = "单人间";
				roomtype[1] = "双人间";
				roomtype[2] = "三人间";
				roomtype[3] = "多人间";

				@SuppressWarnings("static-access")
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("请选择房间类型")
						.setSingleChoiceItems(roomtype, selectAddType[0],
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int index) {
										// Only this row's index changes; the main row's selectType
										// is separate.
										selectAddType[0] = index;
										mTvAddRoomType.setText(roomtype[index]);
										dialogInterface.dismiss();
									}
								}).create();
				dialog.show();
			}
		});

		mLlAddRoomNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				roomnum[0] = "1";
				roomnum[1] = "2";
				roomnum[2] = "3";
				roomnum[3] = "4";
				roomnum[4] = "5";
				roomnum[5] = "6";
				roomnum[6] = "7";
				roomnum[7] = "8";

				@SuppressWarnings("static-access")
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("请选择房间数量")
						.setSingleChoiceItems(roomnum, selectAddNum[0],
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialogInterface,
											int index) {
										selectAddNum[0] = index;
										mTvAddRoomNum.setText(roomnum[index]);
										dialogInterface.dismiss();
									}
								}).create();
				dialog.show();
			}
		});

		mIvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing the view is enough to drop the row from the totals, since allAddRoom
				// counts whatever rows are still in mLlAdd.
				mLlAdd.removeView(roomView);
			}
		});
	}

	/**
	 * Rebuilds the four room totals from the added rows only. It resets every total to "0" first,
	 * so canHandOut must call it before adding the main row's count, and repeated submits never
	 * add the rows twice.
	 */
	private void allAddRoom() {
		singleRoom = "0";
		doubleRoom = "0";
		tripleRoom = "0";
		multipleRoom = "0";
		List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
		int i = 0;
		View v;
		TextView textview1;
		TextView textview2;
		Log.e("num", "aa:"+mLlAdd.getChildCount());
		// Each row gives a one-entry map from its type label to its count label.
		for ( i = 0;i<mLlAdd.getChildCount();i++) {
			// 依次取出 mLlAdd 中添加的每个房间控件
			 v = mLlAdd.getChildAt(i);
			HashMap<String, String> map = new HashMap<String, String>();

				 textview1 = (TextView) v.findViewById(R.id.tv_add_room_type);
				 textview2 = (TextView) v.findViewById(R.id.tv_add_room_num);
				// Labels are read as shown; a row whose type label is not one of the four type
				// names adds nothing.
				map.put(textview1.getText().toString(),
						textview2.getText().toString());
				mapList.add(map);

		}
		for (i = 0;i<mapList.size(); i++) {
			// keySet().toString() of a one-entry map is the key in square brackets, and substring
			// strips the brackets: "[双人间]" becomes "双人间".
			String keytemp = mapList.get(i).keySet().toString();
			String key = keytemp.substring(1, keytemp.length() - 1);
			
			
			// Counts add up per type. Two rows of "双人间" with counts "2" and "3" leave doubleRoom
			// at "5". Counts must be numeric text, as they are when picked from the 1 to 8 list.
			if ("单人间".equals(key)) {
				int b = Integer.valueOf(singleRoom);
				singleRoom =String.valueOf(Integer.valueOf(mapList.get(i).get(key)) + b); 
			}else if ("双人间".equals(key)) {
				int b = Integer.valueOf(doubleRoom);
				doubleRoom =String.valueOf(Integer.valueOf(mapList.get(i).get(key)) + b); 
			}else if ("三人间".equals(key)) {
				int b = Integer.valueOf(tripleRoom);
				tripleRoom =String.valueOf(Integer.valueOf(mapList.get(i).get(key)) + b); 
			}else if ("多人间".equals(key)) {
				int b = Integer.valueOf(multipleRoom);
				multipleRoom =String.valueOf(Integer.valueOf(mapList.get(i).get(key)) + b); 
			}
		}

	}

	/**
	 * Despite its name, this is the form validator. It copies the text fields into person,
	 * downPrice and upPrice, then returns true (showing an error dialog) at the first failed
	 * check, or false when the form may be sent.
	 */
	private boolean isEmpty() {
		person = mEtPerson.getText().toString();
		downPrice = mEtDownPrice.getText().toString();
		upPrice = mEtUpPrice.getText().toString();

		// A spot counts as chosen when either id is set.
		if (areaId == null && scenicId == null) {
			InfoDialog.ShowErrorDialog(mActivity, "请选择景点");
			return true;
		}
		// Only an empty field or exactly "0" is rejected here.
		if (person.equals("") || person.equals("0")) {
			InfoDialog.ShowErrorDialog(mActivity, "入住人数至少为1人");
			return true;
		}
		if (downPrice.equals("")) {
			InfoDialog.ShowErrorDialog(mActivity, "最低价格不能为空");
			return true;
		}
		if (upPrice.equals("")) {
			InfoDialog.ShowErrorDialog(mActivity, "最高价格不能为空");
			return true;
		}
		// Prices are compared as integers, so "50" and "120" are ordered as 50 < 120, not as text.
		if (Integer.valueOf(downPrice) > Integer.valueOf(upPrice)) {
			InfoDialog.ShowErrorDialog(mActivity, "最低价格不能高于最高价格");
			return true;
		}
		// 验证开始时间是否小于结束时间
		if (type == 1) {

			String sYear = mTvStartYear.getText().toString();
			String sMonth = mTvStartMonth.getText().toString();
			String sDay = mTvStartDay.getText().toString();

			String eYear = mTvEndYear.getText().toString();
			String eMonth = mTvEndMonth.getText().toString();
			String eDay = mTvEndDay.getText().toString();
			Calendar c = Calendar.getInstance();
			String year = Integer.toString(c.get(Calendar.YEAR));
			String month = Integer.toString((c.get(Calendar.MONTH) + 1));
			String day = Integer.toString(c.get(Calendar.DAY_OF_MONTH));

			// Rejects a start before today by comparing year, then month, then day. If the current
			// month is 5 and day 10, a start of "5月" and "09" fails the third test because 10 > 9.
			// Parsing drops the zero padding the picker adds.
			if ((Integer.valueOf(year) > Integer.valueOf(sYear))
					|| (year.equals(sYear) && Integer.valueOf(month) > Integer
							.valueOf(sMonth.substring(0, sMonth.length() - 1)))
					|| (year.equals(sYear)
							&& month.equals(sMonth.substring(0,
									sMonth.length() - 1)) && (Integer
							.valueOf(day)) > Integer.valueOf(sDay))) {
				InfoDialog.ShowErrorDialog(mActivity, "入住时间不能早于今天！");
				return true;
			}
			// The start-before-end check is delegated to CommonUtil.dateCompare with the same
			// month stripping; a false result blocks sending.
			if (!CommonUtil.dateCompare(sYear,
					sMonth.substring(0, sMonth.length() - 1), sDay, eYear,
					eMonth.substring(0, eMonth.length() - 1), eDay)) {
				InfoDialog.ShowErrorDialog(mActivity, "开始时间必须小于结束时间！");
				return true;
			}
		} else if (type == 2) {
			// In mode 2 the start is always today, so only start-before-end is checked, with the
			// day taken from the calendar.
			String sYear = mTvStartYearToday.getText().toString();
			String sMonth = mTvStartMonthToday.getText().toString();
			Calendar cTrue = Calendar.getInstance();
			String sDay = cTrue.get(Calendar.DAY_OF_MONTH) + "";

			String eYear = mTvEndYearToday.getText().toString();
			String eMonth = mTvEndMonthToday.getText().toString();
			String eDay = mTvEndDayToday.getText().toString();

			if (!CommonUtil.dateCompare(sYear,
					sMonth.substring(0, sMonth.length() - 1), sDay, eYear,
					eMonth.substring(0, eMonth.length() - 1), eDay)) {
				InfoDialog.ShowErrorDialog(mActivity, "开始时间必须小于结束时间！");
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens a picker for the mode 2 end date, starting two days after today. A pick updates the
	 * labels and checkoutTime together.
	 */
	private void getEndTimeToday() {
		c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String m;
						// The day is zero-padded only for display: picking day 5 shows "05" while
						// checkoutTime gets "5".
						if (dayOfMonth < 10) {
							m = "0" + dayOfMonth;
						} else {
							m = "" + dayOfMonth;
						}
						mTvEndYearToday.setText(year + "");
						// DatePicker months are zero-based, so 1 is added for both the label and
						// the date string; monthOfYear 2 becomes "3月" and "-3-".
						mTvEndMonthToday.setText(monthOfYear + 1 + "月");
						mTvEndDayToday.setText(m + "");
						checkoutTime = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth + " 00:00:00";
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH) + 2);
		dialog.show();
	}

	/**
	 * Opens a picker for the mode 1 start date, starting at today; a pick updates the start labels
	 * and checkinTime.
	 */
	private void getStartTimeOrder() {
		c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String m;
						if (dayOfMonth < 10) {
							m = "0" + dayOfMonth;
						} else {
							m = "" + dayOfMonth;
						}

						mTvStartYear.setText(year + "");
						mTvStartMonth.setText(monthOfYear + 1 + "月");
						mTvStartDay.setText(m + "");
						checkinTime = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth + " 00:00:00";
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	// 日历

	private void getEndTimeOrder() {
		// Opens a picker for the mode 1 end date, starting two days after today; a pick updates
		// the end labels and checkoutTime.
		c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String m;
						if (dayOfMonth < 10) {
							m = "0" + dayOfMonth;
						} else {
							m = "" + dayOfMonth;
						}

						mTvEndYear.setText(year + "");
						mTvEndMonth.setText(monthOfYear + 1 + "月");
						mTvEndDay.setText(m + "");
						checkoutTime = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth + " 00:00:00";
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH) + 2);
		dialog.show();

	}

	// 获取地区信息
	private void getArea() {
		// First step of spot selection. The wait dialog opened here stays up through the scenic
		// requests and is closed by their replies.
		showWaitDialog(mActivity, "正在获取");
		OrderWebGetArea areaData = new OrderWebGetArea(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, areaData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {

				Log.e("getArea", "getArea" + responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					String status = jsonObject.getString("status");
					// Status "0" is success; the reply's "result" array holds one object per area
					// with "areaName" and "areaId".
					if ("0".equals(status)) {
						// 获取到地区信息
						JSONArray result_area = jsonObject
								.getJSONArray("result");
						JSONObject jsonObjectItem;
						String areaName;
						String areaId;

						// A fresh list each time, so getScenic sees only this reply's areas.
						listArea = new ArrayList<AreaBean>();
						for (int i = 0; i < result_area.length(); i++) {
							AreaBean areaBean = new AreaBean();
							jsonObjectItem = (JSONObject) result_area.opt(i);
							areaName = jsonObjectItem.getString("areaName");
							areaId = jsonObjectItem.getString("areaId");
							areaBean.setAreaId(areaId);
							areaBean.setAreaName(areaName);
							listArea.add(areaBean);
						}
						// 地区获取成功后再请求景点，选择景点界面需要这两组数据
						getScenic();
					} else {
						// On a non-zero status the scenic step is skipped and the chooser does not
						// open.
						InfoDialog.ShowErrorDialog(mActivity, "获取失败");
						Log.e("get area", "fail");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failed() {
				// The wait dialog is closed here only on a transport failure.
				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "获取地区失败");
			}

			@Override
			public void reLogin() {
				// 重新登陆，然后在此完成请求
				mTvSelectSpot.performClick();
			}
		});
	}

	// 获取景点信息
	private void getScenic() {
		// Sends one request per area, all sharing allListScenic. Each successful reply puts its list
		// at its area's index, and ChooseSpotActivity starts once every area's list is in.
		allListScenic = new ArrayList<List<ScenicBean>>(Collections.nCopies(listArea.size(), (List<ScenicBean>) null));
		// index is captured per loop pass so each reply writes to its own area's slot, whatever
		// order the replies come back in.
		for (int i = 0; i < listArea.size(); i++) {
			final int index = i;
			OrderWebGetScenic scenicData = new OrderWebGetScenic(mActivity,
					listArea.get(i).getAreaId());
			WebStatus webStatus = new WebStatus(mActivity);
			webStatus.getData(Request.Method.GET, scenicData, false);
			webStatus.setWebStatueListener(new WebStatueListener() {

				@Override
				public void success(String responseString) {

					Log.e("getScenic", "getScenic" + responseString);
					// The first reply to arrive closes the shared wait dialog, even while other
					// areas are still pending.
					closeDialog();
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						String status = jsonObject.getString("status");
						if ("0".equals(status)) {
							// 获取到景点信息
							JSONArray result_scenic = jsonObject
									.getJSONArray("result");
							JSONObject jsonObjectItem;
							String areaId;
							String scenicName;
							String scenicId;
							String businessCount;
							// Each reply item gives the area id, scenic name and id, and
							// "businessCount", kept as strings in a ScenicBean.
							List<ScenicBean> scenicList = new ArrayList<ScenicBean>();
							for (int i = 0; i < result_scenic.length(); i++) {
								ScenicBean scenicBean = new ScenicBean();
								jsonObjectItem = (JSONObject) result_scenic
										.opt(i);
								areaId = jsonObjectItem.getString("areaId");
								scenicName = jsonObjectItem
										.getString("scenicName");
								scenicId = jsonObjectItem.getString("scenicId");
								businessCount = jsonObjectItem
										.getString("businessCount");
								scenicBean.setAreaId(areaId);
								scenicBean.setScenicId(scenicId);
								scenicBean.setScenicName(scenicName);
								scenicBean.setBusinessCount(businessCount);
								scenicList.add(scenicBean);
							}
							allListScenic.set(index, scenicList);
							// Any slot still null means another area's reply hasn't arrived, so
							// only the last successful reply opens the chooser. A failed or
							// non-zero reply leaves its slot null, and the chooser then does not
							// open in that round.
							if (allListScenic.contains(null)) {
								return;
							}
							// forward to scenic page
							Intent intent = new Intent(getActivity(),
									ChooseSpotActivity.class);
							intent.putExtra("area", (Serializable) listArea);
							intent.putExtra("scenic",
									(Serializable) allListScenic);
							// Request code 1; onActivityResult does not check it.
							startActivityForResult(intent, 1);

						} else {
							// 获取景点失败
							Log.e("get scenic", "fail");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void failed() {
					// A failed area closes the dialog but leaves its slot null.
					closeDialog();
					Log.e("getArea", "getArea finish");
				}

				@Override
				public void reLogin() {
					// 重新登陆，然后在此完成请求
					getScenic();
				}
			});
		}
	}

	/**
	 * Takes the chooser's pick. Ids and names are overwritten from the extras, so a missing key
	 * sets its field to null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chooser's extras are read only under Activity.RESULT_CANCELED, the code it returns a
		// pick with.
		if (resultCode == Activity.RESULT_CANCELED) {
			Log.e("vv","vv");
			// Without extras the previous pick, if any, is kept.
			if(null!=data&&data.getExtras()!=null) {
				Bundle bunde =  data.getExtras();
				areaId = bunde.getString("areaId");
				scenicId = bunde.getString("scenicId");
				areaName = bunde.getString("areaName");
				scenicName = bunde.getString("scenicName");
				Log.e("spot", "spot" + areaId +":"+ scenicId + areaName +":"+ scenicName);
				// The label shows the names joined with no separator, or whichever one is present;
				// with both null it keeps its old text.
				if(null!=areaName&&null!=scenicName) {
					mTvSelectSpot.setText(areaName+scenicName);
				}else if(null==areaName&&null!=scenicName) {
					mTvSelectSpot.setText(scenicName);
				}else if(null!=areaName&&null==scenicName) {
					mTvSelectSpot.setText(areaName);
				}
			}
			
		}
		// Passes every result on to the base class as well.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 判断是否有待处理的订单 */
	public void getNomalOrder() {
		// Asks the server for the user's pending orders and lets sending go ahead only when the
		// reply's "result" array is empty; a non-empty array shows an error and nothing is sent.
		showWaitDialog(mActivity, "请稍候");
		OrderWebGetNomalOrder orderDetailData = new OrderWebGetNomalOrder(
				mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, orderDetailData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				Log.e("nomal order", "nomal" + responseString);
				// 先关掉等待框，canHandOut 发单时再打开它
				closeDialog();
				JSONObject jsonObject;
				JSONArray nomal_result;
				try {
					jsonObject = new JSONObject(responseString);
					nomal_result = jsonObject.getJSONArray("result");

					// An empty array is the only path to canHandOut.
					if (nomal_result.length() == 0) {
						canHandOut();
					} else {
						InfoDialog.ShowErrorDialog(mActivity, "您有待处理订单，暂时不能发单");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void failed() {
				closeDialog();
				// A failed check blocks sending the same way a pending order does.
				InfoDialog.ShowErrorDialog(mActivity, "获取失败");
			}

			@Override
			public void reLogin() {
				// 重新登陆后处理
				getNomalOrder();
			}
		});

	}

	// 发单操作
	private void canHandOut() {
		// Starts from the added rows' totals; allAddRoom resets them to "0" first, so the main
		// row's count is added exactly once per submit.
		allAddRoom();
		String key = mTvRoomType.getText().toString();
		String value = mTvRoomNum.getText().toString();
		// The main row's label must hold one of the four type names for its count to be added.
		// With "双人间" and "2", plus an added row of 3 double rooms, doubleRoom becomes "5".
		if ("单人间".equals(key)) {
			singleRoom =String.valueOf(Integer.valueOf(singleRoom) + Integer.valueOf(value)); 
		}else if ("双人间".equals(key)) {
			doubleRoom =String.valueOf(Integer.valueOf(doubleRoom) + Integer.valueOf(value)); 
		}else if ("三人间".equals(key)) {
			tripleRoom =String.valueOf(Integer.valueOf(tripleRoom) + Integer.valueOf(value)); 
		}else if ("多人间".equals(key)) {
			multipleRoom =String.valueOf(Integer.valueOf(multipleRoom) + Integer.valueOf(value)); 
		}
		// The button is disabled only after validation passes, and webHandOut's success or failure
		// path enables it again.
		if (!isEmpty()) {
			Log.e("spot","spot"+areaId + ":"+ scenicId);
			mBtnHandout.setEnabled(false);
			showWaitDialog(mActivity, "正在发单");
			webHandOut();
		}
	}

	/**
	 * Opens the single-choice room-type dialog for the main row; selectType starts at 1, so the
	 * dialog first opens with "双人间" checked and then remembers the last pick.
	 */
	class RoomTypeRadioClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			roomtype[0] = "单人间";
			roomtype[1] = "双人间";
			roomtype[2] = "三人间";
			roomtype[3] = "多人间";

			roomTypeDialog = new AlertDialog.Builder(getActivity())
					.setTitle("请选择房间类型")
					.setSingleChoiceItems(roomtype, selectType,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface,
										int index) {
									// Both the remembered index and the label change, and
									// canHandOut reads the label, not the index.
									selectType = index;
									mTvRoomType.setText(roomtype[index]);
									dialogInterface.dismiss();
								}
							}).create();
			roomTypeDialog.show();
		}
	}

	/**
	 * Opens the room-count dialog for the main row, offering counts 1 to 8 and starting with the
	 * first checked; selectNum remembers the last pick.
	 */
	class RoomNumRadioClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			roomnum[0] = "1";
			roomnum[1] = "2";
			roomnum[2] = "3";
			roomnum[3] = "4";
			roomnum[4] = "5";
			roomnum[5] = "6";
			roomnum[6] = "7";
			roomnum[7] = "8";

			@SuppressWarnings("static-access")
			AlertDialog categoryNum = new AlertDialog.Builder(getActivity())
					.setTitle("请选择房间数量")
					.setSingleChoiceItems(roomnum, selectNum,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialogInterface,
										int index) {
									selectNum = index;
									mTvRoomNum.setText(roomnum[index]);
									dialogInterface.dismiss();
								}
							}).create();
			// The dialog is kept in a field as well as shown.
			roomNumDialog = categoryNum;
			categoryNum.show();
		}
	}
}
