// Stand-in for the Umeng push SDK's agent. No push service can be reached here: register(),
// receive() and click() let a run play the service's part and reach the handlers the app set.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {
	private static PushAgent sInstance;
	private final Context mContext;
	private final TagManager mTagManager = new TagManager();
	private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();
	private IUmengRegisterCallback mRegisterCallback;
	private String mRegistrationId;

	private PushAgent(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context);
		}
		return sInstance;
	}

	public void onAppStart() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		mMessageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		mRegisterCallback = callback;
	}

	/** No run here unregisters a device, so the callback is never called. */
	public void setUnregisterCallback(IUmengUnregisterCallback callback) {
	}

	public TagManager getTagManager() {
		return mTagManager;
	}

	public boolean isRegistered() {
		return mRegistrationId != null;
	}

	/** The push service registered this device. */
	public void register(String registrationId) {
		mRegistrationId = registrationId;
		if (mRegisterCallback != null)
			mRegisterCallback.onRegistered(registrationId);
	}

	/** The push service delivered a message. */
	public void receive(UMessage msg) {
		mMessageHandler.dealWithCustomMessage(mContext, msg);
	}

	/** The user tapped a notification whose action is custom. */
	public void click(UMessage msg) {
		mClickHandler.dealWithCustomAction(mContext, msg);
	}
}
