package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendStandIn;

import hc.android.bdtgapp.act.LoginActivity;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.act.ToregisterActivity;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.udp.HcHttpClient;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the backend stand-in, started once and set as the app's backend before
 * the app reads the setting, and waiting for replies that arrive on the main looper.
 */
public abstract class AppTest {
	protected static final String BACKEND;
	protected static final HcHttpClient CLIENT = new HcHttpClient();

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

	/** The screens of one test end with it: none of them hears the next test's replies. */
	@After
	public void forgetScreens() {
		HcData.getInstance().deleteObservers();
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

	/** MainGroupAct on its last tab, MyFrag. */
	protected static MainGroupAct myTab() {
		MainGroupAct main = Robolectric.buildActivity(MainGroupAct.class).setup().get();
		main.selectTab(5);
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * Logs in from MyFrag's avatar through a platform button of LoginActivity, binding the phone
	 * given; the bind starts MainGroupAct, and its intent goes to the one main screen, as the
	 * system does for singleTask. Answers that main screen.
	 */
	protected static MainGroupAct boundThroughPlatform(int buttonId, String mobile) {
		ActivityController<MainGroupAct> controller = Robolectric.buildActivity(MainGroupAct.class).setup();
		MainGroupAct main = controller.get();
		main.selectTab(5);
		ShadowLooper.idleMainLooper();
		shownTab(main).findViewById(R.id.img_userpic).performClick();
		LoginActivity login = started(main, LoginActivity.class);
		controller.pause().stop();
		assertTrue(login.findViewById(buttonId).getGlobalVisibleRect(new Rect()));
		click(login, buttonId);
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		ToregisterActivity bind = started(login, ToregisterActivity.class);
		type(bind, R.id.etCode, askCode(bind, mobile));
		click(bind, R.id.btnOK);
		waitFor(bind::isFinishing);
		Intent next = shadowOf(bind).getNextStartedActivity();
		assertEquals(MainGroupAct.class.getName(), next.getComponent().getClassName());
		controller.newIntent(next).restart().resume();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Fills ToregisterActivity up to the code, which the backend sends to the phone. */
	protected static String askCode(ToregisterActivity reg, String mobile) {
		type(reg, R.id.etAccount, mobile);
		click(reg, R.id.btn_code);
		String sent = RuntimeEnvironment.getApplication().getString(R.string.toast_getvercode_ok);
		waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.etPwd, "secret2");
		type(reg, R.id.etAccountsure, "secret2");
		click(reg, R.id.tv_popup);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_roles_list);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		return BackendStandIn.smsCode(mobile);
	}

	/** The view of the tab MainGroupAct shows. */
	protected static View shownTab(MainGroupAct main) {
		for (Fragment f : main.getFragmentManager().getFragments())
			if (!f.isHidden())
				return f.getView();
		throw new AssertionError("no tab shown");
	}

	/** The screen a row of MyFrag opens. */
	protected static <T extends Activity> T openedFromMyTab(int rowId, Class<T> cls) {
		MainGroupAct main = myTab();
		shownTab(main).findViewById(rowId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets replies that nothing on screen waits for arrive. */
	protected static void settle() {
		for (int i = 0; i < 20; i++)
			waitFor(() -> true);
	}

	/** The page a WebView shows: it finishes loading, and the script the screen then runs is answered. */
	protected static String pageLoaded(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		return shadowOf(web).getLastLoadedUrl();
	}

	/** A tap on a page link that carries the item as {"id":"..."}; answers whether the screen took it. */
	protected static boolean tapLink(WebView web, String id) {
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"file:///android_asset/html/detail.html?{%22id%22:%22" + id + "%22}");
	}

	/** The real-name certificate of the account, submitted and passed. */
	protected static void realNamePassed(String mobile) {
		backend("my/setAuth?token=" + SettingHelper.getSessiontoken(RuntimeEnvironment.getApplication())
				+ "&name=张三&idCard=11010519491231002X&idpic=a.jpg&idpicDown=b.jpg");
		backend("admin/review?mobile=" + mobile + "&type=1&status=1");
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
