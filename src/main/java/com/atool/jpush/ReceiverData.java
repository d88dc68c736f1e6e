/*
 * Registers this device under an alias with JPush by passing the stored Context and the alias to
 * JPushInterface.setAlias.
 */
package com.atool.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 注册 JPush 别名
 */
public class ReceiverData {

	private Context mContext;

	public ReceiverData(Context context) {
		mContext = context;
	}

	public void setAlias(String alias) {
		JPushInterface.setAlias(mContext, alias);
	}
}
