/*
 * Holds the login user's fields, all as strings; alias, realName and mobile can be read and
 * written, while roleId, status, tags and userId have setters only.
 */
package com.selmelio.z.order.personinfo;

/**
 * 登录返回的用户信息
 */
public class UserInfo {

	/**
	 * Every field is null until its setter runs.
	 */
	private String alias;
	private String realName;
	private String mobile;
	private String roleId;
	private String status;
	private String tags;
	private String userId;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
