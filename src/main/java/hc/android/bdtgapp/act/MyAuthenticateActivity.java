/*
 * Shows the user's certification status for up to five kinds, each as an included row with a logo,
 * a label, a status text and go/see buttons. onCreate wires each row, chooses the visible rows
 * from the stored user type, and requests the status for the session token. The reply arrives in
 * update, which fills in the names and passes each entry's status to setTextAndJump to set that
 * row's text and buttons. The buttons open AttesActivity or TitleCertificationActivity with a type
 * label and a status flag, and a matching result code from either screen triggers a fresh status
 * request.
 */
package hc.android.bdtgapp.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.CertificationInfo;
import hc.android.bdtgapp.info.CertificationInfoList;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.ToastUtil;

import java.util.List;
import java.util.Observable;

public class MyAuthenticateActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Session token read in onCreate and reused for every later status request, including those
	 * made after returning from a certification screen.
	 */
	private String mToken;

	@InjectView(R.id.include_auth_name)
	View mInAuthName;
	@InjectView(R.id.include_auth_job)
	View mInAuthJob;
	@InjectView(R.id.include_auth_que)
	View mInAuthQue;
	@InjectView(R.id.include_auth_owner)
	View mInAuthOwner;
	@InjectView(R.id.include_auth_qua)
	View mInAuthQua;

	@InjectView(R.id.top_title)
	TextView mTitle;
	@InjectView(R.id.tv_name)
	TextView mName;

	@InjectView(R.id.top_left)
	LinearLayout mLeft;

	@InjectView(R.id.et_real_name)
	TextView mRealName;

	/**
	 * Widgets looked up inside the included rows; update maps the Name, Job, Que, Owner and Qua
	 * rows to certification types 1 to 5.
	 */
	private TextView mTvName, mTvJob, mTvQue, mTvOwner, mTvQua;
	/**
	 * In each row, No shows the status text, Go starts a new submission and See views an existing
	 * one; the Name row's status text also gates the Job and Que buttons in onClick.
	 */
	private TextView mTvNameNo, mTvNameGo, mTvNameSee;
	private TextView mTvJobNo, mTvJobGo, mTvJobSee;
	private TextView mTvQueNo, mTvQueGo, mTvQueSee;
	private TextView mTvOwnerNo, mTvOwnerGo, mTvOwnerSee;
	private TextView mTvQuaNo, mTvQuaGo, mTvQuaSee;
	private ImageView mIvName, mIvJob, mIvQue, mIvOwner, mIvQua;

	/**
	 * Empty until onCreate reads the stored user type, which then decides which rows are shown.
	 */
	private String mUserType = "";

	@Override
	protected int getLayoutId() {
		return R.layout.act_my_authenticate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The included row views must already be bound when super.onCreate returns, because the
		// lookups below use them right away.
		super.onCreate(savedInstanceState);

		// Every row uses the same child ids, so each lookup is made within its own row root to
		// keep the rows apart.
		mIvName = (ImageView) mInAuthName.findViewById(R.id.iv_auth_logo);
		mIvJob = (ImageView) mInAuthJob.findViewById(R.id.iv_auth_logo);
		mIvQue = (ImageView) mInAuthQue.findViewById(R.id.iv_auth_logo);
		mIvOwner = (ImageView) mInAuthOwner.findViewById(R.id.iv_auth_logo);
		mIvQua = (ImageView) mInAuthQua.findViewById(R.id.iv_auth_logo);
		mIvName.setImageResource(R.mipmap.auth_name_logo);
		mIvJob.setImageResource(R.mipmap.auth_job_logo);
		mIvQue.setImageResource(R.mipmap.auth_qualifications_logo);
		mIvOwner.setImageResource(R.mipmap.auth_owner_logo);
		mIvQua.setImageResource(R.mipmap.auth_qualification_logo);

		mTvName = (TextView) mInAuthName.findViewById(R.id.tv_auth);
		mTvJob = (TextView) mInAuthJob.findViewById(R.id.tv_auth);
		mTvQue = (TextView) mInAuthQue.findViewById(R.id.tv_auth);
		mTvOwner = (TextView) mInAuthOwner.findViewById(R.id.tv_auth);
		mTvQua = (TextView) mInAuthQua.findViewById(R.id.tv_auth);
		mTvName.setText(getString(R.string.auth_name_tip));
		mTvJob.setText(getString(R.string.auth_job_tip));
		// The Que and Qua rows share the qua tip text, and the Owner row reuses the name tip.
		mTvQue.setText(getString(R.string.auth_qua_tip));
		mTvOwner.setText(getString(R.string.auth_name_tip));
		mTvQua.setText(getString(R.string.auth_qua_tip));

		// No gets no listener; it only displays the status text.
		mTvNameNo = (TextView) mInAuthName.findViewById(R.id.tv_btn_no);
		mTvNameGo = (TextView) mInAuthName.findViewById(R.id.tv_btn_go);
		mTvNameGo.setOnClickListener(this);
		mTvNameSee = (TextView) mInAuthName.findViewById(R.id.tv_btn_see);
		mTvNameSee.setOnClickListener(this);

		mTvJobNo = (TextView) mInAuthJob.findViewById(R.id.tv_btn_no);
		mTvJobGo = (TextView) mInAuthJob.findViewById(R.id.tv_btn_go);
		mTvJobGo.setOnClickListener(this);
		mTvJobSee = (TextView) mInAuthJob.findViewById(R.id.tv_btn_see);
		mTvJobSee.setOnClickListener(this);

		mTvQueNo = (TextView) mInAuthQue.findViewById(R.id.tv_btn_no);
		mTvQueGo = (TextView) mInAuthQue.findViewById(R.id.tv_btn_go);
		mTvQueGo.setOnClickListener(this);
		mTvQueSee = (TextView) mInAuthQue.findViewById(R.id.tv_btn_see);
		mTvQueSee.setOnClickListener(this);

		mTvOwnerNo = (TextView) mInAuthOwner.findViewById(R.id.tv_btn_no);
		mTvOwnerGo = (TextView) mInAuthOwner.findViewById(R.id.tv_btn_go);
		mTvOwnerGo.setOnClickListener(this);
		mTvOwnerSee = (TextView) mInAuthOwner.findViewById(R.id.tv_btn_see);
		mTvOwnerSee.setOnClickListener(this);

		mTvQuaNo = (TextView) mInAuthQua.findViewById(R.id.tv_btn_no);
		mTvQuaGo = (TextView) mInAuthQua.findViewById(R.id.tv_btn_go);
		mTvQuaGo.setOnClickListener(this);
		mTvQuaSee = (TextView) mInAuthQua.findViewById(R.id.tv_btn_see);
		mTvQuaSee.setOnClickListener(this);

		// Shows the stored nickname until update replaces it with the server's user name.
		mName.setText(SettingHelper.getNickname(HCApplication.getAppContext()));
		mTitle.setText(getString(R.string.auth_message));

		mLeft.setVisibility(View.VISIBLE);
		mLeft.setOnClickListener(this);

		mToken = SettingHelper.getSessiontoken(HCApplication.getInstance());
		mUserType = SettingHelper.getUserType(HCApplication.getInstance());
		// Types 1 and 4 show only the owner row, type 2 the owner and qualification rows, and type
		// 3 the name, job and que rows; any other value leaves visibility as the layout defines
		// it.
		if (mUserType.equals("1") || mUserType.equals("4")) {
			mInAuthName.setVisibility(View.GONE);
			mInAuthJob.setVisibility(View.GONE);
			mInAuthQue.setVisibility(View.GONE);
			mInAuthOwner.setVisibility(View.VISIBLE);
			mInAuthQua.setVisibility(View.GONE);
		} else if (mUserType.equals("2")) {
			mInAuthName.setVisibility(View.GONE);
			mInAuthJob.setVisibility(View.GONE);
			mInAuthQue.setVisibility(View.GONE);
			mInAuthOwner.setVisibility(View.VISIBLE);
			mInAuthQua.setVisibility(View.VISIBLE);
		} else if (mUserType.equals("3")) {
			mInAuthName.setVisibility(View.VISIBLE);
			mInAuthJob.setVisibility(View.VISIBLE);
			mInAuthQue.setVisibility(View.VISIBLE);
			mInAuthOwner.setVisibility(View.GONE);
			mInAuthQua.setVisibility(View.GONE);
		}

		// The request is asynchronous, and its result is delivered later through update.
		HcData.getInstance().getCertificationStatus(mToken);
	}

	/**
	 * All row setup happens in onCreate, so this override adds nothing beyond BaseActivity.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		if (v == mLeft) {
			finish();
		} else if (v == mTvNameGo) {
			Intent i = new Intent(this, AttesActivity.class);
			i.putExtra("type", "实名认证");
			// Status 0 asks the target screen for a new submission; the See branches pass 1 to
			// view the existing one.
			i.putExtra("status", 0);
			startActivityForResult(i,
					Constants.MYAUTH_TO_ATTES_REQUEST_CODE);
		} else if (v == mTvNameSee) {
			Intent i = new Intent(this, AttesActivity.class);
			i.putExtra("type", "实名认证");
			i.putExtra("status", 1);
			startActivityForResult(i,
					Constants.MYAUTH_TO_ATTES_REQUEST_CODE);
		} else if (v == mTvJobGo) {
			// Job and que certification open only after real-name certification has passed. The
			// check reads the status text that setTextAndJump wrote for type 1, so it fails until
			// a status reply has arrived.
			if (mTvNameNo.getText().toString().equals("认证通过")) {
				Intent i = new Intent(this,
						TitleCertificationActivity.class);
				i.putExtra("type", "职称认证");
				// username carries the shown account name and name the real name, both as the text
				// views hold them at click time, which can be empty before the reply arrives.
				i.putExtra("username", mName.getText().toString());
				i.putExtra("name", mRealName.getText().toString());
				i.putExtra("status", 0);
				startActivityForResult(
						i,
						Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
			} else {
				ToastUtil.showShort(MyAuthenticateActivity.this,
						"请先通过实名认证");
			}
		} else if (v == mTvJobSee) {
			if (mTvNameNo.getText().toString().equals("认证通过")) {
				Intent i = new Intent(this,
						TitleCertificationActivity.class);
				i.putExtra("type", "职称认证");
				i.putExtra("username", mName.getText().toString());
				i.putExtra("name", mRealName.getText().toString());
				i.putExtra("status", 1);
				startActivityForResult(
						i,
						Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
			} else {
				ToastUtil.showShort(MyAuthenticateActivity.this,
						"请先通过实名认证");
			}
		} else if (v == mTvQueGo) {
			if (mTvNameNo.getText().toString().equals("认证通过")) {
				Intent i = new Intent(this,
						TitleCertificationActivity.class);
				i.putExtra("type", "执业资格认证");
				i.putExtra("username", mName.getText().toString());
				i.putExtra("name", mRealName.getText().toString());
				i.putExtra("status", 0);
				startActivityForResult(
						i,
						Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
			} else {
				ToastUtil.showShort(MyAuthenticateActivity.this,
						"请先通过实名认证");
			}
		} else if (v == mTvQueSee) {
			if (mTvNameNo.getText().toString().equals("认证通过")) {
				Intent i = new Intent(this,
						TitleCertificationActivity.class);
				i.putExtra("type", "执业资格认证");
				i.putExtra("username", mName.getText().toString());
				i.putExtra("name", mRealName.getText().toString());
				i.putExtra("status", 1);
				startActivityForResult(
						i,
						Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
			} else {
				ToastUtil.showShort(MyAuthenticateActivity.this,
						"请先通过实名认证");
			}
		} else if (v == mTvOwnerGo) {
			// The owner and qualification rows have no real-name prerequisite.
			Intent i = new Intent(this, TitleCertificationActivity.class);
			i.putExtra("type", "企业实名认证");
			i.putExtra("username", mName.getText().toString());
			i.putExtra("name", mRealName.getText().toString());
			i.putExtra("status", 0);
			startActivityForResult(i,
					Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
		} else if (v == mTvOwnerSee) {
			Intent i = new Intent(this, TitleCertificationActivity.class);
			i.putExtra("type", "企业实名认证");
			i.putExtra("username", mName.getText().toString());
			i.putExtra("name", mRealName.getText().toString());
			i.putExtra("status", 1);
			startActivityForResult(i,
					Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
		} else if (v == mTvQuaGo) {
			Intent i = new Intent(this, TitleCertificationActivity.class);
			i.putExtra("type", "资质认证");
			i.putExtra("username", mName.getText().toString());
			i.putExtra("name", mRealName.getText().toString());
			i.putExtra("status", 0);
			startActivityForResult(i,
					Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
		} else if (v == mTvQuaSee) {
			Intent i = new Intent(this, TitleCertificationActivity.class);
			i.putExtra("type", "资质认证");
			i.putExtra("username", mName.getText().toString());
			i.putExtra("name", mRealName.getText().toString());
			i.putExtra("status", 1);
			startActivityForResult(i,
					Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE);
		}
	}

	@Override
	public void update(Observable observable, Object o) {
		// Lets the base class handle the notification first, then handles the two payload types
		// this screen knows.
		super.update(observable, o);
		if (o instanceof CertificationInfoList) {
			CertificationInfoList cInfo = ((CertificationInfoList) o);
			List<CertificationInfo> list = cInfo.list;

			// An empty real name keeps the current text. A non-empty one is also saved as the
			// nickname, so the next visit shows it in the name field before the reply arrives.
			if (!cInfo.real_name.isEmpty()) {
				mRealName.setText(cInfo.real_name);
				SettingHelper.setNickname(MyAuthenticateActivity.this,
						cInfo.real_name);
			}

			if (!cInfo.user_name.isEmpty()) {
				mName.setText(cInfo.user_name);
			}

			// Entries are matched to rows by types 1 to 5 and other types are ignored. A row with
			// no entry keeps its previous state, and with duplicate types the later entry wins.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getType() == 1) {
					setTextAndJump(list.get(i).getStatus(), mTvNameNo,
							mTvNameGo, mTvNameSee);
				} else if (list.get(i).getType() == 2) {
					setTextAndJump(list.get(i).getStatus(), mTvJobNo,
							mTvJobGo, mTvJobSee);
				} else if (list.get(i).getType() == 3) {
					setTextAndJump(list.get(i).getStatus(), mTvQueNo,
							mTvQueGo, mTvQueSee);
				} else if (list.get(i).getType() == 4) {
					setTextAndJump(list.get(i).getStatus(), mTvOwnerNo,
							mTvOwnerGo, mTvOwnerSee);
				} else if (list.get(i).getType() == 5) {
					setTextAndJump(list.get(i).getStatus(), mTvQuaNo,
							mTvQuaGo, mTvQuaSee);
				}
			}
		} else if (o instanceof ErrorData) {
			ErrorData errorData = (ErrorData) o;
			// Only error code 90 is shown to the user as a toast.
			if (errorData.errorCode == 90) {
				ToastUtil.showShort(this, errorData.errorMsg);
			}
		}
	}

	// 根据认证状态设置状态文字和按钮
	private void setTextAndJump(int status, TextView no, TextView go,
			TextView see) {
		// Each call first resets the row to show only the status text, then the matching branch
		// shows one button again. Example: status 2 gives 认证驳回 with the go button reading 重新认证,
		// and an unknown status leaves both buttons hidden and the status text blank.
		String text = "", submit = "";

		no.setVisibility(View.VISIBLE);
		go.setVisibility(View.GONE);
		see.setVisibility(View.GONE);

		if (status == -1) {
			text = "未认证";
			submit = "立即认证";
			go.setVisibility(View.VISIBLE);
			see.setVisibility(View.GONE);
		} else if (status == 0) {
			text = "认证中";
			submit = "查看认证";
			see.setVisibility(View.VISIBLE);
			go.setVisibility(View.GONE);
		} else if (status == 1) {
			text = "认证通过";
			submit = "查看认证";
			go.setVisibility(View.GONE);
			see.setVisibility(View.VISIBLE);
		} else if (status == 2) {
			text = "认证驳回";
			submit = "重新认证";
			see.setVisibility(View.GONE);
			go.setVisibility(View.VISIBLE);
		}
		no.setText(text);
		// Both buttons get the same caption, because at most one of them is visible.
		go.setText(submit);
		see.setText(submit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A certification screen returning its success result code causes a fresh status request;
		// a cancel or any other code leaves the rows as they are.
		if (requestCode == Constants.MYAUTH_TO_ATTES_REQUEST_CODE
				&& resultCode == Constants.ATTES_TO_MYAUTH_RESULT_CODE) {
			HcData.getInstance().getCertificationStatus(mToken);
		} else if (requestCode == Constants.MYAUTH_TO_TITLECERT_REQUEST_CODE
				&& resultCode == Constants.TITLECERT_TO_MYAUTH_RESULT_CODE) {
			HcData.getInstance().getCertificationStatus(mToken);
		}
	}
}
