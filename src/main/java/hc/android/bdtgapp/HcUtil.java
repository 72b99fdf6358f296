/*
 * Thin facade over the toast and storage helpers; isSDCardCanRead is true only while external
 * storage is mounted.
 */
package hc.android.bdtgapp;

import android.content.Context;

import hc.android.bdtgapp.utils.SDCardUtil;
import hc.android.bdtgapp.utils.ToastUtil;

public class HcUtil {
	public static void showToast(Context context, String msg) {
		ToastUtil.showShort(context, msg);
	}

	public static boolean isSDCardCanRead() {
		return SDCardUtil.checkSDCardAvailable();
	}
}
