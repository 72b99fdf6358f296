/*
 * External storage state and root path; only MEDIA_MOUNTED counts as available, so a read-only
 * mount does not.
 */
package hc.android.bdtgapp.utils;

import android.os.Environment;

public class SDCardUtil {
	public static boolean checkSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
