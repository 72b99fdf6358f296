/*
 * Reads and writes login and setting values in the private SharedPreferences file hc_setting, each
 * under its own key constant. Setters commit synchronously, so a written value is seen by the next
 * read. Getters fall back to "", false, 0 or "{}" when a key is absent.
 */
package hc.android.bdtgapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息和设置
 */
public class SettingHelper {
	private static final String PREFERENCES = "hc_setting";
	private static final String KEY_LOGIN = "login";
	private static final String KEY_TOKEN = "sessiontoken";
	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_USER_TYPE = "usertype";
	private static final String KEY_FACE = "face";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_PUSH_SET = "pushset";
	private static final String KEY_DB_VERSION = "localdbversion";

	/**
	 * Looked up on each call by name; the file name is the only link between readers and writers.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		// commit blocks the caller until the write finishes; its result is ignored.
		sp(context).edit().putString(key, value).commit();
	}

	public static boolean isLogin(Context context) {
		// Defaults to false, so a fresh install reads as logged out.
		return sp(context).getBoolean(KEY_LOGIN, false);
	}

	public static void setLoginState(Context context, boolean login) {
		// Written with putBoolean, since put handles strings only.
		sp(context).edit().putBoolean(KEY_LOGIN, login).commit();
	}

	public static String getSessiontoken(Context context) {
		return sp(context).getString(KEY_TOKEN, "");
	}

	public static void setSessiontoken(Context context, String token) {
		put(context, KEY_TOKEN, token);
	}

	public static String getNickname(Context context) {
		return sp(context).getString(KEY_NICKNAME, "");
	}

	public static void setNickname(Context context, String nickname) {
		put(context, KEY_NICKNAME, nickname);
	}

	public static String getUserType(Context context) {
		return sp(context).getString(KEY_USER_TYPE, "");
	}

	public static void setUserType(Context context, String type) {
		put(context, KEY_USER_TYPE, type);
	}

	public static String getFace(Context context) {
		return sp(context).getString(KEY_FACE, "");
	}

	public static void setFace(Context context, String face) {
		put(context, KEY_FACE, face);
	}

	public static void setAccount(Context context, String account) {
		put(context, KEY_ACCOUNT, account);
	}

	public static void setPassword(Context context, String password) {
		put(context, KEY_PASSWORD, password);
	}

	/**
	 * 推送设置，PushSetInfo的JSON
	 */
	public static String getPushSet(Context context) {
		// Defaults to "{}", so parsing an unset value gives an empty object instead of failing.
		return sp(context).getString(KEY_PUSH_SET, "{}");
	}

	public static int getLocalDBVersion(Context context) {
		// Reads 0 until setLocalDBVersion has run once.
		return sp(context).getInt(KEY_DB_VERSION, 0);
	}

	public static void setLocalDBVersion(Context context, int version) {
		sp(context).edit().putInt(KEY_DB_VERSION, version).commit();
	}
}
