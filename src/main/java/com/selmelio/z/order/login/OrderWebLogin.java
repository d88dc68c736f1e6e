/*
 * Describes the login request for the signed web layer: it holds the mobile and password set by
 * the caller, supplies them as request parameters, and parses the login response into a UserInfo.
 * setMobile and setPassword must run before setParams is called, because the parameter map is
 * built from these fields at that moment.
 */
package com.selmelio.z.order.login;

import android.content.Context;

import com.selmelio.web.WebSignData;
import com.selmelio.z.order.personinfo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWebLogin extends WebSignData
{
	private String pwd;
	private String mobile;
	public OrderWebLogin(Context context)
	{
		super(context);
		// Fixes the request endpoint at construction.
		WebAddress = "http://203.0.113.10:8080/qd/public/login";
	}
	@Override
	protected String setCachePath()
	{
		return "order/cache";
	}
	@Override
	public void setParams(Map<String, String> params)
	{
		// The incoming params map is not used; a new map with mobile, password and a fixed roleId
		// of "1" goes to the parent instead.
		final HashMap<String, String> loginMap = new HashMap<String, String>();
		loginMap.put("mobile", mobile);
		loginMap.put("password",pwd);
		loginMap.put("roleId","1");
		super.setParams(loginMap);
	}
	
	@Override
	public List<Map<String, String>> getListItems(String responseString)
	{
		return null;
	}
	/**
	 * Reads seven string fields from the "result" object. Every read comes before any setter, so
	 * one missing key or a body that is not a JSON object makes the JSONException skip all
	 * setters, and an empty UserInfo is returned rather than null.
	 */
	public UserInfo getData(String responseString)
	{
		UserInfo userInfo = new UserInfo();
		try
		{
			JSONObject jsonRoot = new JSONObject(responseString);
			JSONObject jsonObject = jsonRoot.getJSONObject("result");
			String mobile = jsonObject.getString("mobile");
			String realName = jsonObject.getString("realName");
			String userId = jsonObject.getString("userId");
			String roleId = jsonObject.getString("roleId");
			String status = jsonObject.getString("status");
			String alias = jsonObject.getString("alias");
			String tags = jsonObject.getString("tags");
			
			userInfo.setAlias(alias);
			userInfo.setRealName(realName);
			userInfo.setMobile(mobile);
			userInfo.setRoleId(roleId);
			userInfo.setStatus(status);
			userInfo.setTags(tags);
			userInfo.setUserId(userId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return userInfo;
	}
	public void setPassword(String pwd)
	{
		this.pwd = pwd;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
    
}
