/*
 * Resets a forgotten password through a phone-verification sequence built from HcData requests and
 * the notifications delivered to update. The field check records progress: 0 means nothing is
 * verified, 1 means a sendCheck request is in flight, and 2 means the number in checkAccount
 * passed the check. The send-code button starts or repeats this sequence, and a MyThread countdown
 * disables the button for about a minute. Submit validates the form and calls resetpwd only in
 * state 2 for the same number, and a successful reply returns the account and password to the
 * caller.
 */
package hc.android.bdtgapp.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import hc.android.bdtgapp.HcUtil;
import hc.android.bdtgapp.R;
import hc.android.bdtgapp.Utils;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.utils.DialogUtils;
import hc.android.bdtgapp.utils.StrUtil;

import java.util.Observable;

public class ForgetPwActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.et_account)
	EditText mEtAccount;
	
	@InjectView(R.id.bt_send_code)
	Button mSendCode;
	
	@InjectView(R.id.et_code)
	EditText mEtCode;
	
	@InjectView(R.id.et_pwd)
	EditText mEtPwd;
	
	@InjectView(R.id.et_repwd)
	EditText mEtRepwd;
	
	@InjectView(R.id.btn_submit)
	Button mBtnSubmit;
	
	DialogUtils mDialogUtils;
	TextView top_title;

	/**
	 * 返回
	 */
	LinearLayout top_left;
	
	/**
	 * Seconds left on the resend countdown. Each MyThread resets it to 60, and the handler
	 * decrements it on the main thread.
	 */
	int time = 60;
	
	int check = 0;
	/**
	 * Number last sent to sendCheck. Submit and resend both require the typed number to still
	 * match it.
	 */
	String checkAccount = "checkaccount";
	
	@Override
	protected int getLayoutId() {
		return R.layout.forgetpw_act;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// 标题
		this.top_title = (TextView) findViewById(R.id.top_title);
		this.top_title.setText("密码找回");
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		HcData.getInstance().addObserver(this);
		mDialogUtils = new DialogUtils(this, getLayoutInflater());
	}
	
	/**
	 * 点击事件
	 */
	@Override
	@OnClick({ R.id.top_left,R.id.btn_submit,R.id.bt_send_code })
	public void onClick(View v) {
		if (v == top_left) {
			this.finish();
		} else if (v == mBtnSubmit) {
			String ac = mEtAccount.getText().toString();
			String code, pwd, repwd;

			if (TextUtils.isEmpty(ac)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_phone_iserror));
				return;
			}
			if (!Utils.isMobile(ac)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_phone_iserror));
				return;
			}

			code = mEtCode.getText().toString();
			if (TextUtils.isEmpty(code)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_vercode_isno));
				return;
			}

			pwd = mEtPwd.getText().toString();
			repwd = mEtRepwd.getText().toString();
			// EditText.length() counts the password's characters, so lengths 6 through 12 pass and
			// an entry of 5 or 13 characters stops here.
			if (mEtPwd.length() < 6 || mEtPwd.length() > 12) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_sign_pw_length));
				return;
			}

			if (!pwd.equals(repwd)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_sign_match));
				return;
			}
			
			// In state 1 with the same number, none of these branches matches, so submit does
			// nothing while the check is pending.
			if(check == 2 && ac.equals(checkAccount)){
			mDialogUtils.showDialog();
			HcData.getInstance().resetpwd(ac, pwd, code);
			}else if(check == 0){
				HcUtil.showToast(ForgetPwActivity.this,
						"请先获取验证码");
			}else if(!checkAccount.equals(ac)){
				HcUtil.showToast(ForgetPwActivity.this,
						"手机号码发生变动，请重新获取验证码！");
			}

		}else if (v == mSendCode) {
			String ac = mEtAccount.getText().toString();
			if (TextUtils.isEmpty(ac)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_phone_iserror));
				return;
			}
			if (!Utils.isMobile(ac)) {
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_phone_iserror));
				return;
			}
			// State 1 matches neither branch, so tapping again while sendCheck is pending sends
			// nothing.
			if( check == 0 || (check  == 2 && !checkAccount.equals(ac))){
				checkAccount = ac;
				check = 1;
				HcData.getInstance().sendCheck(ac);
			}else if(check  == 2 && checkAccount.equals(ac)){
				// This number is already verified, so the countdown restarts and a fresh SMS is
				// requested without checking again.
				new MyThread().start();
				HcData.getInstance().getVercode(ac, 0);
			}
			
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HcData.getInstance().deleteObserver(this);
		// Clearing flag ends a running countdown loop once it wakes, and removing the observer
		// stops update calls after destruction.
		flag = false;
	}
	
	@Override
	/**
	 * 通知
	 */
	public void update(Observable observable, Object data) {
		
		if (data instanceof ErrorData) {
			ErrorData error = (ErrorData) data;
			if (error.reqCode == HcHttpRequest.req_Register||error.reqCode == HcHttpRequest.req_Check || error.reqCode == HcHttpRequest.req_GetPhoneSMS) {
				// Errors tagged req_Register, req_Check or req_GetPhoneSMS all close the progress
				// dialog. Only a failed check drops back to state 0, so the number can be checked
				// again.
				mDialogUtils.stopDialog();
				if(error.reqCode == HcHttpRequest.req_Check){
					check = 0;
				}
				
				if (error.errorMsg != null
						&& !StrUtil.isEmpty(error.errorMsg.trim())) {
					if (error.errorCode == ErrorData.ERROR_PHONE_OR_PWD) {
						HcUtil.showToast(ForgetPwActivity.this,
								error.errorMsg);
					}
				}
			}

		} else if (data instanceof RSuc) {
			RSuc r = (RSuc) data;
			if (r.reqCode == HcHttpRequest.req_GetPhoneSMS) {
				// 获取验证码
				HcUtil.showToast(getApplicationContext(),
						getString(R.string.toast_getvercode_ok));
			}else if(r.reqCode == HcHttpRequest.req_Check){
				//短信验证码验证
				String account = mEtAccount.getText().toString();
				// If the number was edited while the check ran, the result is discarded by
				// returning to state 0.
				if(checkAccount.equals(account)){
					new MyThread().start();
					HcUtil.showToast(getApplicationContext(),
							"正在获取手机验证码....");
					HcData.getInstance().getVercode(account, 0);
					check = 2;
				}else{
					check = 0;
				}
			}else if (r.reqCode == HcHttpRequest.req_Register) {
				mDialogUtils.stopDialog();
				HcUtil.showToast(ForgetPwActivity.this,
						getString(R.string.toast_update_success));
				
				// Reuses the launching intent to carry the new credentials back through setResult.
				Intent intent = getIntent();
				intent.putExtra("return_name", mEtAccount.getText().toString());
				intent.putExtra("return_password", mEtPwd.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	private boolean flag = true;  
	  /**
	   * Created with the activity on the main thread, so ticks posted from MyThread are handled
	   * there. Overriding dispatchMessage handles them without going through handleMessage.
	   */
	  Handler mHandler = new Handler(){
		  
		  @Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 888:
				// Starting from 60, the button shows 60s down to 1s over sixty ticks. The next
				// tick, at 0, re-enables the button and clears flag, which ends the thread's loop.
				if(time>0){
					if(mSendCode != null){
						mSendCode.setText(time+"s");
						mSendCode.setClickable(false);
						mSendCode.setTextColor(getResources().getColor(R.color.gray_6));
					}
					time--;
				}else{
					if(mSendCode != null){
						mSendCode.setText("重新获取");
						mSendCode.setClickable(true);
						mSendCode.setTextColor(getResources().getColor(R.color.white));
					}
					flag = false;
				}
				break;

			default:
				break;
			}
		}
	  };
	  
	  /**
	   * Newest countdown thread. A thread whose loop sees a different value here stops, so a
	   * restarted countdown replaces the old one.
	   */
	  private volatile MyThread mCountdown;
	  public class MyThread extends Thread{
		  @Override
		public void run() {
			super.run();
			// Claiming the slot first makes any earlier thread exit at its next loop check.
			mCountdown = this;
			time = 60;
			flag = true;
			// Posts a tick about once a second until the handler or onDestroy clears flag, or a
			// newer countdown starts.
			while(flag && mCountdown == this){
				mHandler.sendEmptyMessage(888);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	  }
}
