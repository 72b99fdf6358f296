/*
 * Sign-in screen covering phone-and-password login, WeChat or QQ login through UMShareAPI, and
 * links to registration and password recovery. Taps start HcData requests behind a progress
 * dialog. Replies come back through update, which closes the dialog and then handles ErrorData,
 * RLogin or BindLogin. Each successful path ends in loggedIn, which stores the session in
 * SettingHelper, returns a result code to the caller and finishes. onActivityResult refills the
 * form after registration or recovery, and closes this screen when a bind flow has left the user
 * logged in.
 */
package hc.android.bdtgapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareAPI.SHARE_MEDIA;

import hc.android.bdtgapp.HcUtil;
import hc.android.bdtgapp.R;
import hc.android.bdtgapp.Utils;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.BindLogin;
import hc.android.bdtgapp.info.RLogin;
import hc.android.bdtgapp.utils.DialogUtils;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;

import java.util.Map;
import java.util.Observable;

/**
 * 登录：手机号密码登录、注册、找回密码、微信/QQ登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the recovery screen; its reply is checked against RESULT_OK, not against a
	 * custom code.
	 */
	private static final int LOGIN_TO_FORGET_REQUEST_CODE = 11015;

	TextView top_title;
	LinearLayout top_left;
	EditText etAccount, etPwd;
	Button btnLogin, btnWechat, btnQQ;
	TextView tvRegister, tvForget;
	DialogUtils mDialogUtils;
	/**
	 * Captured at the moment of the login tap, so update saves exactly what was submitted; both
	 * start as "".
	 */
	String mAccount = "", mPassword = "";

	@Override
	protected int getLayoutId() {
		return R.layout.act_login;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("登录");
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		etAccount = (EditText) findViewById(R.id.et_login_account);
		etPwd = (EditText) findViewById(R.id.et_login_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnWechat = (Button) findViewById(R.id.btn_wechat);
		btnQQ = (Button) findViewById(R.id.btn_qq);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvForget = (TextView) findViewById(R.id.tv_forget);
		// One listener for all six clickable views; onClick tells them apart by identity.
		for (View v : new View[]{top_left, btnLogin, btnWechat, btnQQ, tvRegister, tvForget}) {
			v.setOnClickListener(this);
		}
		mDialogUtils = new DialogUtils(this, getLayoutInflater());
		mDialogUtils.setText("正在登录...");
	}

	@Override
	public void onClick(View v) {
		if (v == top_left) {
			finish();
		} else if (v == btnLogin) {
			// The account is trimmed but the password is kept as typed; a password of only spaces
			// is still rejected, because isEmpty trims.
			mAccount = etAccount.getText().toString().trim();
			mPassword = etPwd.getText().toString();
			// The phone is checked before the password, so only the first problem is shown.
			if (!Utils.isMobile(mAccount)) {
				HcUtil.showToast(this, getString(R.string.toast_sign_phone_error));
			} else if (StrUtil.isEmpty(mPassword)) {
				HcUtil.showToast(this, getString(R.string.toast_sign_no_pw));
			} else {
				// The dialog opens before the request, so any reply can close it in update.
				mDialogUtils.showDialog();
				HcData.getInstance().login(mAccount, mPassword, "1", Utils.getDeviceId(this));
			}
		} else if (v == tvRegister) {
			// jump_flag "0" marks plain registration; the bind route in update sends "1" plus the
			// platform data.
			startActivityForResult(new Intent(this, ToregisterActivity.class).putExtra("jump_flag", "0"),
					Constants.LOGIN_TO_REQISTER_REQUEST_CODE);
		} else if (v == tvForget) {
			startActivityForResult(new Intent(this, ForgetPwActivity.class), LOGIN_TO_FORGET_REQUEST_CODE);
		} else if (v == btnWechat || v == btnQQ) {
			// 1 for WeChat and 2 for QQ, passed on to fastLogin.
			final int loadType = v == btnWechat ? 1 : 2;
			UMShareAPI.get(this).getPlatformInfo(this, v == btnWechat ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ,
					new UMShareAPI.UMAuthListener() {
						@Override
						public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
							// The dialog appears only after the platform returns a profile, since
							// nothing is sent to HcData before then.
							mDialogUtils.showDialog();
							// uid, name and iconurl are read from the platform's map; a missing
							// key gives null.
							HcData.getInstance().fastLogin(loadType, data.get("uid"), data.get("name"),
									data.get("iconurl"), Utils.getDeviceId(LoginActivity.this));
						}
					});
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Every reply closes the dialog first, whichever request it answers.
		if (mDialogUtils.isShow()) {
			mDialogUtils.stopDialog();
		}
		if (data instanceof ErrorData) {
			ErrorData error = (ErrorData) data;
			// With no server message the text comes from the code; otherwise getErrMsg unwraps a
			// JSON reason, so {"reason":"wrong"} shows "wrong".
			HcUtil.showToast(this, StrUtil.isEmpty(error.errorMsg) ? error.getErrorMsg(error.errorCode)
					: StrUtil.getErrMsg(error.errorMsg));
		} else if (data instanceof RLogin) {
			RLogin lg = (RLogin) data;
			// Only a reason equal to "success" logs in; any other RLogin does nothing.
			if (lg.reason.equals("success")) {
				// Credentials are saved only after success, using the values captured when login
				// was tapped.
				SettingHelper.setAccount(this, mAccount);
				SettingHelper.setPassword(this, mPassword);
				loggedIn(lg.token, lg.name, lg.head, lg.type);
			}
		} else if (data instanceof BindLogin) {
			BindLogin bl = (BindLogin) data;
			// "false" opens registration in bind mode carrying the platform profile; "true" logs
			// in with the returned token; any other value does nothing.
			if (bl.uexist.equals("false")) {
				Intent intent = new Intent(this, ToregisterActivity.class);
				intent.putExtra("jump_flag", "1");
				intent.putExtra("siondiv", bl.siondiv);
				intent.putExtra("loadType", bl.loadtype);
				intent.putExtra("name", bl.name);
				intent.putExtra("userpic", bl.userpic);
				startActivityForResult(intent, Constants.THIRD_LOGIN_TO_BIND_PHONE_REQUEST_CODE);
			} else if (bl.uexist.equals("true")) {
				loggedIn(bl.token, bl.name, bl.userpic, bl.usertype);
			}
		}
	}

	/**
	 * Nickname is overwritten only when non-empty, so an earlier one survives. Token, face and
	 * type are written first and the login flag last, so isLogin turns true only after the others
	 * are stored.
	 */
	private void loggedIn(String token, String name, String face, String type) {
		if (!TextUtils.isEmpty(name)) {
			SettingHelper.setNickname(this, name);
		}
		SettingHelper.setSessiontoken(this, token);
		SettingHelper.setFace(this, face);
		SettingHelper.setUserType(this, type);
		SettingHelper.setLoginState(this, true);
		// The caller receives LOGINACT_TO_MYFRAG_RESULT_CODE, not RESULT_OK.
		setResult(Constants.LOGINACT_TO_MYFRAG_RESULT_CODE);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both routes fill the form from return_name and return_password in the returned intent
		// instead of logging in.
		if ((requestCode == Constants.LOGIN_TO_REQISTER_REQUEST_CODE && resultCode == Constants.REQISTER_TO_LOGIN_RESULT_CODE)
				|| (requestCode == LOGIN_TO_FORGET_REQUEST_CODE && resultCode == Activity.RESULT_OK)) {
			etAccount.setText(data.getStringExtra("return_name"));
			etPwd.setText(data.getStringExtra("return_password"));
		} else if (requestCode == Constants.THIRD_LOGIN_TO_BIND_PHONE_REQUEST_CODE && SettingHelper.isLogin(this)) {
			setResult(Constants.LOGINACT_TO_MYFRAG_RESULT_CODE);
			finish();
		}
	}
}
