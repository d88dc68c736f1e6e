/*
 * Serializable data holder for one grade record on an order. It links a general user and a
 * business user through their ids, mobiles and real names. Every field is a String with a plain
 * getter and setter and no validation.
 */
package com.selmelio.order;

import java.io.Serializable;

public class CommandBean implements Serializable {
	
	/**
	 * Fixed at 1, so serialized instances stay readable after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All fields stay null until set, and getters return null for anything never assigned.
	 */
	private String gradeId;

	private String orderId;
	/**
	 * grade is kept as a String; any numeric parsing is left to callers.
	 */
	private String grade;
	/**
	 * Fields prefixed general describe the general user side, and fields prefixed business
	 * describe the business side.
	 */
	private String generalUserId;
	private String createTime;
	private String businessUserId;
	private String generalMobile;
	private String generalRealName;
	private String businessMobile;
	private String businessRealName;
	
	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGeneralUserId() {
		return generalUserId;
	}

	public void setGeneralUserId(String generalUserId) {
		this.generalUserId = generalUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBusinessUserId() {
		return businessUserId;
	}

	public void setBusinessUserId(String businessUserId) {
		this.businessUserId = businessUserId;
	}

	public String getGeneralMobile() {
		return generalMobile;
	}

	public void setGeneralMobile(String generalMobile) {
		this.generalMobile = generalMobile;
	}

	public String getGeneralRealName() {
		return generalRealName;
	}

	public void setGeneralRealName(String generalRealName) {
		this.generalRealName = generalRealName;
	}

	public String getBusinessMobile() {
		return businessMobile;
	}

	public void setBusinessMobile(String businessMobile) {
		this.businessMobile = businessMobile;
	}

	public String getBusinessRealName() {
		return businessRealName;
	}

	public void setBusinessRealName(String businessRealName) {
		this.businessRealName = businessRealName;
	}
	
}
