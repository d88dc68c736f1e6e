/*
 * Shows a just-sent order while merchants bid on it, and decides what happens when bidding closes.
 * onCreateView loads the order through getNomalOrder, which fills the views and starts a countdown
 * that ends 25 seconds after the server's creation time, shifted by timeDiff to match the server
 * clock. When the countdown ends, or the user taps cancel, getRushBusiness asks the server which
 * merchants bid. With bids and no pending cancel, it hands the order and merchant list to
 * TabConfirmingFragment. Without bids, it either cancels the order or shows the ended state, from
 * which the user can cancel through cancelorder or resend the same order through handOutAgain. The
 * fields orderDetail, cancelFlag, timer and timeDiff are shared across these asynchronous
 * callbacks.
 */
package com.selmelio.z.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.BusinessDetail;
import com.selmelio.order.DialogButton;
import com.selmelio.order.OrderDetail;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.checkorder.OrderWebBusiness;
import com.selmelio.z.order.handout.OrderWebHandout;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//等待页面 查看是否有商家接单
public class TabConfirmingWaitFragment extends BaseTitleFragment {
	/**
	 * Set from the length of the last bidding response in getRushBusiness and read only there.
	 */
	private int customNum = 0;// 商家抢单的数量
	private TextView mTvDealTime, mTvSpot, mTvPersonNum, mTvTime, mTvRoomNum,mTvWifi, mTvRushRoom, mTvPrice, mTvCancel,mTvStartTime,mTvTip;
	private Button mBtnWait, mBtnCancelOrder,mBtnHandoutAgain;
	/**
	 * Null until setTimer runs after the order loads. It is cancelled in onDestroy and before
	 * switching to the merchant list, so its onFinish cannot send another query.
	 */
	private CountDownTimer timer;
	/**
	 * Set by the cancel link just before getRushBusiness, so the response is read as a cancel
	 * request rather than a timeout. Both cancel branches and the failure callback reset it to
	 * false.
	 */
	private boolean cancelFlag = false;// 是否取消订单标志
	/**
	 * Server creation time minus createTime, in milliseconds. setTimer adds it to the local clock,
	 * and it is passed on to TabConfirmingFragment.
	 */
	private long timeDiff;
	private LinearLayout mLinearLayout1,mLinearLayout2;
	/**
	 * Server creation time in yyyy-MM-dd HH:mm:ss form. setTimer parses this field to find the end
	 * of the bidding window.
	 */
	private String cTime;//后台返回的订单时间
	
	private long createTime;//记录本地时间
	
	/**
	 * With this constructor createTime stays 0, and getNomalOrder still subtracts it from the
	 * server's creation time.
	 */
	public TabConfirmingWaitFragment() {
	}

