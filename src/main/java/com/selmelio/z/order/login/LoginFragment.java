/*
 * Collects a mobile number and password, posts them through OrderWebLogin and WebStatus, and on
 * success records the login and opens RushOrderActivity2. The login click runs isEmpty first,
 * which also copies the field text into mStrMobile and mStrPassword; webLogin and loginSuccess
 * read those copies rather than the views. The login button is disabled while a request is in
 * flight and re-enabled only on failure, because success finishes the activity.
 */
package com.selmelio.z.order.login;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.selmelio.z.order.personinfo.UserInfo;
import com.selmelio.z.order.register.RegisterActivity;
import com.selmelio.z.order.rushorder.RushOrderActivity2;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

/**
 * 登录页面
 */
public class LoginFragment extends BaseTitleFragment
{
	private ImageView mIvRegister;					// 注册按钮
	private EditText mEtPassword;					// 密码输入框
	private EditText mEtMobile;					// 电话输入框
	private ImageView mIvLogin;						// 登录按钮
	private String mStrPassword;					// 密码
	private String mStrMobile;					// 电话
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_order_login, null);
		return mView;
	}
	@Override
	protected void setTitle()
	{
		mBaseTitle.setTitle("登录");
		mBaseTitle.setBackButton(R.drawable.main_title_back, new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
	}
	@Override
	protected void findViewById()
	{
		super.findViewById();
		mEtMobile = (EditText)mView.findViewById(R.id.edtTelephone);
		mEtPassword = (EditText)mView.findViewById(R.id.edtPassword);
		mIvRegister = (ImageView)mView.findViewById(R.id.iv_register);
		mIvLogin = (ImageView)mView.findViewById(R.id.iv_login);
	}
	@Override
	protected void setListener()
	{
		// Caps password and mobile length as they are typed, using limits from UserInputConstant;
		// isEmpty then checks only for empty text, not length.
		mEtPassword.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(UserInputConstant.PasswordLength)}); 
		mEtMobile.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(UserInputConstant.PhoneLength)}); 
		
		mIvRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		mIvLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With missing input the button stays enabled and no request is sent.
				if(isEmpty())
					return;
				// Disabling before the request blocks repeat taps; only the failed callback turns
				// it back on.
				mIvLogin.setEnabled(false);
				showWaitDialog(mActivity, "正在登录");
				webLogin();
			}
		});
	}
	@Override
	protected void initWebData()
	{
		
	}
	private void webLogin()
	{
		final OrderWebLogin loginData = new OrderWebLogin(mActivity);
		loginData.setMobile(mStrMobile);
		loginData.setPassword(mStrPassword);
		WebStatus webStatus = new WebStatus(mActivity);
		// Sends loginData as a POST; the listener registered next maps success, failure and
		// reLogin onto this fragment.
		webStatus.getData(Request.Method.POST, loginData, true);
		webStatus.setWebStatueListener(new WebStatueListener()
		{
			@Override
			public void success(String responseString)
			{
				loginSuccess(loginData,responseString);
			}
			@Override
			public void failed()
			{
				InfoDialog.ShowErrorDialog(mActivity, "登陆失败");
				closeDialog();
				mIvLogin.setEnabled(true);
			}
			@Override
			public void reLogin()
			{
				// Repeats the whole request with the same stored mobile and password, building a
				// new OrderWebLogin and WebStatus each time.
				webLogin();
			}
		});
	}
	private void loginSuccess(final OrderWebLogin loginData,String responseString)
	{
		// If the response lacks any expected field, getData returns a UserInfo with nothing set,
		// and the saves below store whatever its getters return.
		UserInfo userInfo = loginData.getData(responseString);
		closeDialog();
		setLogined();
		SaveUserData.SaveAlias(mActivity, userInfo.getAlias());
		Intent intent = new Intent(getActivity(),RushOrderActivity2.class);
		startActivity(intent);
		// Result code 1 is set only on this success path and before finish, so a caller waiting
		// for a result can tell login completed.
		mActivity.setResult(1);
		mActivity.finish();
		// finish does not end the current method, so these saves still run after it is requested.
		SaveUserData.SaveUserName(mActivity, userInfo.getRealName());
		SaveUserData.SaveMobile(mActivity, userInfo.getMobile());
		SaveUserData.SavePassword(mActivity, mStrPassword);
	}
	private void setLogined()
	{
		// 放数据
		SharedPreferences shareDate = getActivity().getSharedPreferences("save_data", 0);
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, and the is_logined flag in
		// save_data is the only value written here.
		SharedPreferences.Editor editor = shareDate.edit();
		editor.putBoolean("is_logined", true);
		editor.commit();
	}
	/*
	 * 登陆信息是否输入完整
	 * */
	private boolean isEmpty()
	{
		// Reading both fields here is a side effect the login path depends on, since webLogin
		// sends these copies.
		mStrPassword = mEtPassword.getText().toString();
		mStrMobile = mEtMobile.getText().toString();
		// Password is checked first, so with both empty only the password error shows;
		// whitespace-only text passes because only an exact empty string is rejected.
		if(mStrPassword.equals(""))
		{
			InfoDialog.ShowErrorDialog(mActivity, "密码不能为空");
			return true;
		}
		if(mStrMobile.equals(""))
		{
			InfoDialog.ShowErrorDialog(mActivity, "手机号码不能为空");
			return true;
		}
		return false;
	}
}
