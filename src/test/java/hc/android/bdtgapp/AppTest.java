package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendStandIn;

import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.udp.HcHttpClient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the backend stand-in, started once and set as the app's backend before
 * the app reads the setting, and waiting for replies that arrive on the main looper.
 */
public abstract class AppTest {
	protected static final String BACKEND;
	private static final HcHttpClient CLIENT = new HcHttpClient();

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
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	protected static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	protected static void click(Activity act, int id) {
		act.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The activity that act started for a result, of the class given, built from its intent. */
	protected static <T extends Activity> T started(Activity act, Class<T> cls) {
		IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		lastRequest = next.intent;
		return Robolectric.buildActivity(cls, next.intent).setup().get();
	}

	protected static Intent lastRequest;

	/** Hands the finished activity's result back to the one that started it. */
	protected static void returnResult(Activity from, Activity to, Intent request) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** Asks the backend directly, as another client or its operator would. */
	protected static JSONObject backend(String pathAndQuery) {
		try {
			return new JSONObject(EntityUtils.toString(CLIENT.getClient().execute(new HttpGet(BACKEND + pathAndQuery)).getEntity(), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an account, password secret1, through the backend. */
	protected static void register(String mobile, String userType) {
		backend("app/getVerCode?mobile=" + mobile + "&vertype=0");
		backend("app/register?mobile=" + mobile + "&password=secret1&vercode=" + BackendStandIn.smsCode(mobile)
				+ "&userType=" + userType);
	}

	/** Registers an account and stores its login as the app does. */
	protected static void loggedIn(String mobile, String userType) {
		register(mobile, userType);
		JSONObject result = backend("app/login?mobile=" + mobile + "&password=secret1").optJSONObject("result");
		SettingHelper.setSessiontoken(RuntimeEnvironment.getApplication(), result.optString("token"));
		SettingHelper.setNickname(RuntimeEnvironment.getApplication(), result.optString("name"));
		SettingHelper.setUserType(RuntimeEnvironment.getApplication(), userType);
		SettingHelper.setLoginState(RuntimeEnvironment.getApplication(), true);
	}
}
