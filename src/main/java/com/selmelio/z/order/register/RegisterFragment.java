/*
 * Registration screen. It validates name, password, repeated password, phone and the agreement
 * checkbox, then posts a registration request. On success it logs in right away with the same
 * phone and password and opens the logged-in order screen. The register button is disabled and a
 * wait dialog is shown while either request is pending, and every failure path closes the dialog
 * and re-enables the button. isEmpty copies the field texts into the m* strings that webRegister
 * and autoLogin later read, so validation must run before either request.
 */
package com.selmelio.z.order.register;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.order.SaveUserData;
import com.selmelio.order.UserInputConstant;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.login.OrderWebLogin;
import com.selmelio.z.order.personinfo.UserInfo;
import com.selmelio.z.order.rushorder.RushOrderActivity2;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

/**注册
 */
public class RegisterFragment extends BaseTitleFragment {

	private EditText mEdtUserName, mEdtPassword, mEtPasswordRepeat,mEtTelephoneNumber;
	private TextView mTvUnderLine;
	private ImageView mIvRegister;
	private String mUserName;
	private String mPassword;
	private String mPasswordRepeat;
	private String mTelephone;
	private CheckBox mCheckBox;
	/**
	 * Mirrors the agreement checkbox. It starts true and changes only through the checked-change
	 * listener, and isEmpty rejects the form while it is false.
	 */
	private boolean checked=true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_register, null);
		return mView;
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mIvRegister = (ImageView) mView.findViewById(R.id.imgLogin);
		mTvUnderLine = (TextView) mView.findViewById(R.id.tv_server);
		mTvUnderLine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvUnderLine.getPaint().setAntiAlias(true);

		mEdtUserName = (EditText) mView.findViewById(R.id.edtUserName);
		mEdtUserName.setText("");
		mEdtPassword = (EditText) mView.findViewById(R.id.edtPassword);
		mEdtPassword.setText("");
		mEtPasswordRepeat = (EditText) mView
				.findViewById(R.id.edtPasswordRepeat);
		mEtPasswordRepeat.setText("");
		mEtTelephoneNumber = (EditText) mView.findViewById(R.id.edtTelephone);
		mEtTelephoneNumber.setText("");
		mCheckBox=(CheckBox) mView.findViewById(R.id.checkbox);
		mCheckBox.setSelected(true);
	}

	@Override
	protected void initWebData() {
		
		}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("注册");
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
		// Length filters cap typing: the user name at 10 characters, and the passwords and phone
		// at the UserInputConstant limits. isEmpty also rejects a phone shorter than PhoneLength,
		// so the phone must be exactly PhoneLength characters.
		mEdtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		mEdtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserInputConstant.PasswordLength)});
		mEtPasswordRepeat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserInputConstant.PasswordLength)});
		mEtTelephoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserInputConstant.PhoneLength)});
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               checked=isChecked;
            }
        });

		mIvRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!isEmpty()){
					// Disabling the button before sending stops a second submission. It is
					// re-enabled only when registration or the follow-up login fails.
					mIvRegister.setEnabled(false);
					showWaitDialog(mActivity, "正在注册");
					webRegister();
				}
			}
		});
		
	
	}

	/** 注册接口  webRegister*/
	private void webRegister() {
		final OrderWebRegister registerData = new OrderWebRegister(mActivity);
		registerData.setMobile(mTelephone);
		registerData.setRealName(mUserName);
		registerData.setPassword(mPassword);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(
				Request.Method.POST, registerData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String responseString) {
                // The response body is not inspected; any success callback goes straight to the
                // automatic login.
                registerSuccess();
			}
			@Override
			public void failed() {
				finishRegister();
			}

			@Override
			public void reLogin() {
			}
		});
	}

    private void registerSuccess(){
        autoLogin();
    }

    private void finishRegister(){
        InfoDialog.ShowErrorDialog(mActivity, "注册失败");
        closeDialog();
        mIvRegister.setEnabled(true);
    }

	/**
	 * Reads all four fields into the member strings and checks the rules in order, showing a
	 * dialog only for the first rule that fails. Returns true when the form must be rejected, so
	 * besides emptiness it covers minimum password length, matching repeat, phone length and
	 * agreement. For example, a password shorter than PasswordMinLength is rejected even when the
	 * repeat matches.
	 */
	private boolean isEmpty(){
		boolean empty=false;
		mUserName = mEdtUserName.getText().toString();
		mPassword = mEdtPassword.getText().toString();
		mPasswordRepeat = mEtPasswordRepeat.getText().toString();
		mTelephone = mEtTelephoneNumber.getText().toString();
		if (mUserName.equals("")) {
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "用户名不能为空");
		}
		else if (mPassword.equals("")) {
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "密码不能为空");
		}
		else if (mPassword.length()<UserInputConstant.PasswordMinLength){
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "密码不能少于6位");
		}
		else if (!mPassword.equals(mPasswordRepeat)) {
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "两次密码不一致");
		}
		else if (mTelephone.equals("")) {
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "手机号码不能为空");
		}
		else if (mTelephone.length() < UserInputConstant.PhoneLength) {
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "手机号码为11位");
		}else if(!checked){
			empty=true;
			InfoDialog.ShowErrorDialog(mActivity, "未同意协议");
		}
        return empty;
    }

	/**
	 * Logs in with the phone and password just registered. The wait dialog opened for registration
	 * stays up until this login succeeds or fails.
	 */
	private void autoLogin(){
		final OrderWebLogin loginData = new OrderWebLogin(mActivity);
		loginData.setMobile(mTelephone);
		loginData.setPassword(mPassword);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(
				Request.Method.POST, loginData, true);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String responseString) {
                loginSuccess(loginData, responseString);
			}
			@Override
			public void failed() {
				InfoDialog.ShowErrorDialog(mActivity, "登陆失败");
				closeDialog();
				mIvRegister.setEnabled(true);
			}

			@Override
			public void reLogin() {
			}
		});
	}

	/**
	 * Parses the user info from the login response, opens RushOrderActivity2 and finishes this
	 * activity with result 1. That value equals RushOrderActivity1.Close, so a RushOrderActivity1
	 * that launched registration with request code 0 finishes as well. The name and mobile come
	 * from the parsed response, while the saved password is the one typed here.
	 */
	private void loginSuccess(OrderWebLogin loginData,String responseString){
		UserInfo userInfo = loginData.getData(responseString);
		closeDialog();
		Intent intent = new Intent(getActivity(),RushOrderActivity2.class);
		startActivity(intent);
		mActivity.setResult(1);
		mActivity.finish();
		SaveUserData.SaveUserName(mActivity,userInfo.getRealName());
		SaveUserData.SaveMobile(mActivity,userInfo.getMobile());
		SaveUserData.SavePassword(mActivity, mPassword);
	}
}
