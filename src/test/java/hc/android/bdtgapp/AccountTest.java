/*
 * Drives the account screens through their taps against the backend the tests share. The tests
 * cover login from the My tab, registration, password reset, a platform login that binds a phone,
 * and logout. Each test starts a screen, types into its fields and taps, then waits on the main
 * looper for the backend's reply to show as a toast or a finishing screen. It then hands the
 * result back to the screen that asked for it and checks both the stored login settings and what
 * the My tab now shows.
 */
package hc.android.bdtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import backend.BackendStandIn;

import hc.android.bdtgapp.act.ForgetPwActivity;
import hc.android.bdtgapp.act.LoginActivity;
import hc.android.bdtgapp.act.MainGroupAct;
import hc.android.bdtgapp.act.ToregisterActivity;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A wrong password must leave every login setting untouched, and the right one must store the
	 * login and the user type the account was registered with.
	 */
	@Test
	public void loginFromMyTabStoresTheLoginAndWrongPasswordStoresNothing() {
		register("13800000001", "3");
		MainGroupAct main = myTab();
		shownTab(main).findViewById(R.id.img_userpic).performClick();
		LoginActivity login = started(main, LoginActivity.class);
		// Kept because returnResult must get back the intent the login was started with, and each
		// started call replaces the shared lastRequest.
		Intent request = lastRequest;
		type(login, R.id.et_login_account, "13800000001");
		type(login, R.id.et_login_pwd, "wrong1");
		click(login, R.id.btn_login);
		// The login reply comes back asynchronously, so the toast is only there once the main
		// looper has run the delivered reply.
		waitFor(() -> "用户名或者密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SettingHelper.isLogin(app));
		assertEquals("", SettingHelper.getSessiontoken(app));

		type(login, R.id.et_login_pwd, "secret1");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(Constants.LOGINACT_TO_MYFRAG_RESULT_CODE, shadowOf(login).getResultCode());
		assertTrue(SettingHelper.isLogin(app));
		assertEquals("3", SettingHelper.getUserType(app));
		// Until the login's result reaches MainGroupAct, the My tab still shows the logged-out
		// state; only then does it show the phone and the logout button.
		returnResult(login, main, request);
		assertEquals("13800000001", text(shownTab(main), R.id.tv_userpic));
		assertEquals(View.VISIBLE, shownTab(main).findViewById(R.id.btn_outlogin).getVisibility());
	}

	@Test
	public void registerChecksItsFieldsAndHandsTheAccountBackToLogin() {
		ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginScreen.get();
		click(login, R.id.tv_register);
		ToregisterActivity reg = started(login, ToregisterActivity.class);
		// Puts the login screen in the background the way the system would while the registration
		// screen covers it.
		loginScreen.pause().stop();
		assertEquals("0", lastRequest.getStringExtra("jump_flag"));
		click(reg, R.id.btn_code);
		// The toast is asserted straight after the tap, with no wait, so an empty phone is refused
		// before any request is sent.
		assertEquals(app.getString(R.string.toast_sign_phone_error), ShadowToast.getTextOfLatestToast());

		String code = askCode(reg, "13800000002");
		// A two-digit code is refused by the screen's own length check, again with no wait for a
		// reply.
		type(reg, R.id.etCode, "12");
		click(reg, R.id.btnOK);
		assertEquals(app.getString(R.string.toast_vercode_err_length), ShadowToast.getTextOfLatestToast());
		// Picks a four-digit code sure to differ from the one the backend sent: 0000 unless that
		// is the real code, then 1111.
		type(reg, R.id.etCode, code.equals("0000") ? "1111" : "0000");
		click(reg, R.id.btnOK);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(reg, R.id.etCode, code);
		click(reg, R.id.btnOK);
		waitFor(reg::isFinishing);
		assertEquals(app.getString(R.string.toast_sign_success), ShadowToast.getTextOfLatestToast());
		returnResult(reg, login, lastRequest);
		// The registration's result fills the login fields with the new phone and the password
		// askCode typed, so the user can log in at once.
		assertEquals("13800000002", text(login.getWindow().getDecorView(), R.id.et_login_account));
		assertEquals("secret2", text(login.getWindow().getDecorView(), R.id.et_login_pwd));
		// The backend itself confirms the account now exists with that password, independently of
		// the app's screens.
		assertEquals(0, backend("app/login?mobile=13800000002&password=secret2").optInt("error_code", -1));
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
		register("13800000003", "2");
		ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginScreen.get();
		click(login, R.id.tv_forget);
		ForgetPwActivity fp = started(login, ForgetPwActivity.class);
		loginScreen.pause().stop();
		// Saved before the reset flow runs, since returnResult needs the intent this screen was
		// started with.
		Intent request = lastRequest;
		type(fp, R.id.et_account, "13800000003");
		// The account check fails (its reply lost, a network failure told instead): a new tap checks again.
		List<Object> lost = new ArrayList<>();
		Observer elsewhere = (o, reply) -> lost.add(reply);
		// Swapping fp out of HcData's observers makes the real reply to the account check go
		// elsewhere, so fp never sees it.
		HcData.getInstance().deleteObserver(fp);
		HcData.getInstance().addObserver(elsewhere);
		click(fp, R.id.bt_send_code);
		waitFor(() -> !lost.isEmpty());
		HcData.getInstance().deleteObserver(elsewhere);
		HcData.getInstance().addObserver(fp);
		ErrorData failed = new ErrorData();
		failed.reqCode = HcHttpRequest.req_Check;
		failed.errorCode = ErrorData.Error_NetEx;
		// Tells fp that the account check failed with a network error; the next tap must send the
		// check again rather than stay stuck waiting.
		HcData.getInstance().notify(failed);
		click(fp, R.id.bt_send_code);
		waitFor(() -> app.getString(R.string.toast_getvercode_ok).equals(ShadowToast.getTextOfLatestToast()));
		String code = BackendStandIn.smsCode("13800000003");
		type(fp, R.id.et_code, code.equals("0000") ? "1111" : "0000");
		// The password holds &, +, a space and %, each of which changes meaning inside a query, so
		// this checks that the reset sends it intact.
		type(fp, R.id.et_pwd, "p&s+w d%1");
		type(fp, R.id.et_repwd, "p&s+w d%1");
		click(fp, R.id.btn_submit);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(fp, R.id.et_code, code);
		click(fp, R.id.btn_submit);
		waitFor(fp::isFinishing);
		returnResult(fp, login, request);
		// Nothing is typed before this tap: the login relies on the fields that the reset's result
		// filled in when the screen came back.
		loginScreen.restart().resume();
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(Constants.LOGINACT_TO_MYFRAG_RESULT_CODE, shadowOf(login).getResultCode());
		assertEquals("2", SettingHelper.getUserType(app));
		// The backend is asked with the same password encoded through the app's own encoder, with
		// any + it yields turned into %20 so it is not read as a space.
		assertEquals(0, backend("app/login?mobile=13800000003&password=" + HcHttpRequest.URLEncode("p&s+w d%1").replace("+", "%20"))
				.optInt("error_code", -1));
	}

	@Test
	public void wechatLoginBindsAPhoneOnceAndThenLogsInAtOnce() {
		// The platform account is given through this property, and the bind screen is expected to
		// receive it as the siondiv extra.
		System.setProperty("umeng.signin.account", "wx-account-1");
		MainGroupAct main = boundThroughPlatform(R.id.btn_wechat, "13800000004");
		// A jump_flag of 1 marks the registration screen as a bind after a platform login, where
		// plain registration carries 0.
		assertEquals("1", lastRequest.getStringExtra("jump_flag"));
		assertEquals("wx-account-1", lastRequest.getStringExtra("siondiv"));
		assertTrue(SettingHelper.isLogin(app));
		assertEquals("微信用户", text(shownTab(main), R.id.tv_userpic));
		assertEquals(View.VISIBLE, shownTab(main).findViewById(R.id.btn_outlogin).getVisibility());

		// Logging out only locally keeps the account bound on the backend, so the second platform
		// tap must log in without a bind screen.
		SettingHelper.setLoginState(app, false);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(again, R.id.btn_wechat);
		waitFor(again::isFinishing);
		assertEquals(Constants.LOGINACT_TO_MYFRAG_RESULT_CODE, shadowOf(again).getResultCode());
		assertTrue(SettingHelper.isLogin(app));
		System.clearProperty("umeng.signin.account");
	}

	@Test
	public void logoutAsksFirstAndCancelKeepsTheLogin() {
		loggedIn("13800000005", "3");
		MainGroupAct main = myTab();
		shownTab(main).findViewById(R.id.btn_outlogin).performClick();
		// Cancel on the confirmation dialog must keep the login; idling the looper runs anything
		// the tap posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(SettingHelper.isLogin(app));

		shownTab(main).findViewById(R.id.btn_outlogin).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(SettingHelper.isLogin(app));
		assertEquals("", SettingHelper.getSessiontoken(app));
		assertEquals("你还没有登录，点击登录", text(shownTab(main), R.id.tv_userpic));
		assertEquals(View.GONE, shownTab(main).findViewById(R.id.btn_outlogin).getVisibility());
	}
}
