/*
 * Shows the details of a still-open order from a map of string fields handed in at construction,
 * and lets the user navigate to the business, call it, fold the order section, or cancel the
 * order. Views are looked up and filled in findViewById, and handlers are wired in setListener,
 * which relies on those view fields already being assigned. Cancelling builds an
 * OrderWebCancelOrder with the map's orderId and sends it through WebStatus. The header image
 * comes from WebStatus.getAvatar, and getAvatar here is a second Volley-based loader that sends
 * the session cookie.
 */
package com.selmelio.z.order.myorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.web.WebImageListener;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.map.MapRouteActivity;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailUnfinishedFragment extends BaseTitleFragment {

	private ImageView mIvNavigation;
	private Button mBtnCancel;

	private RelativeLayout mLlOrderInfoTitle;
	private LinearLayout mLlOrderInfo;
	private ImageView mIvOrderInfoIcon;

	// 横切图
	private TextView mTvAverage, mTvSpot, mTvPerson, mTvTime;
	// 具体预定内容
	private TextView mTvRoomNum, mTvWifi, mTvRushRoom, mTvPrice;

	private ImageView mIvHead;
	private TextView mTvTitle, mTvMobile, mTvAddress;

	private RelativeLayout mRlCallMobile;

	/**
	 * Order fields keyed by name, all values as strings; read in findViewById, the navigation
	 * handler and cancelorder.
	 */
	Map<String, String> map;
	private TextView mTvTimePerion;
	/**
	 * Day count shown with a "天" (day) suffix; may be null.
	 */
	String lastTime;
	private TextView mTvlastTime;

	public OrderDetailUnfinishedFragment(Map<String, String> map, String lastTime) {

		this.map = map;
		this.lastTime = lastTime;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, and kept in mView so every later lookup searches this layout.
		mView = inflater.inflate(R.layout.fragment_order_detail_unfinished,
				null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("订单详情");

		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back button ends the whole host activity, not just this fragment.
						getActivity().finish();
					}
				});
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mIvNavigation = (ImageView) mView.findViewById(R.id.iv_navigation);

		mBtnCancel = (Button) mView.findViewById(R.id.btn_cancel);

		mLlOrderInfoTitle = (RelativeLayout) mView
				.findViewById(R.id.rl_order_info_title);
		mLlOrderInfo = (LinearLayout) mView.findViewById(R.id.ll_order_info);
		mIvOrderInfoIcon = (ImageView) mView
				.findViewById(R.id.iv_order_info_icon);

		// title
		mTvAverage = (TextView) mView.findViewById(R.id.tv_average);
		mTvSpot = (TextView) mView.findViewById(R.id.tv_spot);
		mTvPerson = (TextView) mView.findViewById(R.id.tv_person);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		// 预定内容
		mTvRoomNum = (TextView) mView.findViewById(R.id.tv_room_num);
		mTvWifi = (TextView) mView.findViewById(R.id.tv_wifi);
		mTvRushRoom = (TextView) mView.findViewById(R.id.tv_bash_room);
		mTvPrice = (TextView) mView.findViewById(R.id.tv_price);

		// 酒店信息

		mIvHead = (ImageView) mView.findViewById(R.id.imgBackground);
		mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
		mTvMobile = (TextView) mView.findViewById(R.id.tv_mobile);
		mTvAddress = (TextView) mView.findViewById(R.id.tv_address);

		// 入住人信息
		mTvTimePerion = (TextView) mView.findViewById(R.id.tv_time_perion);
		mTvlastTime = (TextView) mView.findViewById(R.id.tv_last_time);
		// Without a day count the field stays empty.
		if (lastTime != null) {
			mTvlastTime.setText(lastTime + "天");
		}
		// 联系电话
		mRlCallMobile = (RelativeLayout) mView
				.findViewById(R.id.rl_call_mobile);

		// The header image is loaded only when the map names a picture; otherwise the layout's own
		// image stays.
		if (map.containsKey("descPic")) {
			// The URL is a fixed image host plus the descPic value plus a fixed sizing suffix.
			String url = "http://images.example/" + map.get("descPic") + "?imageView2/1/w/150/h/150";
			WebStatus webStatus = new WebStatus(mActivity);
			webStatus.setWebImageListener(new WebImageListener() {
				// Only success changes the view; failed and reLogin do nothing, so the old image
				// remains.
				@Override
				public void success(Bitmap response) {
					mIvHead.setImageBitmap(response);
				}

				@Override
				public void failed() {

				}

				@Override
				public void reLogin() {

				}
			});
			webStatus.getAvatar(url);
		}

		if (map.containsKey("fname")) {
			mTvTitle.setText(map.get("fname"));
		}
		if (map.containsKey("businessMobile")) {
			mTvMobile.setText(map.get("businessMobile"));
		}
		if (map.containsKey("dealPrice")) {
			mTvAverage.setText(map.get("dealPrice"));
		}
		if (map.containsKey("areaName") && map.containsKey("scenicName")) {
			// The server value may be the literal text "null", which is compared as a string; for
			// example areaName "A" with scenicName "B" shows "AB", while scenicName "null" shows
			// "A".
			if (!"null".equals(map.get("scenicName"))) {
				mTvAddress.setText(map.get("areaName") + map.get("scenicName"));
			} else {
				mTvAddress.setText(map.get("areaName"));
			}
		}
		// The same address text also goes into the summary field.
		if (map.containsKey("areaName") && map.containsKey("scenicName")) {
			if (!"null".equals(map.get("scenicName"))) {
				mTvSpot.setText(map.get("areaName") + map.get("scenicName"));
			} else {
				mTvSpot.setText(map.get("areaName"));
			}
		}

		if (map.containsKey("person")) {
			mTvPerson.setText(map.get("person") + "人");
		}
		if (map.containsKey("checkinTime") && map.containsKey("checkoutTime")) {
			// Only the part before the first space is kept, which is the date when a value looks
			// like "yyyy-MM-dd hh:mm"; a value with no space is kept whole.
			String[] checkinTime = map.get("checkinTime").split(" ");
			String[] checkoutTime = map.get("checkoutTime").split(" ");

			// Dashes become dots and the two dates are joined by a dash, so "yyyy-MM-dd" to
			// "yyyy-MM-dd" shows as "yyyy.MM.dd-yyyy.MM.dd"; the same text fills both time fields.
			mTvTime.setText(checkinTime[0].replace("-", ".") + "-"
					+ checkoutTime[0].replace("-", "."));
			mTvTimePerion.setText(checkinTime[0].replace("-", ".") + "-"
					+ checkoutTime[0].replace("-", "."));
		}

		// A missing room count counts as "0", and any "0" count is left out of the summary.
		String singleRoom = "0";
		String doubleRoom = "0";
		String tripleRoom = "0";
		String multipleRoom = "0";
		if (map.containsKey("singleRoom")) {
			singleRoom = map.get("singleRoom");
		}
		if (map.containsKey("doubleRoom")) {
			doubleRoom = map.get("doubleRoom");
		}
		if (map.containsKey("tripleRoom")) {
			tripleRoom = map.get("tripleRoom");
		}
		if (map.containsKey("multipleRoom")) {
			multipleRoom = map.get("multipleRoom");
		}
		// For example singleRoom "2", doubleRoom "0", tripleRoom absent and multipleRoom "1" build
		// "单人间 2间 多人间 1间 ", with a trailing space.
		String showRoom = "";
		if (!"0".equals(singleRoom)) {
			showRoom += ("单人间 " + singleRoom + "间 ");
		}
		if (!"0".equals(doubleRoom)) {
			showRoom += ("双人间 " + doubleRoom + "间 ");
		}
		if (!"0".equals(tripleRoom)) {
			showRoom += ("三人间 " + tripleRoom + "间 ");
		}
		if (!"0".equals(multipleRoom)) {
			showRoom += ("多人间 " + multipleRoom + "间 ");
		}
		// When every count is "0", the field is set to an empty string.
		mTvRoomNum.setText(showRoom);

		if (map.containsKey("wifi")) {
			String wifi = map.get("wifi");
			// The codes "0", "1" and "2" mean none, yes and don't mind; any other code leaves the
			// field unchanged, and the bathroom field below uses the same codes.
			if ("0".equals(wifi)) {
				mTvWifi.setText("无");
			} else if ("1".equals(wifi)) {
				mTvWifi.setText("有");
			} else if ("2".equals(wifi)) {
				mTvWifi.setText("无所谓");
			}
		}
		if (map.containsKey("bathroom")) {
			String bashroom = map.get("bathroom");
			if ("0".equals(bashroom)) {
				mTvRushRoom.setText("无");
			} else if ("1".equals(bashroom)) {
				mTvRushRoom.setText("有");
			} else if ("2".equals(bashroom)) {
				mTvRushRoom.setText("无所谓");
			}
		}

		// Shown as a range in yuan, for example downPrice "100" and upPrice "200" give "100-200元";
		// nothing is shown unless both keys exist.
		if (map.containsKey("downPrice") && map.containsKey("upPrice")) {
			mTvPrice.setText(map.get("downPrice") + "-" + map.get("upPrice")
					+ "元");
		}
	}

	@Override
	protected void initWebData() {

	}

	@Override
	protected void setListener() {

		mIvNavigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(getActivity(), MapRouteActivity.class);
				// The map screen gets the business name, or an empty string when fname is absent.
				String businessName = "";
				if (map.containsKey("fname")) {
					businessName = map.get("fname");
				}
				it.putExtra("businessName", businessName);
				getActivity().startActivity(it);
			}
		});

		mLlOrderInfoTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles between GONE and VISIBLE, swapping the arrow icon to match; a section
				// that is INVISIBLE is left alone.
				if (mLlOrderInfo.getVisibility() == View.GONE) {
					mLlOrderInfo.setVisibility(View.VISIBLE);
					mIvOrderInfoIcon.setImageResource(R.drawable.arrow_down);
				} else if (mLlOrderInfo.getVisibility() == View.VISIBLE) {
					mLlOrderInfo.setVisibility(View.GONE);
					mIvOrderInfoIcon.setImageResource(R.drawable.arrow_up);
				}
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button is disabled before the request starts so a second tap can't send
				// another cancel; the success and failed callbacks enable it again and close the
				// wait dialog.
				mBtnCancel.setClickable(false);
				showWaitDialog(mActivity, "正在取消");
				cancelorder();
			}
		});

		mRlCallMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dials whatever the mobile field shows, which is empty when businessMobile was
				// absent.
				Intent mIntent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + mTvMobile.getText().toString()));
				mActivity.startActivity(mIntent);
			}
		});

	}

	private void cancelorder() {
		OrderWebCancelOrder cancelData = new OrderWebCancelOrder(mActivity);
		// orderId must be set before getData, because OrderWebCancelOrder builds its request
		// parameters from this field only; map.get returns null when the key is absent.
		cancelData.setOrderId(map.get("orderId"));

		WebStatus cancel = new WebStatus(mActivity);
		cancel.getData(Request.Method.POST, cancelData, false);
		cancel.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String success) {
				mBtnCancel.setClickable(true);
				closeDialog();
				Log.e("cancelData", "cancelData:" + success);
				// Climbs to the top-level parent activity before showing the dialog. This
				// reassigns mActivity itself, so every later use in this fragment gets the
				// top-level activity.
				while (mActivity.getParent() != null) {
					mActivity = mActivity.getParent();
				}
				InfoDialog.ShowRightDialog(mActivity, "取消成功");
			}

			@Override
			public void failed() {
				mBtnCancel.setClickable(true);
				closeDialog();
				InfoDialog.ShowRightDialog(mActivity, "取消失败");
				Log.e("cancelData", "cancelData");
			}

			@Override
			public void reLogin() {
				// Runs the cancel click handler again, which disables the button, shows the wait
				// dialog and sends a fresh cancel request.
				mBtnCancel.performClick();
			}
		});
	}

	// 获取图片
	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
		// Used only by getAvatar below; it puts the decoded bitmap into the header image.
		public void onResponse(Bitmap response) {
			mIvHead.setImageBitmap(response);
		}
	};
	private Response.ErrorListener listenerError = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
		}
	};

	private void getAvatar(String url) {
		// Each call creates a new request queue. Max width and height of 0 make Volley decode the
		// image at full size, in RGB_565.
		RequestQueue mQueue = Volley.newRequestQueue(mActivity);
		ImageRequest imageRequest = new ImageRequest(url, listener, 0, 0,
				Bitmap.Config.RGB_565, listenerError) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();

				String mKeyValue = ReadUserData.getSessionId(mActivity);
				String mSession = ReadUserData.getCookie(mActivity);
				// The header is one cookie whose name is the stored session id key and whose value
				// is the stored cookie, as "name=value".
				headers.put("Cookie", mKeyValue + "=" + mSession);
				return headers;
			}
		};
		mQueue.add(imageRequest);
	}
}
