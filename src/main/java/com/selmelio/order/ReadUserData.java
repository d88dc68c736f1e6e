/*
 * Static readers for the user's profile and session values in the private SharedPreferences file
 * "data", which is the same file and keys that SaveUserData writes. Each call fetches the
 * preferences again. When a key was never saved, a fixed default is returned, so callers cannot
 * tell an unsaved value from a saved empty string.
 */
package com.selmelio.order;

import android.content.Context;

public class ReadUserData {

	/**
	 * 获取用户名
	 */
	public static String getUserName(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.UserName, "");
	}
	
	public static long getTime(Context mContext) {
		// "Time" is a literal key, not taken from ShareConstant, and must match SaveTime; an
		// unsaved time reads as 0.
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getLong(
				"Time", 0);
	}

	/**
	 * 获取昵称
	 */
	public static String getAlias(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.Alias, "");
	}
	

	/**
	 * 获取电话号码
	 */
	public static String getMobile(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.Mobile, "");
	}

	/**
	 * 获取年龄
	 */
	public static String getAge(Context mContext) {
		// Age is stored and read as a String; reading the same key with getInt elsewhere would
		// throw ClassCastException.
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.Age, "");
	}

	/**
	 * 获取qq号码
	 */
	public static String getQq(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.Qq, "");
	}
	
	/**
	 * 获取密码
	 */
	public static String getPassword(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(
				ShareConstant.Password, "");
	}

	/**
	 * 获取性别
	 */
	public static int getSex(Context mContext) {
		// Falls back to Sex_Default, 2, so a sex that was never saved reads as 2 and SexItem
		// checks neither button for it.
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(
				ShareConstant.Sex, CommonConstant.Sex_Default);
	}
	
	/**
	 * 获取用户类型
	 */
	public static int getUserStype(Context mContext) {
		// A user type that was never saved reads as UserTypeUser, 0, rather than UserTypeBusiness.
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(
				ShareConstant.UserType, ShareConstant.UserTypeUser);
	}
	
	/**
	 * 获取身份验证码
	 */
	public static String getUserIcode(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserIcode, "");
	}
	
	/**
	 * 获取用户Token
	 */
	public static String getUserToken(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.UserToken, "");
	}
	
	/**
	 * 获取存储的订单号
	 */
	public static String getOrderId(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.OrderId, "");
	}
	
	/**
	 * 获取sessionId
	 */
	public static String getSessionId(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.SessionId, "");
	}
	
	/**
	 * 获取Cookie
	 */
	public static String getCookie(Context mContext) {
		return mContext.getSharedPreferences("data", Context.MODE_PRIVATE).getString(ShareConstant.Cookie, "");
	}

}
