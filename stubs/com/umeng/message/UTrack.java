// Stand-in for the Umeng push SDK's statistics: counts the messages the app handled, in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
	private static final UTrack INSTANCE = new UTrack();
	private int mClicks;

	public static UTrack getInstance(Context context) {
		return INSTANCE;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		mClicks++;
	}
}
