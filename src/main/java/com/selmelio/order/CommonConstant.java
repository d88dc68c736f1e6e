/*
 * Sex codes that SaveUserData stores and SexItem shows, plus the attention flags 3 and 4.
 */
package com.selmelio.order;

public class CommonConstant {

	/**
	 * Sex_Female:0,Sex_Man:1,Sex_Default:2
	 */
	public static final int  Sex_Female=0;
	public static final int  Sex_Man=1;
	public static final int  Sex_Default=2;
	
	public static final int  Attention_ON=3;
	public static final int  Attention_OFF=4;
	
}
