/*
 * Runs the identity verification form: the user types a real name and card number and adds front
 * and back photos of the card, each uploaded as soon as it is picked. A tap records the slot in
 * get, GetPic returns the picture to onActivityResult, rUploadFile posts it on a worker thread,
 * and the result comes back through mHandler, where initurl stores the URL as idpic or idpicDown.
 * Submit sends all four values through HcData, and update handles the reply. Opened as real-name
 * verification with status 1, the screen instead fetches the saved record and shows it read-only.
 */
package hc.android.bdtgapp.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hc.android.bdtgapp.HcUtil;
import hc.android.bdtgapp.R;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.http.PostFile;
import hc.android.bdtgapp.info.AuthInfo;
import hc.android.bdtgapp.info.HbpInfo;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.utils.BitmapUtil;
import hc.android.bdtgapp.utils.DialogUtils;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;
import hc.android.bdtgapp.utils.ToastUtil;
import hc.android.hcgetpicandaudio.GetPic;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class AttesActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * URL returned by the server for the front photo; it stays null until an upload succeeds, and
	 * submit refuses to send without it.
	 */
	String idpic;
	String idpicDown;
	GetPic mGetPic;
	int mStatus;

	@InjectView(R.id.top_title)
	TextView top_title;
	@InjectView(R.id.tv_name)
	TextView mTvName;
	@InjectView(R.id.et_real_name)
	EditText mEtName;
	@InjectView(R.id.et_card)
	EditText mCard;
	@InjectView(R.id.submit)
	Button mSubmit;
	@InjectView(R.id.status)
	TextView mTvStatus;
	LinearLayout top_left, linear_bottom_addPic;
	ImageView imv_zheng, imv_fan;
	LinearLayout linear_fromXC, linear_fromPS, linear_Cancel;
	boolean isPosting = false;
	String mType;
	private Context mContext;
	Bitmap mBitmap;
	PostFile postFile;
	/**
	 * Which photo slot the current pick is for: 1 front (imv_zheng), 2 back (imv_fan), 0 before
	 * any tap; it is read again when the upload result arrives.
	 */
	int get = 0;
	DialogUtils mDialogUtils;
	String mToken;
	/**
	 * Uploads mBitmap with the session token as a form field; the outcome is not returned here but
	 * handled by mHandler, which PostFile was built with.
	 */
	Runnable rUploadFile = new Runnable() {

		@Override
		public void run() {
			try {
				isPosting = true;
				Map<String, String> Param = new HashMap<String, String>();
				Param.put("token", mToken);
				// The same endpoint serves both card sides; which slot the URL belongs to is
				// decided later from get.
				postFile.post(HcHttpRequest.EXTERNAL_URL + "my/uploadHeadPic", Param, mBitmap);
				isPosting = false;
			} catch (Exception e) {
				e.printStackTrace();
				isPosting = false;
			}
		}
	};
	HbpInfo info;

	@Override
	protected void init(Bundle savedInstanceState) {
		mContext = this;
		if (getIntent() != null) {
			mType = getIntent().getStringExtra("type");
			mStatus = getIntent().getIntExtra("status",0);
		}
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(mType + "信息");
		mTvName.setText(SettingHelper.getNickname(HCApplication.getAppContext()));
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		top_left.setOnClickListener(this);
		mDialogUtils = new DialogUtils(this, this.getLayoutInflater());
		mToken = SettingHelper.getSessiontoken(mContext);
		imv_zheng = (ImageView) findViewById(R.id.imv_zheng);
		imv_fan = (ImageView) findViewById(R.id.imv_fan);
		linear_bottom_addPic = (LinearLayout) findViewById(R.id.linear_bottom_addPic);
		linear_fromXC = (LinearLayout) findViewById(R.id.linear_fromXC);
		linear_fromPS = (LinearLayout) findViewById(R.id.linear_fromPS);
		linear_Cancel = (LinearLayout) findViewById(R.id.linear_Cancel);

		imv_fan.setOnClickListener(this);
		imv_zheng.setOnClickListener(this);
		linear_fromXC.setOnClickListener(this);
		linear_fromPS.setOnClickListener(this);
		linear_Cancel.setOnClickListener(this);
		mSubmit.setOnClickListener(this);

		// Only a real-name verification screen with status 1 asks HcData for the saved record; the
		// answer arrives in update as AuthInfo, which locks the form.
		if ("实名认证".equals(mType) && mStatus == 1 )
		{
			HcData.getInstance().getAuthInfo(mToken);
		}
		mGetPic = new GetPic(this);
		// mHandler is a field initialiser, so it already exists when init runs from onCreate.
		postFile = new PostFile(mHandler);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_attes;
	}

	@Override
	public void onClick(View v) {
		if (v == top_left) {
			finish();
		} else if (v == imv_fan) {
			get = 2;
			hideSoftInput(this);
			linear_bottom_addPic.setVisibility(View.VISIBLE);
		} else if (v == imv_zheng) {
			get = 1;
			hideSoftInput(this);
			linear_bottom_addPic.setVisibility(View.VISIBLE);
		} else if (v == linear_fromXC) {
			mGetPic.GetPicFormXC();
			linear_bottom_addPic.setVisibility(View.GONE);
		} else if (v == linear_fromPS) {
			mGetPic.GetPicFormXJ();
			linear_bottom_addPic.setVisibility(View.GONE);
		} else if (v == linear_Cancel) {
			linear_bottom_addPic.setVisibility(View.GONE);
		} else if(v == mSubmit)
		{
			String name = mEtName.getText().toString();
			String code = mCard.getText().toString();
			// Checks run in this order and stop at the first failure, each with its own toast:
			// empty name, empty number, name format, number format, front URL, back URL.
			if (name.trim().isEmpty()) {
				ToastUtil.showShort(mContext, getString(R.string.name_input));
			} else if (code.trim().isEmpty()) {
				ToastUtil.showShort(mContext, getString(R.string.id_input));
			}else if(!StrUtil.validateFullname(name))
			{
				ToastUtil.showShort(mContext, getString(R.string.real_name_input));
			}else if(!StrUtil.validateCardNo(code))
			{
				ToastUtil.showShort(mContext, getString(R.string.real_id_input));
			}else if(idpic == null || idpic.isEmpty())
			{
				ToastUtil.showShort(mContext, getString(R.string.input_id_img));
			}else if(idpicDown == null ||  idpicDown.isEmpty())
			{
				ToastUtil.showShort(mContext, getString(R.string.input_id_back_img));
			}else
			{
				HcData.getInstance().sendAuthInfo(mToken, name, code,idpic,idpicDown);
			}
		}

	}

	@Override
	public void update(Observable observable, Object o) {
		super.update(observable, o);
		if (o instanceof ErrorData) {
			ErrorData error = (ErrorData) o;
			mDialogUtils.stopDialog();
			// A not-logged-in error opens the login screen and still shows the toast below.
			if (error.errorCode == ErrorData.Error_NoLogin) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}

			if (error.errorMsg != null && !StrUtil.isEmpty(error.errorMsg)) {
				HcUtil.showToast(this, StrUtil.getErrMsg(error.errorMsg));
			} else {
				HcUtil.showToast(this, error.getErrorMsg(error.errorCode));
			}
		} else if (o instanceof RSuc) {
			RSuc r = (RSuc) o;
			// Only code 0 with reason success counts; any other RSuc is ignored without feedback.
			if (r.error_code == 0 && r.reason.equals("success")) {
				ToastUtil.showShort(mContext, "认证信息已上传");
				Intent intent = new Intent();
				setResult(Constants.ATTES_TO_MYAUTH_RESULT_CODE, intent);
				finish();
			}
		} else if (o instanceof AuthInfo) {
			AuthInfo authInfo = (AuthInfo) o;
			// Shows the saved record read-only: fields disabled, both images not clickable and
			// submit hidden, so no new upload or submission can start.
			mEtName.setText(authInfo.nick_name);
			mEtName.setEnabled(false);
			mCard.setText(authInfo.code);
			mCard.setEnabled(false);
			DisplayImageOptions displayOptions = BitmapUtil.getOptions(R.mipmap.attes_add,R.mipmap.attes_add,
					R.mipmap.attes_add);
			ImageLoader.getInstance().displayImage(authInfo.ic_pic_url,  imv_zheng, displayOptions);
			ImageLoader.getInstance().displayImage(authInfo.ic_back_pic_url,  imv_fan, displayOptions);
			imv_zheng.setClickable(false);
			imv_fan.setClickable(false);
			mSubmit.setVisibility(View.GONE);
			if (authInfo.auth_status.equals("1")) {
				mTvStatus.setText("审核通过");
				mTvStatus.setVisibility(View.VISIBLE);
			} else {
				mTvStatus.setText("审核中");
				mTvStatus.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GetPic turns the camera or album result into a bitmap; null means nothing usable came
		// back, and nothing changes.
		Bitmap bitmap = mGetPic.GetBitMap(requestCode, resultCode, data);
		if (bitmap != null) {
			mBitmap = bitmap;
			if (get == 1) {
				imv_zheng.setImageBitmap(mBitmap);
				// Each pick starts a new upload thread; the dialog shown below is stopped in
				// mHandler when the result arrives.
				new Thread(rUploadFile).start();
			} else if (get == 2) {
				imv_fan.setImageBitmap(mBitmap);
				new Thread(rUploadFile).start();
			}
			mDialogUtils.showDialog();
			mDialogUtils.setText(getString(R.string.dialog_upload_ing));
		}
	}

	/**
	 * Created on the main thread while the activity is constructed, so dispatchMessage runs there
	 * and may touch views.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				// Failure report: only arg1 0 ends the dialog with a toast; other arg1 values are
				// ignored here.
				case -8:
					if(msg.arg1 == 0)
					{
						mDialogUtils.stopDialog();
						HcUtil.showToast(mContext, getString(R.string.toast_post_pic_failed));
					}
					break;
				case 8:
					info = (HbpInfo) msg.obj;
					if (info != null)
					{
						// Success needs type 0 and a non-empty url; e.g. type 0 with a url stores
						// it, while type 1 shows the failure toast.
						if(info.type != 0 || info.url == null  || StrUtil.isEmpty(info.url))
						{
							HcUtil.showToast(mContext, getString(R.string.toast_post_pic_failed));
							mDialogUtils.stopDialog();}
						else
						{
							mDialogUtils.stopDialog();
							ToastUtil.showShort(mContext, getString(R.string.dialog_upload_success));
							initurl();
						}
					}else
					{
						mDialogUtils.stopDialog();
						HcUtil.showToast(mContext, getString(R.string.toast_post_pic_failed));
					}
					break;


				default:
					break;
			}
		}
	};

	/**
	 * Stores the uploaded URL in the slot given by get at the time the reply arrives; get 0 or an
	 * empty url leaves both URLs unchanged.
	 */
	void initurl()
	{
		if(info != null && info.url != null  && !StrUtil.isEmpty(info.url))
		{
			if(get == 1)
			{
				idpic = info.url;
			}
			else if(get == 2)
			{
				idpicDown = info.url;
			}

		}
	}
}
