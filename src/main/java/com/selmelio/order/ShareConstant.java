/*
 * Key names for values stored in the SharedPreferences file "data", plus the user type codes 0 for
 * a general user and 1 for a business. The string value of each key is what is written to disk.
 * Changing a value means previously saved data is no longer found under the new key.
 */
package com.selmelio.order;

public class ShareConstant {
	
	public static final String AreaId = "AreaId";
	public static final String ScenicId = "ScenicId";

	public static final String UserName = "UserName";
	public static final String Password = "Password";
	public static final String Alias = "Alias";
	public static final String Mobile = "Mobile";
	public static final String Age = "Age";
	public static final String Qq = "Qq";
	public static final String Sex = "Sex";
	public static final String UserType = "UserType";
	public static final String UserIcode = "UserIcode";
	public static final String UserToken = "UserToken";
	
	public static final String OrderId = "OrderId";
	
	/**服务器返回的设置cookie*/
	public static final String Cookie = "Cookie";
	/**返回的sessionId*/
	public static final String SessionId = "SessionId";
	
	public static final String NewStart="NewStart";
	public static final String HideNews="HideNews";
	public static final String FirstStart="FirstStart";
	
	/**
	 * Each Explain key names its own stored entry, so the values must stay distinct or the entries
	 * overwrite each other.
	 */
	public static final String Explain_Exchange="Explain_Exchange";
	public static final String Explain_Free="Explain_Free";
	public static final String Explain_Activity="Explain_Activity";
	public static final String Explain_Reward="Explain_Reward";
	public static final String Explain_Reward_Describe="Explain_Reward_Describe";
	
	/**普通用户*/
	public static final int UserTypeUser=0;
	/**商家*/
	public static final int UserTypeBusiness=1;
	
}
