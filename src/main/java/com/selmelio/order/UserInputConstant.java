/*
 * Shared integer limits on input length for account fields, the m-prefixed block of fields and
 * comments. The class only declares constants and has no behavior; any check against these values
 * happens wherever they are read.
 */
package com.selmelio.order;

public class UserInputConstant {
	public static final int PhoneLength = 11; // 电话号码限制11位
	public static final int PasswordMinLength = 6; // 密码最小6位
	/**
	 * With PasswordMinLength this gives an allowed password length of 6 to 10 characters
	 * inclusive.
	 */
	public static final int PasswordLength = 10; // 密码最大10位
	public static final int UserNameLength = 6; // 用户名6位
	public static final int AgeLength = 3; // 年龄3位
	public static final int QQLength = 15; // QQ长度
	public static final int OrderCommandLength = 200; // 订单留言长度
	public static final int ExchangeLength = 6; // 兑换码长度
	public static final int InviteLength = 6; // 邀请码长度

	public static final int mRegion1Length = 5; // 地区1的长度
	public static final int mRegion2Length = 5; // 地区2的长度
	public static final int mNameLength = 10; // 艺人名
	public static final int mTime1Length = 5; // 开始时间和时间的长度
	public static final int mPeopleLength = 5; // 招募人数输入限制5位数
	public static final int mTime2Length = 5; // 结束时间和时间的长度
	public static final int mScoreLength = 7; // 分数限制
	public static final int mPrecentLength = 7; // 百分比限制

	public static final int CommentLength = 50; // 艺人评论
}
