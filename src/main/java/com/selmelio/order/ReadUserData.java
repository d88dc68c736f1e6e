package com.selmelio.order;

import android.content.Context;

public class ReadUserData {

	/**
	 * 获取用户名
	 */
	public static String getUserName(Context mContext) {
		String name = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.UserName, "");
		return name;
	}
	
	public static long getTime(Context mContext) {
		long Time = mContext.getSharedPreferences("data", 0).getLong(
				"Time", 0);
		return Time;
	}

	/**
	 * 获取昵称
	 */
	public static String getAlias(Context mContext) {
		String alias = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.Alias, "");
		return alias;
	}
	

	/**
	 * 获取电话号码
	 */
	public static String getMobile(Context mContext) {
		String mobile = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.Mobile, "");
		return mobile;
	}

	/**
	 * 获取年龄
	 */
	public static String getAge(Context mContext) {
		String age = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.Age, "");
		return age;
	}

	/**
	 * 获取qq号码
	 */
	public static String getQq(Context mContext) {
		String qq = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.Qq, "");
		return qq;
	}
	
	/**
	 * 获取密码
	 */
	public static String getPassword(Context mContext) {
		String password = mContext.getSharedPreferences("data", 0).getString(
				ShareConstant.Password, "");
		return password;
	}

	/**
	 * 获取性别
	 */
	public static int getSex(Context mContext) {
		int sex = mContext.getSharedPreferences("data", 0).getInt(
				ShareConstant.Sex, 2);
		return sex;
	}
	
	/**
	 * 获取用户类型
	 */
	public static int getUserStype(Context mContext) {
		int stype = mContext.getSharedPreferences("data", 0).getInt(
				ShareConstant.UserType, 0);
		return stype;
	}
	
	/**
	 * 获取身份验证码
	 */
	public static String getUserIcode(Context mContext) {
		String icode = mContext.getSharedPreferences("data",0).getString(ShareConstant.UserIcode, "");
		return icode;
	}
	
	/**
	 * 获取用户Token
	 */
	public static String getUserToken(Context mContext) {
		String token = mContext.getSharedPreferences("data",0).getString(ShareConstant.UserToken, "");
		return token;
	}
	
	/**
	 * 获取存储的订单号
	 */
	public static String getOrderId(Context mContext) {
		String orderId = mContext.getSharedPreferences("data",0).getString(ShareConstant.OrderId, "");
		return orderId;
	}
	
	/**
	 * 获取sessionId
	 */
	public static String getSessionId(Context mContext) {
		String sessionId = mContext.getSharedPreferences("data",0).getString(ShareConstant.SessionId, "");
		return sessionId;
	}
	
	/**
	 * 获取Cookie
	 */
	public static String getCookie(Context mContext) {
		String cookie = mContext.getSharedPreferences("data",0).getString(ShareConstant.Cookie, "");
		return cookie;
	}

}
