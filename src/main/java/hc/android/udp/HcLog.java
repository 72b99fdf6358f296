/*
 * Writes each debug message to Android's Log.d under one fixed tag.
 */
package hc.android.udp;

import android.util.Log;

/**
 * 打印LOG
 */
public final class HcLog {
    private static final String TAG = "jrjin";
    private static final boolean DEBUG = true;
    
    public static void D(String debug){
        Log.d(TAG, debug);
    }
    

}
