/*
 * Debug logging under the one tag sqcpt_http; D_uri prefixes its text with "uri-->".
 */
package com.sq.cpt.http.utils;

import android.util.Log;

public final class LOG {
	private static final String TAG = "sqcpt_http";

	public static void D(String msg) {
		Log.d(TAG, msg);
	}

	public static void D_uri(String uri) {
		Log.d(TAG, "uri-->" + uri);
	}
}
