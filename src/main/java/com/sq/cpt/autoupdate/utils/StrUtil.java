/*
 * Update-download helpers: a file name taken from a URL, and a byte count in megabytes.
 */
package com.sq.cpt.autoupdate.utils;

public class StrUtil {
	/**
	 * 取地址最后一段作为文件名，去掉参数
	 */
	public static String getLastName(String url) {
		if (url == null)
			return "";
		int end = url.indexOf('?');
		String path = end < 0 ? url : url.substring(0, end);
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static float byteToMB(int size) {
		// Divides by 1024 twice, so 1048576 gives 1.0.
		return size / 1024f / 1024f;
	}
}
