package hc.android.bdtgapp.utils;

import android.util.Log;

public final class LOG {

	/**
	 * 开关
	 */
	private static final boolean MYTAG = true;

	/**
	 * The Constant D
	 */
	private static final boolean D = MYTAG && true;

	/**
	 * The Constant TAG
	 */
	private static final String TAG = "qingcaohe";

	/**
	 * D.
	 * 
	 * @param debug
	 *            the debug
	 */
	public final static void D(String debug) {
		// D is a compile-time constant, so switching MYTAG to false removes every log call.
		if (D)
			Log.d(TAG, debug);
	}
	/**
	 * D.
	 * 
	 * @param debug
	 *            the debug
	 */
	public final static void D(String debug,String tag) {
		if (D) {
			
			Log.d(tag, debug);
		}
		
	}

	/**
	 * SYSTEM_OUT
	 * @param tag
	 */
	public final static void SYSTEM_OUT(String tag) {
		 if (D) System.out.println( tag );
		 
	}
}
