/*
 * Global settings: a mutable debug flag, relative folder paths under "order/" such as
 * "order/cache", and mutable static cookie and session strings shared across the process.
 */
package com.selmelio.order;

public class Constants {

	/**
	 * 是否开启调试功能
	 */
	public static boolean isDebug = true;
	/**
	 * 基本路径
	 */
	public static final String BaseFilePath = "order/";
	/**
	 * 程序的图片文件路径
	 */
	public static final String PicFilePath = BaseFilePath + "pic";
	/**
	 * 应用程序缓存图片的路径
	 */
	public static final String CacheFilePath = BaseFilePath + "cache";

	public static String cookie;
	public static String sessin;

}
