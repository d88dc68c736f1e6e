/*
 * Static helpers for storage state and paths, month lengths, comparing dates given as numeric
 * strings, and great-circle distance between two latitude/longitude points.
 */
package com.atool.util;

import android.os.Environment;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CommonUtil {

	/**
	 * 是否有可写的SD卡
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 根目录，以 "/" 结尾；没有SD卡时为 java.io.tmpdir（应用的 cache 目录）
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/";
		}
		return System.getProperty("java.io.tmpdir") + "/";
	}

	/**
	 * @param month
	 *            1-12
	 * @return 该月最后一天
	 */
	public static int getLastDayOfMonth(int year, int month) {
		// GregorianCalendar months are zero-based, hence month - 1; February of a leap year gives
		// 29.
		return new GregorianCalendar(year, month - 1, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @return 开始日期早于结束日期时为 true
	 */
	public static boolean dateCompare(String startYear, String startMonth,
			String startDay, String endYear, String endMonth, String endDay) {
		// The comparison is strict, so equal dates return false; non-numeric strings make parseInt
		// throw NumberFormatException.
		return toDay(startYear, startMonth, startDay) < toDay(endYear,
				endMonth, endDay);
	}

	/**
	 * Packs y, m, d as y*10000+m*100+d so plain integer order matches date order; month 12 day 1
	 * (…1201) is above month 11 day 30 (…1130). This holds only while month and day stay below
	 * 100.
	 */
	private static int toDay(String year, String month, String day) {
		return Integer.parseInt(year) * 10000 + Integer.parseInt(month) * 100
				+ Integer.parseInt(day);
	}

	/**
	 * 两个经纬度之间的距离（米）
	 */
	public static double getDistance(double lat1, double lng1, double lat2,
			double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		// Haversine form: a and b are the sines of half the latitude and longitude differences,
		// and the central angle 2·asin(√(a²+cos·cos·b²)) is multiplied by the radius constant to
		// give meters.
		return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a
				+ Math.cos(radLat1) * Math.cos(radLat2) * b * b));
	}
}
