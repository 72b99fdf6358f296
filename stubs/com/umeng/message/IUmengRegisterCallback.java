// Stand-in for the Umeng push SDK: told when the device has registered with the push service.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
