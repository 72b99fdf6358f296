// Stand-in for the Umeng push SDK: told when the device has unregistered from the push service.
package com.umeng.message;

public interface IUmengUnregisterCallback {
	void onUnregistered(String registrationId);
}
