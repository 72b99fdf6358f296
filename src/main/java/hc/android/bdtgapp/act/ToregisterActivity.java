/*
 * Lets a user register, or bind a phone number when opened with jump_flag "1", using a phone
 * number, an SMS code, a password and a role picked from a popup. The code button first asks
 * HcData to check the number. Only after a successful check for that same number does it request a
 * code and start a 60-second countdown. The check state, the checked number and the countdown are
 * shared between onClick, update, mHandler and MyThread. The confirm button validates every field,
 * then calls register or bindtpl depending on the bind extras. update handles each server reply:
 * it returns the credentials to the caller, or stores login data and opens the main screen.
 */
package hc.android.bdtgapp.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hc.android.bdtgapp.HcUtil;
import hc.android.bdtgapp.R;
import hc.android.bdtgapp.Utils;
import hc.android.bdtgapp.adapter.RolesAdapter;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.info.RLogin;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.utils.DialogUtils;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;

import java.util.Observable;

public class ToregisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    EditText etAccount;
    Button btnOK, bt_Code;
    EditText etPwd, etCode, etAccountsure;
    DialogUtils mDialogUtils;
    /**
     * State of the number check: 0 means no valid check, 1 means a check request is in flight, 2
     * means the server accepted the check for checkAccount and a code has been requested.
     */
    int check = 0;
    /**
     * Number last sent for checking; codes and submission are only allowed while the account field
     * still equals it.
     */
    String checkAccount = "checkaccount";
    /**
     * Seconds left on the code button countdown; MyThread resets it to 60 and mHandler counts it
     * down to 0.
     */
    int time = 60;
    /**
     * Bind extras; when either is null or both siondiv and loadType are empty, the confirm button
     * registers instead of binding.
     */
    String mBingSiondiv = "" ,mLoadType = "" ,mUserName = "" ,mUserPic = "";
    LinearLayout top_left;
    TextView top_title;
    /**
     * Keeps the countdown thread looping; cleared when the countdown reaches 0 or the activity is
     * destroyed.
     */
    private boolean flag = true;
    private PopupWindow mRolesPopup;
    LinearLayout mLlPopup;
    TextView mTvPopup;

    @Override
    protected void init(Bundle savedInstanceState) {
        top_title = (TextView) findViewById(R.id.top_title);
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);
        // Registers for server replies from HcData, which arrive in update.
        HcData.getInstance().addObserver(this);
        mDialogUtils = new DialogUtils(ToregisterActivity.this, getLayoutInflater());
        bt_Code = (Button) findViewById(R.id.btn_code);
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnOK = (Button) findViewById(R.id.btnOK);
        etCode = (EditText) findViewById(R.id.etCode);
        etAccountsure = (EditText) findViewById(R.id.etAccountsure);
        bt_Code.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        mTvPopup = (TextView) findViewById(R.id.tv_popup);
        mTvPopup.setOnClickListener(this);
        mLlPopup = (LinearLayout) findViewById(R.id.ll_popup);
        mLlPopup.setOnClickListener(this);

        // jump_flag "0" sets up the screen for registration, and "1" sets it up for binding and
        // keeps the four bind extras; any other value leaves the layout texts and empty bind
        // fields.
        if(getIntent() != null){
            if(getIntent().getStringExtra("jump_flag").equals("0")){
                top_title.setText("注册");
                btnOK.setText("注册");
                mDialogUtils.setText("正在注册...");

            }else if(getIntent().getStringExtra("jump_flag").equals("1")){
                mBingSiondiv = getIntent().getStringExtra("siondiv");
                mLoadType = getIntent().getStringExtra("loadType");
                mUserName = getIntent().getStringExtra("name");
                mUserPic = getIntent().getStringExtra("userpic");
                top_title.setText("绑定手机号");
                mDialogUtils.setText("正在绑定...");
                btnOK.setText("绑定");
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.toregister_act;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Once removed, replies that arrive after the activity is paused are not delivered to
        // update.
        HcData.getInstance().deleteObserver(this);
    }


    @Override
    public void onClick(View v) {
        if (v == bt_Code) {
            // 添加检测手机号规则
            String ac = etAccount.getText().toString();
            if (TextUtils.isEmpty(ac)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_phone_error));
                return;
            }
            if (!Utils.isMobile(ac)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_phone_iserror));
                return;
            }

            // 先检测 手机号是否已注册
            if (check == 0 || (check == 2 && !checkAccount.equals(ac))) {
                checkAccount = ac;
                check = 1;
                HcData.getInstance().sendCheck(ac);
            } else if (check == 2 && checkAccount.equals(ac)) {
                new MyThread().start();
                HcData.getInstance().getVercode(ac, 0);
            }
        } else if (v == top_left) {
            finish();
        } else if (v == btnOK) {
            String account = etAccount.getText().toString();
            String password = etPwd.getText().toString();
            String repassword = etAccountsure.getText().toString();
            if (StrUtil.isEmpty(account)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_phone_error));
                return;
            }
            if (!Utils.isMobile(account)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_phone_error));
                return;
            }
            if (StrUtil.isEmpty(password)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_no_pw));
                return;
            }
            // Passwords must be 6 to 12 characters inclusive, so 5 or 13 characters are rejected.
            if (password.length() < 6 || password.length() > 12) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_pw_length));
                return;
            }
            if (repassword == null || !repassword.equals(password)) {
                HcUtil.showToast(ToregisterActivity.this, getString(R.string.toast_sign_match));
                return;
            }

            // The role field stays empty until a row is picked in the popup.
            if (mTvPopup.getText().toString().isEmpty()) {
                HcUtil.showToast(ToregisterActivity.this,getString(R.string.please_choose_roles));
                return;
            }

            // Submission needs a successful check for exactly this number; the role label is
            // mapped to the code 1 to 4 sent to the server, and the code stays empty if the text
            // matches none of the four labels.
            if (check == 2 && account.equals(checkAccount)) {


                String deviceType = "1";
                String deviceToken = Utils.getDeviceId(this);
                String mRoles = "";
                if (mTvPopup.getText().toString().equals("业主")) {
                    mRoles = "1";
                }else if(mTvPopup.getText().toString().equals("设计单位")){
                    mRoles = "2";
                }else if(mTvPopup.getText().toString().equals("设计人员")){
                    mRoles = "3";
                }else if(mTvPopup.getText().toString().equals("制造厂")){
                    mRoles = "4";
                }

                // The trimmed code must be exactly 4 characters long.
                if (etCode.getText().toString().trim().equals("")) {
                    HcUtil.showToast(this, getString(R.string.toast_vercode_isno));
                    return;
                } else if (etCode.getText().toString().trim().length() != 4) {
                    HcUtil.showToast(this, getString(R.string.toast_vercode_err_length));
                    return;
                }
                // Plain registration is used for null bind extras or two empty ones; otherwise the
                // bind call also gets the stored user name, picture, siondiv and loadType.
                if (mLoadType != null && mBingSiondiv != null) {
                    if (mBingSiondiv.equals("") && mLoadType.equals("")) {
                        mDialogUtils.showDialog();
                        HcData.getInstance().register(account, password, etCode.getText().toString(), deviceType,
                                deviceToken, mRoles);
                    } else {
                        mDialogUtils.showDialog();
                        HcData.getInstance().bindtpl(mUserName, mUserPic, mBingSiondiv, account, etCode.getText().toString(),
                                password, mRoles, mLoadType);
                    }

                } else {
                    mDialogUtils.showDialog();
                    HcData.getInstance().register(account, password, etCode.getText().toString(), deviceType,
                            deviceToken, mRoles);
                }
            } else if (check == 0) {
                HcUtil.showToast(this, "请先获取验证码");
            } else if (!checkAccount.equals(account)) {
                HcUtil.showToast(ToregisterActivity.this, "手机号码发生变动，请重新获取验证码！");
                return;
            }

        } else if (v == mTvPopup || v == mLlPopup) {
            hideSoftInput(ToregisterActivity.this);
            tvRolesPopupClick();
        }

    }

    /**
     * Called by HcData with either an ErrorData or a reply object; requests made by this screen
     * are told apart by reqCode.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof ErrorData) {
            ErrorData error = (ErrorData) data;
            if (error.reqCode == HcHttpRequest.req_Register) {
            } else if (error.reqCode == HcHttpRequest.req_GetPhoneSMS) {

            } else if (error.reqCode == HcHttpRequest.req_Check) {
                if (checkAccount.equals(etAccount.getText().toString())) {

                }
                // A failed check clears the state, so the next tap on the code button sends the
                // check again.
                check = 0;
            }
            // Only this error code shows its message; other failures just close the progress
            // dialog.
            if (error.errorCode == ErrorData.ERROR_PHONE_OR_PWD) {
                HcUtil.showToast(this, error.errorMsg);

            }
            if (mDialogUtils != null && mDialogUtils.isShow()) {
                mDialogUtils.stopDialog();
            }
        } else if (data instanceof RSuc) {
            RSuc r = (RSuc) data;
            if (r.reqCode == HcHttpRequest.req_GetPhoneSMS) {
                HcUtil.showToast(getApplicationContext(), getString(R.string.toast_getvercode_ok));
            } else if (r.reqCode == HcHttpRequest.req_Check) {
                String account = etAccount.getText().toString();
                if (checkAccount.equals(account)) {
                    new MyThread().start();
                    HcUtil.showToast(getApplicationContext(), "正在获取手机验证码....");
                    HcData.getInstance().getVercode(account, 0);
                    check = 2;
                } else {
                    check = 0;
                }

            } else if (r.reqCode == HcHttpRequest.req_Register) {
                mDialogUtils.stopDialog();
                HcUtil.showToast(ToregisterActivity.this, this.getString(R.string.toast_sign_success));
                Intent intent = getIntent();
                intent.putExtra("return_name", etAccount.getText().toString());
                intent.putExtra("return_password", etPwd.getText().toString());
                setResult(Constants.REQISTER_TO_LOGIN_RESULT_CODE, intent);
                finish();
            }
        } else if (data instanceof RLogin) {
            RLogin lg = (RLogin) data;
            if (lg.reason.equals("success")) {

                String phoneNumber = etAccount.getText().toString();
                SettingHelper.setAccount(this, phoneNumber);
                if (!TextUtils.isEmpty(lg.name)) {
                    SettingHelper.setNickname(this, lg.name);
                }
                if (!TextUtils.isEmpty(lg.token)) {
                    SettingHelper.setSessiontoken(this, lg.token);
                }
                SettingHelper.setFace(this, lg.head);

                SettingHelper.setUserType(this, lg.type);

                mHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Created with the activity on the main thread, so its messages can change views: message 1
     * finishes login, message 888 is one countdown tick.
     */
    Handler mHandler  = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Login state is set only here, after the delay and before the main screen
                    // replaces this one.
                    SettingHelper.setLoginState(ToregisterActivity.this, true);
                    if (mDialogUtils.isShow()) {
                        mDialogUtils.stopDialog();
                    }
                    Intent intent = new Intent(ToregisterActivity.this, MainGroupAct.class);
                    startActivity(intent);
                    finish();
                    break;
                case 888:
                    // Each tick shows the current value and then decrements, so a fresh countdown
                    // shows 60s, 59s down to 1s; the 61st tick, with time 0, re-enables the button
                    // and sets flag false to end the thread.
                    if (time > 0) {
                        if (bt_Code != null) {
                            bt_Code.setText(time+"s");
                            bt_Code.setClickable(false);
                            bt_Code.setTextColor(getResources().getColor(R.color.gray_6));
                        }
                        time--;
                    } else {
                        if (bt_Code != null) {
                            bt_Code.setText("重新获取");
                            bt_Code.setClickable(true);
                            bt_Code.setTextColor(getResources().getColor(R.color.white));

                        }
                        flag = false;
                    }
                    break;
            }
        }
    };
    /**
     * 验证码时间60s，每秒通知一次倒计时
     */
    private volatile MyThread mCountdown;
    /**
     * Posts one tick per second to mHandler. Each new thread stores itself in mCountdown and
     * resets time and flag, so an older thread still running sees mCountdown changed and leaves
     * its loop, and only one countdown drives the button.
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            mCountdown = this;
            time = 60;
            flag = true;
            while (flag && mCountdown == this) {
                mHandler.sendEmptyMessage(888);
                try {
                    // An interrupt only cuts the current wait short; the loop keeps running until
                    // flag or mCountdown ends it.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * Builds a new popup on each call listing the four roles, marks the chosen row and shows the
     * popup below the role text; item taps go to onItemClick.
     */
    public void tvRolesPopupClick() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_roles_choose, null);
        popView.findViewById(R.id.ll_roles).setOnClickListener(this);

        ListView listView = (ListView) popView.findViewById(R.id.pop_roles_list);
        RolesAdapter rolesAdapter = new RolesAdapter(this);

        String[] name = new String[]{"业主","设计单位","设计人员","制造厂"};
        int selectNameIndex;
        // The role text's tag holds the chosen row position; without a tag, -2 is passed to the
        // adapter as the selected index.
        if (mTvPopup.getTag() == null) {
            selectNameIndex = -2;
        } else {
            selectNameIndex = Integer.valueOf(mTvPopup.getTag()
                    .toString());
        }

        if (name != null) {
            for (int i = 0; i < name.length; i++) {
                rolesAdapter.add(name[i]);
            }
        }

        if (selectNameIndex != -1) {
            rolesAdapter.setSelectNameIndex(selectNameIndex);
        }

        listView.setDividerHeight(0);// 分割线
        listView.setAdapter(rolesAdapter);
        popView.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // Focusable popup sized to its content; the background drawable together with outside
        // touch lets a tap outside close it.
        mRolesPopup = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mRolesPopup.setBackgroundDrawable(new BitmapDrawable());
        mRolesPopup.showAsDropDown(mTvPopup);
        mRolesPopup.setOutsideTouchable(true);
        mRolesPopup.update();
        mRolesPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.pop_roles_list:
                rolesListClick(view, position);
                break;

            default:
                break;
        }
    }

    /**
     * Picking the row already chosen just closes the popup; another row stores its position as the
     * tag and copies its tvName text into the role field, which the confirm button later maps to a
     * role code.
     */
    private void rolesListClick(View view, int position) {
        int selectNameIndex;
        if (mTvPopup.getTag() == null) {
            selectNameIndex = -2;
        } else {
            selectNameIndex = Integer.valueOf(mTvPopup.getTag()
                    .toString());
        }

        if (selectNameIndex == position) {
            hideRolesPop();
        } else {
            TextView nameTv = (TextView) view.findViewById(R.id.tvName);
            String name = nameTv.getText().toString();
            mTvPopup.setTag(position);
            mTvPopup.setText(name);
            // 掩藏
            hideRolesPop();
        }
    }

    private void hideRolesPop() {
        if (mRolesPopup != null && mRolesPopup.isShowing()) {
            mRolesPopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing flag stops a running countdown thread after its current one-second sleep.
        super.onDestroy();
        HcData.getInstance().deleteObserver(this);
        flag = false;
    }
}