	/**
	 * createTime is the local time the order was sent. The offset to the server's clock is worked
	 * out later into timeDiff.
	 */
	public TabConfirmingWaitFragment(long createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * Null until getNomalOrder gets a non-empty result. The cancel link checks it, while
	 * getRushBusiness and handOutAgain read it directly.
	 */
	OrderDetail orderDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_myorder_confirming_wait,null);
		// The views are filled later, in the asynchronous success callback.
		getNomalOrder();
		return mView;
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvStartTime = (TextView) mView.findViewById(R.id.tv_start_time);
		mTvSpot = (TextView) mView.findViewById(R.id.tv_spot);
		mTvPersonNum = (TextView) mView.findViewById(R.id.tv_person_num);
		mTvTime = (TextView) mView.findViewById(R.id.tv_time);
		mTvRoomNum = (TextView) mView.findViewById(R.id.tv_room_num);
		mTvWifi = (TextView) mView.findViewById(R.id.tv_wifi);
		mTvRushRoom = (TextView) mView.findViewById(R.id.tv_rush_room);
		mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
		mBtnWait = (Button)mView.findViewById(R.id.btn_wait);
		mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
		mTvDealTime = (TextView) mView.findViewById(R.id.tv_deal_time);
		mTvTip = (TextView)mView.findViewById(R.id.tv_tip);
		mLinearLayout1 = (LinearLayout)mView.findViewById(R.id.linearLayout1);
		mLinearLayout2 = (LinearLayout)mView.findViewById(R.id.linearLayout2);
		mBtnCancelOrder = (Button)mView.findViewById(R.id.btn_cancel_order);
		mBtnHandoutAgain = (Button)mView.findViewById(R.id.btn_handout_again);
	}

	@Override
	protected void setListener() {
		
		mBtnWait.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only shows a message; the order itself is left untouched while bidding is open.
				InfoDialog.ShowErrorDialog(mActivity, "您的订单还在被商家抢单中，请您稍后处理！");
			}
		});
		
		mTvCancel.setOnClickListener(new View.OnClickListener() {// 取消按钮的点击
					@Override
					public void onClick(View arg0) {
						// Until the order has loaded there is no order id to look up bids with.
						if (orderDetail == null) {
							return;
						}
						// Cancelling is allowed only when no merchant has bid, so bids are checked
						// first. getRushBusiness then either cancels or refuses.
						cancelFlag = true;
						getRushBusiness();
					}
				});
		mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancels at once, without checking bids as the cancel link does.
				cancelorder();
			}
		});
		mBtnHandoutAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Kept disabled until the resend succeeds or fails, so repeated taps cannot send
				// the order twice.
				mBtnHandoutAgain.setEnabled(false);
				showWaitDialog(mActivity, "正在发单");
				handOutAgain();
			}
		});
	}

	private void setTimer(String time, long diff) {
		long sysTime = System.currentTimeMillis();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date createData = format.parse(cTime);
			// The window ends 25 s after the server creation time, measured on the server clock.
			// Example: the server stamps the order 2000 ms later than the local send time, so diff
			// is 2000; 3000 ms after sending, sysTime+diff is the creation time plus 3000, so mss
			// = 25000 - 3000 = 22000.
			long mss = createData.getTime()+25000 - (sysTime+diff);
			// When the window has already passed, mss is zero or negative, and CountDownTimer then
			// calls onFinish right away, so bids are queried immediately.
			timer = new CountDownTimer(mss, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {// 开始倒计时
					// Whole seconds, rounded down: 21999 ms shows 21 秒.
					mTvDealTime.setText(millisUntilFinished / 1000 + " 秒");
				}
				@Override
				public void onFinish() {// 倒计时完成之后执行以下代码
					getRushBusiness();
				}
			}.start();
		} catch (ParseException e) {
			// On a parse failure no timer starts, and bids are then checked only through the
			// cancel link.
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
		// Keeps onFinish from starting a request after the fragment is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * 获取竞标的商家
	 */
	private void getRushBusiness() {
		// 显示进度条
		if (!mActivity.isFinishing()) {
			// The progress dialog is skipped if the activity is already closing.
			showWaitDialog(mActivity, "请稍候");
		}

		// Needs orderDetail. Both callers get here only after it is set: the timer starts after
		// loading, and the cancel link checks for null.
		OrderWebBusiness businessData = new OrderWebBusiness(mActivity,orderDetail.getOrderId());
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, businessData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				closeDialog();
				Log.e("businessData", "businessData:" + responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// Without a result array only the dialog closes; the screen and cancelFlag
					// stay as they were.
					if (jsonObject.has("result")) {
						JSONArray result = jsonObject.getJSONArray("result");
						customNum = result.length();
						Log.e("customNum", "customNum:" + customNum);

						// Three outcomes: a cancel refused because of bids, a cancel with no bids,
						// and a timeout, which shows either the merchant list or the ended state.
						if (customNum > 0 && cancelFlag) {// 有抢单信息，且当次为取消操作
							// Replaces mActivity with its outermost parent activity for the rest
							// of the fragment's life, and the error dialog is shown on that
							// activity.
							while (mActivity.getParent()!=null) {
								mActivity = mActivity.getParent();
							}
							InfoDialog.ShowErrorDialog(mActivity, "您的订单已被商家抢单中，不能取消此订单!");
							cancelFlag = false;
						} else if (customNum == 0 && cancelFlag) {// 没有抢单商家，且点击取消
							cancelFlag = false;
							// No merchant has bid, so the cancel goes ahead.
							cancelorder();
						} else {
							// Reached with cancelFlag false, after the countdown ends.
							if (customNum != 0) {// 有抢单商家，切换到商家列表
								List<BusinessDetail> businessDetailList = new ArrayList<BusinessDetail>();
								// Each bid entry becomes one BusinessDetail, and any key missing
								// from an entry leaves that field unset.
								for (int i = 0; i < result.length(); i++) {
									BusinessDetail businessDetail = new BusinessDetail();
									JSONObject item = result.getJSONObject(i);
									if (item.has("fname")) {
										String value = item.getString("fname");
										businessDetail.setFname(value);
									}
									if (item.has("average")) {
										String value = item.getString("average");
										businessDetail.setAverage(value);
									}
									if (item.has("areaName")) {
										String value = item
												.getString("areaName");
										businessDetail.setAreaName(value);
									}
									if (item.has("scenicName")) {
										String value = item
												.getString("scenicName");
										businessDetail.setScenicName(value);
									}
									if (item.has("area")) {
										String value = item.getString("area");
										businessDetail.setArea(value);
									}
									if (item.has("scenic")) {
										String value = item.getString("scenic");
										businessDetail.setScenic(value);
									}
									if (item.has("userId")) {
										String value = item.getString("userId");
										businessDetail.setUserId(value);
									}
									if (item.has("realName")) {
										String value = item
												.getString("realName");
										businessDetail.setRealName(value);
									}
									if (item.has("address")) {
										String value = item.getString("address");
										businessDetail.setAddress(value);
									}
									if (item.has("description")) {
										String value = item
												.getString("description");
										businessDetail.setDescription(value);
									}
									if (item.has("wifi")) {
										String value = item.getString("wifi");
										businessDetail.setWifi(value);
									}
									if (item.has("bathRoom")) {
										String value = item
												.getString("bathRoom");
										businessDetail.setBathRoom(value);
									}
									if (item.has("singleRoom")) {
										String value = item
												.getString("singleRoom");
										businessDetail.setSingleRoom(value);
									}
									if (item.has("doubleRoom")) {
										String value = item
												.getString("doubleRoom");
										businessDetail.setDoubleRoom(value);
									}
									if (item.has("tripleRoom")) {
										String value = item
												.getString("tripleRoom");
										businessDetail.setTripleRoom(value);
									}
									if (item.has("multipleRoom")) {
										String value = item
												.getString("multipleRoom");
										businessDetail.setMultipleRoom(value);
									}
									if (item.has("telephone")) {
										String value = item
												.getString("telephone");
										businessDetail.setTelephone(value);
									}
									if (item.has("mobile")) {
										String value = item.getString("mobile");
										businessDetail.setMobile(value);
									}
									if (item.has("completedCount")) {
										String value = item
												.getString("completedCount");
										businessDetail.setCompletedCount(value);
									}
									if (item.has("cancelledCount")) {
										String value = item
												.getString("cancelledCount");
										businessDetail.setCancelledCount(value);
									}
									if (item.has("goodCount")) {
										String value = item
												.getString("goodCount");
										businessDetail.setGoodCount(value);
									}
									if (item.has("middleCount")) {
										String value = item
												.getString("middleCount");
										businessDetail.setMiddleCount(value);
									}
									if (item.has("badCount")) {
										String value = item
												.getString("badCount");
										businessDetail.setBadCount(value);
									}
									if (item.has("descPic")) {
										// optJSONArray returns null when descPic is not an array.
										// Only the first picture URL is kept.
										if (item.optJSONArray("descPic") != null && item.getJSONArray("descPic").length() > 0) {
											JSONArray array = item
													.getJSONArray("descPic");
											String picurl = array.getString(0);
											businessDetail.setDescPic(picurl);
										}
									}
									// The location is read from p.geometry.x and p.geometry.y and
									// stored as strings.
									if (item.has("p")) {
										JSONObject jsonP = item
												.getJSONObject("p");
										if (jsonP.has("geometry")) {
											JSONObject jsonValue = jsonP
													.getJSONObject("geometry");
											if (jsonValue.has("x")) {
												String x = jsonValue
														.getString("x");
												businessDetail.setLocationX(x);
											}
											if (jsonValue.has("y")) {
												String y = jsonValue
														.getString("y");
												businessDetail.setLocationY(y);
											}
										}
									}
									businessDetailList.add(businessDetail);
								}
								// Stops the countdown before leaving this screen, so onFinish
								// cannot query again.
								timer.cancel();
								// getActivity() is null once the fragment is detached; the list is
								// then built but not shown. commitAllowingStateLoss covers a
								// response that arrives after the state is saved.
								if (getActivity() != null) {
									// Passes the same clock offset along with the order and the
									// merchants.
									TabConfirmingFragment newFragment = new TabConfirmingFragment(
											orderDetail, businessDetailList,
											timeDiff);
									FragmentTransaction transaction = getActivity()
											.getSupportFragmentManager()
											.beginTransaction();
									transaction.replace(com.dll.https.R.id.container,
											newFragment);
									transaction.commitAllowingStateLoss();
								}
							} else {// 仍然没有抢单商家，显示已结束
								
								// Bidding closed with no merchant: the countdown text becomes
								// "已结束" and the first layout is swapped for the second.
								mTvTip.setVisibility(View.VISIBLE);
								mTvDealTime.setText("已结束");
								mLinearLayout1.setVisibility(View.GONE);
								mLinearLayout2.setVisibility(View.VISIBLE);
								
							}
						}
					} else {
						Log.e("no result", "no result");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void failed() {
				closeDialog();
				// Clears a pending cancel, so the next timeout is not read as a cancel.
				cancelFlag = false;
				Log.e("businessData", "businessData");
				InfoDialog.ShowErrorDialog(mActivity, "获取失败");
			}

			@Override
			public void reLogin() {
				// Repeats the whole request; cancelFlag keeps its value.
				getRushBusiness();
			}
		});
	}

	/**
	 * 取消订单
	 */
	private void cancelorder() {
		showWaitDialog(mActivity, "正在取消订单");
		OrderWebCancelOrder cancelData = new OrderWebCancelOrder(mActivity);
		// The id comes from stored user data, not from orderDetail. handOutAgain overwrites that
		// stored id with the id of the resent order.
		cancelData.setOrderId(ReadUserData.getOrderId(mActivity));

		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.POST, cancelData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				closeDialog();
				// mActivity stays pointed at the outermost parent from here on, so the finish()
				// below closes that activity.
				while (mActivity.getParent()!=null) {
					mActivity = mActivity.getParent();
				}
				
				final DialogButton dialog =new DialogButton(getActivity());
				dialog.setMsg("取消成功");
				dialog.setonPositiveClick(new DialogButton.ICallBack() {
					@Override
					public void onPositiveClickButton() {
						dialog.dismiss();
						// The activity closes only when the user confirms the success dialog.
						mActivity.finish();
					}
				});
			}

			@Override
			public void failed() {
				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "取消失败");
			}

			@Override
			public void reLogin() {
				cancelorder();
			}
		});
	}

	/**
	 *普通订单详情
	 */
	public void getNomalOrder() {
		showWaitDialog(mActivity, "请稍候");
		// Declared final so the callback can parse the response with the same object.
		final OrderWebGetNomalOrder orderDetailData = new OrderWebGetNomalOrder(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, orderDetailData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				Log.e("nomal order", "nomal" + responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// getJSONArray throws when result is missing. That exception is caught below,
					// leaving the views empty; only the dialog closes.
					JSONArray result = jsonObject.getJSONArray("result");
					if (result.length()>0) {
						orderDetail = orderDetailData.getOrderData(responseString);
						// A scenic name that is the literal string "null" is treated as absent,
						// and then only the area name is shown.
						if (orderDetail.getAreaName()!=null && !"null".equals(orderDetail.getScenicName())) {
							mTvSpot.setText(orderDetail.getAreaName()+orderDetail.getScenicName());
						} else if(orderDetail.getAreaName()!=null && "null".equals(orderDetail.getScenicName())){
							mTvSpot.setText(orderDetail.getAreaName());
						}
						mTvPersonNum.setText(orderDetail.getPerson() + "人");
						if (orderDetail.getCheckinTime()!=null && orderDetail.getCheckoutTime()!=null) {
							// Keeps only the date part before the space and swaps '-' for '.', so
							// yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd. The two dates are joined
							// with '-'.
							String[] arrayCheckinTime = orderDetail.getCheckinTime().split(" ");
							String[] arrayCheckoutTime = orderDetail.getCheckoutTime().split(" ");
							mTvTime.setText(arrayCheckinTime[0].replace("-", ".")+ "-"+ arrayCheckoutTime[0].replace("-","."));
						}
						String singleRoom = "0";
						String doubleRoom = "0";
						String tripleRoom = "0";
						String MultipleRoom = "0";
						if (orderDetail.getSingleRoom()!=null) {
							singleRoom = orderDetail.getSingleRoom();
						}
						if (orderDetail.getDoubleRoom()!=null) {
							doubleRoom = orderDetail.getDoubleRoom();
						}
						if (orderDetail.getTripleRoom()!=null) {
							tripleRoom = orderDetail.getTripleRoom();
						}
						if (orderDetail.getMultipleRoom()!=null) {
							MultipleRoom = orderDetail.getMultipleRoom();
						}
						String roomNum = "";
						// A missing count stays "0", so its label is left out.
						if(!"0".equals(singleRoom)){
							roomNum = roomNum+"单人间 "+singleRoom+"间 ";
						}
						if(!"0".equals(doubleRoom)){
							roomNum = roomNum+"双人间 "+doubleRoom+"间 ";
						}
						if(!"0".equals(tripleRoom)){
							roomNum = roomNum+"三人间 "+tripleRoom+"间 ";
						}
						if(!"0".equals(MultipleRoom)){
							roomNum = roomNum+"多人间 "+MultipleRoom+"间 ";
						}
						mTvRoomNum.setText(roomNum);
						if (orderDetail.getWifi()!=null) {
							String wifiString = orderDetail.getWifi();
							// Codes 0, 1 and 2 map to none, yes and don't care. Any other code
							// leaves the text unchanged.
							if ("0".equals(wifiString)) {
								mTvWifi.setText("无");
							} else if("1".equals(wifiString)){
								mTvWifi.setText("有");
							}else if("2".equals(wifiString)){
								mTvWifi.setText("无所谓");
							}
						}
						if (orderDetail.getBathroom()!=null) {
							String bashRoomString = orderDetail.getBathroom();
							if ("0".equals(bashRoomString)) {
								mTvRushRoom.setText("无");
							}else if("1".equals(bashRoomString)){
								mTvRushRoom.setText("有");
							}else if("2".equals(bashRoomString)){
								mTvRushRoom.setText("无所谓");
							}
						}
						if (orderDetail.getDownPrice()!=null && orderDetail.getUpPrice()!=null) {
							mTvPrice.setText(orderDetail.getDownPrice() + " - " + orderDetail.getUpPrice());
						}
						
						if (orderDetail.getCreateTime()!=null) {
							// Index 11 skips yyyy-MM-dd and the space, so only HH:mm:ss is shown.
							mTvStartTime.setText(orderDetail.getCreateTime().substring(11));
							cTime = orderDetail.getCreateTime();
							try {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								long orderTime = sdf.parse(cTime).getTime();
								// The server clock minus the local send time. A server stamp 1500
								// ms past createTime gives timeDiff = 1500.
								timeDiff = orderTime-createTime;
								Log.e("ww", "ww1:"+createTime +"cTime:"+cTime);
								setTimer(orderDetail.getCreateTime(),timeDiff);
							} catch (ParseException e1) {
								e1.printStackTrace();
							}
						}
					} else if (getActivity() != null) {
						// An empty result means there is no pending order, so the empty view
						// replaces this one. The response can arrive after the activity has saved
						// its state, when commit() would throw.
						TabConfirmingEmptyFragment newFragment = new TabConfirmingEmptyFragment();
						FragmentTransaction transaction = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();
						transaction.replace(com.dll.https.R.id.container,newFragment);
						transaction.commitAllowingStateLoss();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Runs after both the filled and the empty case, and after a JSON error.
				closeDialog();
			}

			@Override
			public void failed() {
				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "获取失败");
			}

			@Override
			public void reLogin() {
				// Repeats the request from the start.
				getNomalOrder();
			}
		});
	}
	
	private void handOutAgain() {
		OrderWebHandout handOutData = new OrderWebHandout(mActivity);
		// Copies the loaded order field by field. Null fields are skipped, and so is a scenic
		// equal to the literal "null", leaving those unset in the new request.
		if (orderDetail.getArea()!=null) {
			handOutData.setArea(orderDetail.getArea());
		}
		if (orderDetail.getScenic()!=null && !"null".equals(orderDetail.getScenic())) {
			handOutData.setScenic(orderDetail.getScenic());
		}
		if (orderDetail.getCheckinTime()!=null) {
			handOutData.setCheckinTime(orderDetail.getCheckinTime());
		}
		if (orderDetail.getCheckoutTime()!=null) {
			handOutData.setCheckoutTime(orderDetail.getCheckoutTime());
		}
		if (orderDetail.getPerson()!=null) {
			handOutData.setPerson(orderDetail.getPerson());
		}
		if (orderDetail.getSingleRoom()!=null) {
			handOutData.setSingleRoom(orderDetail.getSingleRoom());
		}
		if (orderDetail.getDoubleRoom()!=null) {
			handOutData.setDoubleRoom(orderDetail.getDoubleRoom());
		}
		if (orderDetail.getTripleRoom()!=null) {
			handOutData.setTripleRoom(orderDetail.getTripleRoom());
		}
		if (orderDetail.getMultipleRoom()!=null) {
			handOutData.setMultipleRoom(orderDetail.getMultipleRoom());
		}
		if (orderDetail.getWifi()!=null) {
			handOutData.setWifi(orderDetail.getWifi());
		}
		if (orderDetail.getBathroom()!=null) {
			handOutData.setBathroom(orderDetail.getBathroom());
		}
		if (orderDetail.getUpPrice()!=null) {
			handOutData.setUpPrice(orderDetail.getUpPrice());
		}
		if (orderDetail.getDownPrice()!=null) {
			handOutData.setDownPrice(orderDetail.getDownPrice());
		}
		if (orderDetail.getOtype()!=null) {
			handOutData.setOtype(orderDetail.getOtype());
		}
		
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.POST, handOutData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				Log.e("handout", "handout:" + responseString);
				try {
					
					// returnId is the id of the new order. It is stored so that later cancels use
					// it.
					JSONObject jsonObj = new JSONObject(responseString);
					String orderId = jsonObj.getString("returnId");
					SaveUserData.SaveOrderId(mActivity, orderId);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// Runs even when returnId is missing. The stored order id then stays unchanged.
				handOutSuccess();
			}

			@Override
			public void failed() {
				closeDialog();
				// Re-enabled only on failure here; on success handOutSuccess re-enables it.
				mBtnHandoutAgain.setEnabled(true);
				InfoDialog.ShowErrorDialog(mActivity, "发单失败");
			}

			@Override
			public void reLogin() {
				// performClick repeats the whole tap: it disables the button, shows the dialog and
				// resends.
				mBtnHandoutAgain.performClick();
			}
		});
	}
	
	private void handOutSuccess(){
		closeDialog();
		mBtnHandoutAgain.setEnabled(true);
		// The local time of the resend is both saved and passed to MyOrderActivity as the
		// create_time extra.
		long sysTime = System.currentTimeMillis();
		SaveUserData.SaveTime(getActivity(), sysTime);
		
		Intent intent = new Intent(getActivity(), MyOrderActivity.class);
		intent.putExtra("create_time", sysTime);
		getActivity().startActivity(intent);// 切换到我的订单界面
		// Finishes mActivity, which may already be the outermost parent if a cancel or error
		// dialog replaced it.
		mActivity.finish();
	}
	
	@Override
	protected void AnimationEnd() {
		refreshValue();
		super.AnimationEnd();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshValue();
	}

}
