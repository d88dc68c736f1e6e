/*
 * Builds the folder paths for images, list JSON, content JSON and logs. Each path is CommonUtil's
 * root path, then "order/", then a subfolder.
 */
package com.selmelio.order;

import com.atool.util.CommonUtil;

public class FileManager {

	/**
	 * 获取保存图片路径
	 */
	public static String getImageFilePath() {
		// The result is the root path followed by order/images/, ending in a slash so that file
		// names can be appended directly.
		return CommonUtil.hasSDCard() ? CommonUtil.getRootFilePath()
				+ Constants.BaseFilePath + "images/" : CommonUtil
				.getRootFilePath() + Constants.BaseFilePath + "images/";
	}

	/**
	 * 获取保存json路径
	 */
	public static String getListJsonPath() {
		return CommonUtil.hasSDCard() ? CommonUtil.getRootFilePath()
				+ Constants.BaseFilePath + "json/list/" : CommonUtil
				.getRootFilePath() + "/" + Constants.BaseFilePath + "json/list/";
	}

	public static String getContentJsonPath() {
		return CommonUtil.hasSDCard() ? CommonUtil.getRootFilePath()
				+ Constants.BaseFilePath + "json/content/" : CommonUtil
				.getRootFilePath() + Constants.BaseFilePath + "json/content/";
	}

	/**
	 * 获取错误日志存放路径
	 */
	public static String getLogPath() {
		return CommonUtil.hasSDCard() ? CommonUtil.getRootFilePath()
				+ Constants.BaseFilePath + "log/"
				: CommonUtil.getRootFilePath()
						+ Constants.BaseFilePath + "log/";
	}

}
