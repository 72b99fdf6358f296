// Stand-in for the Umeng push SDK: handles a message the push service delivers.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/**
	 * The plain notification for a message: its title and text.
	 */
	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setContentTitle(msg.title).setContentText(msg.text)
				.setSmallIcon(context.getApplicationInfo().icon).build();
	}
}
