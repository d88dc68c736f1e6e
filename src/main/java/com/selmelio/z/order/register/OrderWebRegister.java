/*
 * Builds the signed web request for account registration. The setters store mobile, real name and
 * password on the instance. setParams then builds a new map from those fields and passes it to the
 * superclass.
 */
package com.selmelio.z.order.register;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**注册接口
 */
public class OrderWebRegister extends WebSignData {
	
	private String realName;
	private String pwd;
	private String mobile;
	private String roleId;

	public OrderWebRegister(Context context) {
		super(context);
		WebAddress = "http://203.0.113.10:8080/qd/public/reg";
	}

	@Override
	protected String setCachePath() {
		return "order/cache";
	}
	
	/**
	 * The params argument is ignored. Only mobile, realName and pwd go into the map, so any setter
	 * that was not called leaves its key mapped to null.
	 */
	@Override
	public void setParams(Map<String, String> params) {
		Map<String, String> tmpmap = new HashMap<String, String>();
		tmpmap.put("mobile", mobile);
		tmpmap.put("realName", realName);
		tmpmap.put("pwd", pwd);
		super.setParams(tmpmap);
	}

	@Override
	public List<Map<String, String>> getListItems(String responseString) {
		return null;
	}
	
	public void setPassword(String password){
		this.pwd=password;
	}
	
	public void setRoleId(String Id){
		this.roleId=Id;
	}
	
	public void setMobile(String mobile){
		this.mobile=mobile;
	}
	
	public void setRealName(String realName){
		this.realName=realName;
	}
	
	
}
