/*
 * Static writers for the user's profile and session values, stored in the private
 * SharedPreferences file "data" and matching ReadUserData key by key. Each method opens a fresh
 * editor, puts one value and commits it. Saving several fields therefore performs one disk write
 * per call.
 */
package com.selmelio.order;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveUserData {

	/**
	 * 保存用户名
	 */
	public static void SaveUserName(Context mContext, String name) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.UserName, name);
		// commit writes synchronously on the calling thread and returns a success flag, and that
		// flag is not checked here.
		sharedata.commit();
	}
	
	/**
	 * 保存时间
	 */
	public static void SaveTime(Context mContext, long time) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Uses the literal key "Time", which getTime must read with the same spelling and as a
		// long.
		sharedata.putLong("Time", time);
		sharedata.commit();
	}

	/**
	 * 保存昵称
	 */
	public static void SaveAlias(Context mContext, String alias) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Passing null to putString removes the key, so a later read returns the empty-string
		// default.
		sharedata.putString(ShareConstant.Alias, alias);
		sharedata.commit();
	}
	
	/**
	 * 保存密码
	 */
	public static void SavePassword(Context mContext, String password) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.Password, password);
		sharedata.commit();
	}

	/**
	 * 保存电话
	 */
	public static void SaveMobile(Context mContext, String mobile) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.Mobile, mobile);
		sharedata.commit();
	}

	/**
	 * 保存年龄
	 */
	public static void SaveAge(Context mContext, String age) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.Age, age);
		sharedata.commit();
	}

	/**
	 * 保存qq
	 */
	public static void SaveQq(Context mContext, String qq) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.Qq, qq);
		sharedata.commit();
	}

	/**
	 * 保存性别
	 */
	public static void SaveSex(Context mContext, int sex) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Any int is accepted, but SexItem.setCurrentSex checks a button only for 0 and 1.
		sharedata.putInt(ShareConstant.Sex, sex);
		sharedata.commit();
	}
	
	/**
	 * 保存用户类型
	 */
	public static void SaveUserStype(Context mContext, int stype) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// Expected to be ShareConstant.UserTypeUser or UserTypeBusiness; when no type was ever
		// saved, it reads back as UserTypeUser.
		sharedata.putInt(ShareConstant.UserType, stype);
		sharedata.commit();
	}
	
	/**
	 * 保存身份验证码
	 */
	public static void SaveUserIcode(Context mContext, String icode) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.UserIcode, icode);
		sharedata.commit();
	}
	
	/**
	 * 保存UserToken
	 */
	public static void SaveUserToken(Context mContext, String token) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.UserToken, token);
		sharedata.commit();
	}
	
	/**
	 * 保存订单号
	 */
	public static void SaveOrderId(Context mContext, String orderId) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.OrderId, orderId);
		sharedata.commit();
	}
	
	/**
	 * 保存Cookie
	 */
	public static void SaveCookie(Context mContext, String cookie) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		// The cookie and session are persisted separately from the in-memory Constants.cookie and
		// Constants.sessin fields, and these methods do not update those fields.
		sharedata.putString(ShareConstant.Cookie, cookie);
		sharedata.commit();
	}
	
	/**
	 * 保存sessionId
	 */
	public static void SaveSessionId(Context mContext, String session) {
		SharedPreferences.Editor sharedata = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sharedata.putString(ShareConstant.SessionId, session);
		sharedata.commit();
	}
	
	
}
