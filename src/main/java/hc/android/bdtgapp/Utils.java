/*
 * Device and input helpers: the app's version name, a mobile-number check and the Android ID.
 */
package hc.android.bdtgapp;

import android.content.Context;
import android.provider.Settings;

public class Utils {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 11位手机号，1开头，第二位3到9
	 */
	public static boolean isMobile(String phone) {
		// "13812345678" passes; "12812345678" fails on its second digit, and a ten-digit number
		// fails on length.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing ID becomes "", so callers never get null.
		return id == null ? "" : id;
	}
}
