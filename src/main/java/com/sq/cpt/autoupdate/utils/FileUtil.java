/*
 * Builds a path for a named file inside the app's own files directory.
 */
package com.sq.cpt.autoupdate.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
	/**
	 * 安装包保存路径：应用的外部文件目录，没有时用内部文件目录
	 */
	public static String getFilePath(Context context, String name) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available, so the internal
		// directory is used instead.
		if (dir == null)
			dir = context.getFilesDir();
		return new File(dir, name).getPath();
	}
}
