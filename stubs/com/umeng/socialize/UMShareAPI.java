// Stand-in for the Umeng social SDK's third-party sign-in. WeChat and QQ can't be reached here:
// it answers at once with this device's account on the platform. The account id is the system
// property umeng.signin.account when set, else the platform's name and the device id; the
// nickname is the property umeng.signin.name (else the platform's user), and the picture's
// address the property umeng.signin.icon (else none).
package com.umeng.socialize;

import android.app.Activity;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
	public enum SHARE_MEDIA { WEIXIN, QQ }

	public interface UMAuthListener {
		void onComplete(SHARE_MEDIA platform, Map<String, String> data);
	}

	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Activity activity) {
		return INSTANCE;
	}

	/** Answers uid, name and iconurl of the signed-in platform account. */
	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", System.getProperty("umeng.signin.account", platform.name().toLowerCase() + "_" + device));
		data.put("name", System.getProperty("umeng.signin.name", platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户"));
		data.put("iconurl", System.getProperty("umeng.signin.icon", ""));
		listener.onComplete(platform, data);
	}
}
