/*
 * Shows an order's details in a list, starts a location lookup whose handler feeds the list
 * adapter, and offers cancellation of the order. The constructor stores the deal time, the
 * business list and the order detail. onActivityCreated builds the adapter from them. The cancel
 * button posts OrderWebCancelOrder through WebStatus and, on success, closes the top-level
 * activity.
 */
package com.selmelio.z.order.checkorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.selmelio.order.BusinessDetail;
import com.selmelio.order.DialogButton;
import com.selmelio.order.OrderDetail;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.myorder.OrderWebCancelOrder;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderFragment2 extends BaseTitleFragment {

	private String time;
	private OrderDetail orderDetail;
	private List<BusinessDetail> businessDetailList;

	/**
	 * businessDetailList must not be null, because onActivityCreated calls size() on it.
	 */
	public CheckOrderFragment2(String time,
			List<BusinessDetail> businessDetailList, OrderDetail orderDetail) {
		this.time = time;
		this.businessDetailList = businessDetailList;
		this.orderDetail = orderDetail;
	}

	private ImageView mIvCancel;

	MyLocation location;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<String> list = new ArrayList<String>();
		int customNum = businessDetailList.size();
		// Creates one placeholder row per business plus four more. For example, 2 businesses give
		// six rows, "item0" through "item5". MyAdapter receives the real data alongside these
		// rows.
		for (int i = 0; i < customNum + 4; i++) {
			String item = "item" + i;
			list.add(item);
		}
		ListView listView = (ListView) mView.findViewById(R.id.list_main); // 获取LISTVIEW对象
		MyAdapter listAdapter = new MyAdapter(getActivity(), list, time,
				businessDetailList, orderDetail);
		listView.setAdapter(listAdapter); // 与数据绑定
		listAdapter.notifyDataSetChanged();
		// The location lookup reports through the adapter's handler. The lookup is started here
		// and paused in onPause.
		location = new MyLocation(mActivity, listAdapter.getHandler());
		location.getLocation();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_check2, null);
		mIvCancel = (ImageView) mView.findViewById(R.id.iv_cancel);
		return mView;
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("查看抢单");
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});

		// Depends on mIvCancel having been found in onCreateView. Cancellation is skipped when the
		// order has no id.
		mIvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderDetail.getOrderId() != null) {
					String orderId = orderDetail.getOrderId();
					cancelOrder(orderId);
				}
			}
		});
	}

	@Override
	protected void findViewById() {
		super.findViewById();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initWebData() {
	}

	private void cancelOrder(String orderId) {
		
		showWaitDialog(mActivity, "正在取消订单");
		OrderWebCancelOrder cancelData = new OrderWebCancelOrder(mActivity);
		cancelData.setOrderId(orderId);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.POST, cancelData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				closeDialog();
				// Walk up to the top-level activity before showing the dialog
				while (true) {
					if (mActivity.getParent() == null) {
						break;
					} else {
						mActivity = mActivity.getParent();
					}
				}
				final DialogButton dialog = new DialogButton(getActivity());
				dialog.setMsg("取消成功");
				dialog.setonPositiveClick(new DialogButton.ICallBack() {

					@Override
					public void onPositiveClickButton() {
						dialog.dismiss();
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
				// Clicks the cancel button again, so the id check and the cancel request run once
				// more.
				mIvCancel.performClick();
			}

		});
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// location is created in onActivityCreated, so this assumes that method has already run.
		location.pause();
	}
}
