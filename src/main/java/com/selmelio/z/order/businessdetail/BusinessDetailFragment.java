/*
 * Shows one business's details as the first list row, followed by customer comments on it. When
 * opened with a button, it also lets the user choose that business for an order. Creating the view
 * starts the comment request at once. refresh builds the rows from businessDetailMap and
 * commandList, and it runs both from AnimationEnd and, when rows already exist, on the comment
 * answer, so whichever finishes last fills the list. Choosing posts the order and business ids,
 * then a dialog ends the activity with result code 1.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.myorder.MyOrderActivity;
import com.xy.base.BaseListViewFragment;
import com.xy.ui.InfoDialog;

import java.util.List;
import java.util.Map;

/**
 * 商铺详情的Fragment
 * 
 */
public class BusinessDetailFragment extends BaseListViewFragment {

	/**
	 * Detail row for the business. Its "userId" value is the id used for both the comment request
	 * and the choice, and "fname" supplies the title and the dialog message.
	 */
	Map<String, String> businessDetailMap;
	/**
	 * Parsed comments. Null until the comment request succeeds, and refresh then adds no comment
	 * rows.
	 */
	List<Map<String, String>> commandList;
	/**
	 * Order the business is chosen for. Only the three-argument constructor sets it; otherwise it
	 * stays null when the choice is posted.
	 */
	String orderId;

	private Button mBtnChoose;
	private boolean hasButton;
	private RelativeLayout mRlBottom;

	public BusinessDetailFragment() {
		super();
	}

	public BusinessDetailFragment(Map<String, String> businessDetailMap,
			boolean hasButton) {
		super();
		this.businessDetailMap = businessDetailMap;
		this.hasButton = hasButton;
	}

	public BusinessDetailFragment(Map<String, String> businessDetailMap,
			boolean hasButton, String orderId) {
		super();
		this.businessDetailMap = businessDetailMap;
		this.hasButton = hasButton;
		this.orderId = orderId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_business_detail, null);
		// The request starts before the list has rows. Its answer is only stored unless refresh
		// has already run.
		getCommands();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Comments are fetched as a single page (page 0), so loading more at the bottom is turned
		// off.
		mListView.setPullLoadEnable(false);
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mBtnChoose = (Button) mView.findViewById(R.id.btn_choose);
		mRlBottom = (RelativeLayout) mView.findViewById(R.id.rl_bottom_btn);

		// Without a button the whole bottom bar is hidden, so the choose button can't be reached.
		if (!hasButton) {
			mRlBottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setTitle() {
		super.setTitle();
		// A map without "fname" leaves the title as the base class set it.
		if (businessDetailMap.containsKey("fname")) {
			mBaseTitle.setTitle(businessDetailMap.get("fname"));
		}
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
	}

	@Override
	protected void setListener() {
		mBtnChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Disabled while the post is pending so a second tap can't send a duplicate
				// choice. Both success and failure enable it again.
				mBtnChoose.setEnabled(false);
				showWaitDialog(mActivity, "正在加载");
				final OrderWebChooseBusiness chooseData = new OrderWebChooseBusiness(
						mActivity);
				chooseData.setOrderId(orderId);
				chooseData.setBusinessId(businessDetailMap.get("userId"));
				WebStatus webStatus = new WebStatus(mActivity);
				webStatus.getData(Request.Method.POST, chooseData, false);
				webStatus.setWebStatueListener(new WebStatueListener() {
					@Override
					public void success(String responseString) {
						mBtnChoose.setEnabled(true);
						closeDialog();
						chooseSuccess();
					}

					@Override
					public void failed() {
						mBtnChoose.setEnabled(true);
						closeDialog();
						// No error dialog is shown on a window that is already going away.
						if (!mActivity.isFinishing()) {
							InfoDialog.ShowErrorDialog(mActivity, "失败");
						}
					}

					@Override
					public void reLogin() {
						// Simulates a tap, so the whole submission runs again with a new wait
						// dialog and request.
						mBtnChoose.performClick();
					}

				});
			}
		});
	}

	private void chooseSuccess() {
		// DialogSelect shows itself in its constructor, so the message and callback are set on a
		// visible dialog.
		final DialogSelect dialog = new DialogSelect(getActivity());
		dialog.setMsg("您已选定"
				+ businessDetailMap.get("fname") + "，请选择线下支付与农家院联系 ！");
		// Both dialog controls end the same way: result code 1 with an intent naming
		// MyOrderActivity goes back to the caller, and this activity finishes.
		dialog.setonPositiveClick(new DialogSelect.ICallBack() {
			@Override
			public void onNegtiveClickButton() {
				dialog.dismiss();
				Intent intent = new Intent(mActivity, MyOrderActivity.class);
				mActivity.setResult(1, intent);
				mActivity.finish();

			}

			@Override
			public void onCloseClickButton() {
				dialog.dismiss();
				Intent intent = new Intent(mActivity, MyOrderActivity.class);
				mActivity.setResult(1, intent);
				mActivity.finish();
			}

		});
	}

	private void getCommands() {
		showWaitDialog(mActivity, "正在获取评论");
		final OrderWebGetCommand commandData = new OrderWebGetCommand(
				mActivity, businessDetailMap.get("userId"));
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, commandData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String responseString) {
				closeDialog();
				Log.e("level", "level" + responseString);
				// An unparseable body gives an empty list rather than null, so refresh then shows
				// only the detail row.
				commandList = commandData.getCommandMapList(responseString);
				// Comments answering after AnimationEnd are shown by a second refresh.
				if (!mListItems.isEmpty()) {
					refresh();
				}
			}

			@Override
			public void failed() {
				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "获取评论失败");
			}

			@Override
			public void reLogin() {
				// On a relogin answer the same request is simply sent again, with another wait
				// dialog.
				getCommands();
			}

		});
	}

	@Override
	protected void initWebData() {
	}

	/**
	 * mListItems is filled anew. The detail map is always first, followed by the comments in
	 * server order.
	 */
	public void refresh() {
		mListItems.clear();
		mListItems.add(businessDetailMap);
		if (commandList != null) {
			for (int i = 0; i < commandList.size(); i++) {
				mListItems.add(commandList.get(i));
			}
		}
		// The adapter may not exist yet when refresh runs. The rows are still kept in mListItems
		// for later use.
		if (mAdapter != null) {
			mAdapter.setListItems(mListItems);
			mAdapter.notifyDataSetChanged();
			mAdapter.onResume();
		}
		refreshFinish();
		// Also dismisses the wait dialog from getCommands if it is still open when refresh runs
		// first.
		closeDialog();
	}

	@Override
	protected void setAdapter() {
		mAdapter = new BusinessDetailAdapter(mActivity);
	}

	/**
	 * Runs before the base handling. If getCommands has not succeeded by now, commandList is null
	 * and only the detail row is shown until the comments answer.
	 */
	@Override
	protected void AnimationEnd() {
		refresh();
		super.AnimationEnd();
	}

}
