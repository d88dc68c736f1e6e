/*
 * Provides the change-password screen. The user fills in old, new and confirm fields, isEmpty
 * validates them, and webChangePassword posts the change through WebStatus. On success the new
 * password is stored and the activity closes. The oldPassword and newPassword fields are shared
 * between steps: isEmpty fills them and the request and changeSuccess read them, so validation
 * must run before each submit.
 */
package com.selmelio.z.order.changepassword;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.order.SaveUserData;
import com.selmelio.order.UserInputConstant;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

public class OrderChangePasswordFragment extends BaseTitleFragment {
	/**
	 * Not read anywhere in this class.
	 */
	public static final int Register = 0;
	private EditText mEdtOldPassword;
	private EditText mEdtNewPassword;
	private EditText mEdtSurePassword;

	private ImageView mImgSubmit;

	/**
	 * Filled only by isEmpty and kept between calls, so they hold the values of the last validated
	 * submit.
	 */
	String oldPassword;
	String newPassword;
	String surePassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_change_password, null);
		return mView;
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("修改密码");
		mBaseTitle.setBackButton(R.drawable.main_title_back,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mEdtOldPassword = (EditText) mView
				.findViewById(R.id.edtOldPassword);
		mEdtNewPassword = (EditText) mView
				.findViewById(R.id.edtNewPassword);
		mEdtSurePassword = (EditText) mView
				.findViewById(R.id.edtSurePassword);
		mImgSubmit = (ImageView) mView.findViewById(R.id.imgOK);
	}

	@Override
	protected void setListener() {
		// Puts the cursor in the old-password field when the screen opens.
		mEdtOldPassword.setFocusable(true);
		mEdtOldPassword.requestFocus();
		mEdtOldPassword.setFocusableInTouchMode(true);

		// All three fields share the same maximum length, UserInputConstant.PasswordLength.
		mEdtOldPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				UserInputConstant.PasswordLength) });
		mEdtNewPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				UserInputConstant.PasswordLength) });
		mEdtSurePassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				UserInputConstant.PasswordLength) });

		mImgSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled before the request so the same change cannot be posted
				// twice. The failure callback enables it again.
				if (!isEmpty()) {
					mImgSubmit.setEnabled(false);
					showWaitDialog(mActivity, "正在修改。。。");
					webChangePassword();
				}
			}
		});
	}

	@Override
	protected void initWebData() {

	}

	/**
	 * Returns true when input is unusable, which includes the case where the two new passwords
	 * differ and not just blank fields. The checks run in order and only the first failure shows a
	 * dialog. For example, old "a", new "b" and confirm "c" get past the blank checks and report
	 * the mismatch.
	 */
	private boolean isEmpty() {
		boolean isEmpty = false;

		oldPassword = mEdtOldPassword.getText().toString();
		newPassword = mEdtNewPassword.getText().toString();
		surePassword = mEdtSurePassword.getText().toString();

		if (oldPassword.equals("")) {
			isEmpty = true;
			InfoDialog.ShowErrorDialog(mActivity, "旧密码不能为空");
		} else if (newPassword.equals("")) {
			isEmpty = true;
			InfoDialog.ShowErrorDialog(mActivity, "新密码不能为空");
		} else if (surePassword.equals("")) {
			isEmpty = true;
			InfoDialog.ShowErrorDialog(mActivity, "确认密码不能为空");
		} else if (!newPassword.equals(surePassword)) {
			isEmpty = true;
			InfoDialog.ShowErrorDialog(mActivity, "两次密码不一样，请修改");
		}
		return isEmpty;
	}

	private void webChangePassword() {
		// The request reads the field values captured by the latest isEmpty call.
		OrderWebChangePassword passwordData = new OrderWebChangePassword(mActivity);
		passwordData.setOldPassword(oldPassword);
		passwordData.setNewPassword(newPassword);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.POST, passwordData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			
			@Override
			public void success(String responseString) {
				changeSuccess();
			}
			
			@Override
			public void failed() {
				closeDialog();
				mImgSubmit.setEnabled(true);
				InfoDialog.ShowErrorDialog(mActivity, "失败");
			}
			
			@Override
			public void reLogin() {
				// Reruns the submit handler, which validates the fields again and starts a fresh
				// request.
				mImgSubmit.performClick();
			}
		});
	}

	private void changeSuccess() {
		// a later automatic re-login sends the stored password
		SaveUserData.SavePassword(mActivity, newPassword);
		closeDialog();
		// The dialog is shown and then the activity finishes right away, without waiting for the
		// user.
		InfoDialog.ShowRightDialog(mActivity, "修改密码成功");
		getActivity().finish();
	}
}
