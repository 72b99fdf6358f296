package hc.android.bdtgapp;

import backend.BackendStandIn;

import hc.android.bdtgapp.utils.SettingHelper;

import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the backend stand-in, started once and set as the app's backend before
 * the app reads the setting, and waiting for replies that arrive on the main looper.
 */
public abstract class AppTest {
	protected static final String BACKEND;

	static {
		if (System.getProperty("hc.backend.url") == null) {
			try {
				String url = BackendStandIn.start(0);
				System.setProperty("hc.backend.url", url);
				System.setProperty("hc.dataapi.url", url + "dataapi/");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		BACKEND = System.getProperty("hc.backend.url");
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.idleMainLooper();
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Asks the backend directly, as another client or its operator would. */
	protected static JSONObject backend(String pathAndQuery) {
		try {
			return new JSONObject(EntityUtils.toString(HttpClients.createMinimal()
					.execute(new HttpGet(BACKEND + pathAndQuery)).getEntity(), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account through the backend and stores its login as the app does. */
	protected static void loggedIn(String mobile, String userType) {
		backend("app/getVerCode?mobile=" + mobile + "&vertype=0");
		backend("app/register?mobile=" + mobile + "&password=secret1&vercode=" + BackendStandIn.smsCode(mobile)
				+ "&userType=" + userType);
		JSONObject result = backend("app/login?mobile=" + mobile + "&password=secret1").optJSONObject("result");
		SettingHelper.setSessiontoken(RuntimeEnvironment.getApplication(), result.optString("token"));
		SettingHelper.setNickname(RuntimeEnvironment.getApplication(), result.optString("name"));
		SettingHelper.setUserType(RuntimeEnvironment.getApplication(), userType);
		SettingHelper.setLoginState(RuntimeEnvironment.getApplication(), true);
	}
}
