/*
 * Shows and submits one of four certification forms: a professional title, a practising
 * qualification, an enterprise's real name or a company qualification, chosen by the type and
 * status extras of the launching intent. onCreate sets labels and button visibility for the chosen
 * pair, records it as a numeric mode in mFlag and, for all but a new enterprise form, requests the
 * existing record from HcData. update handles those records, submission results and errors, and
 * fills or locks the form. A credential photo goes through GetPic, onActivityResult and a
 * background upload whose outcome mHandler turns into mPicUrl; sendCrInfo, run by the submit
 * buttons, checks the fields for the current mode and sends them with that URL.
 */
package hc.android.bdtgapp.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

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
import hc.android.bdtgapp.info.CrEnterpriseInfo;
import hc.android.bdtgapp.info.CrQualificationInfo;
import hc.android.bdtgapp.info.CrZCInfo;
import hc.android.bdtgapp.info.CrZYZGInfo;
import hc.android.bdtgapp.info.Dict;
import hc.android.bdtgapp.info.HbpInfo;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.utils.BitmapUtil;
import hc.android.bdtgapp.utils.DialogUtils;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;
import hc.android.bdtgapp.utils.ToastUtil;
import hc.android.bdtgapp.view.CommonSpinner;
import hc.android.hcgetpicandaudio.GetPic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class TitleCertificationActivity extends BaseActivity {
    @InjectView(R.id.top_title)
    TextView mTvTitle;
    @InjectView(R.id.top_left)
    LinearLayout mBack;
    @InjectView(R.id.tv_user_name)
    TextView mTvName; // 用户名
    @InjectView(R.id.tv_name)
    TextView mTvRealName; // 真实姓名
    @InjectView(R.id.tv_vocational)
    TextView mTvVocational; //标题
    @InjectView(R.id.tv_number)
    TextView mTvNumber; //编号
    @InjectView(R.id.et_number)
    EditText mEtNumber; // 编号输入框

    @InjectView(R.id.iv_credentials)
    ImageView mIvCredentials; // 证件图片

    @InjectView(R.id.submit)
    TextView mTvSubmit; // 提交按钮
    @InjectView(R.id.re_submit)
    TextView mTvReSubmit; // 重新提交按钮
    @InjectView(R.id.status)
    TextView mTvStatus; // 认证状态

    @InjectView(R.id.linear_bottom_addPic)
    LinearLayout mLlAddPic; // 选择图片方式

    @InjectView(R.id.common_spinner)
    CommonSpinner mSpinner; // 自定义spinner

    @InjectView(R.id.ll_choose)
    FrameLayout mLlChoose; // 选择区域

    @InjectView(R.id.ll_company)
    LinearLayout mLlCompany; // 企业名称及代码

    @InjectView(R.id.tv_company_name)
    TextView mTvCompanyName; // 企业名称标题
    @InjectView(R.id.et_company_name)
    EditText mEtCompanyName; // 企业名称输入框

    @InjectView(R.id.fl_credentials)
    FrameLayout mFlCredentials; //添加图片区域

    @InjectView(R.id.ll_real)
    LinearLayout mLlReal; // 用户名及真实姓名
    @InjectView(R.id.iv_add)
    ImageView mIvAdd; // 添加图片

    @InjectView(R.id.include_validity)
    View mValidity; // 有效期 引用

    /**
     * Not injected: onCreate finds it inside mValidity. sendCrInfo reads it in every mode, though
     * only the qualification modes show it.
     */
    EditText mEtValidity; // 有效期输入框

    GetPic mGetPic; // 获取图片
    Bitmap mBitmap; // 图片
    private Context mContext;
    /**
     * Type extra from the intent. onCreate compares it with four fixed titles and also shows it in
     * the top bar followed by 信息 (information).
     */
    String mType;
    String mToken;

    DialogUtils mDialogUtils;

    PostFile mPostFile;

    /**
     * URL of the credential image to submit. It is set either by a successful upload in mHandler
     * or from the img_url of a fetched record, and sendCrInfo refuses to submit while it is null
     * or empty.
     */
    String mPicUrl;

    /**
     * Qualification levels as content/value pairs, set only by the CrQualificationInfo branch of
     * update. sendCrInfo uses it in modes 6 and 7, so that record must have arrived before
     * submitting there.
     */
    List<Dict> mLevelList; // 资质等级

    HbpInfo mHbpInfo;

    /**
     * Status extra, defaulting to 0. onCreate treats 0 as a first submission that shows the submit
     * button and 1 as an existing record; any other value matches no branch.
     */
    int mStatus;

    /**
     * Runs on a thread started by onActivityResult and posts mBitmap with the session token to the
     * upload endpoint; mPostFile was constructed with mHandler. An exception from the post is
     * caught and printed here, so this runnable sends no message of its own.
     */
    Runnable mUploadFile = new Runnable() {
        @Override
        public void run() {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", mToken);
                mPostFile.post(HcHttpRequest.EXTERNAL_URL + "my/uploadHeadPic", map,
                        mBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Handles every view bound by the injector, told apart by id. Submit and resubmit both call
     * sendCrInfo with the current mFlag, so they differ only in which one is visible. Choosing the
     * album or camera source hides the picker panel at once; the chosen image comes back later
     * through onActivityResult.
     */
    @OnClick({R.id.submit, R.id.linear_fromXC, R.id.linear_Cancel, R.id.fl_credentials,
              R.id.linear_fromPS, R.id.re_submit, R.id.top_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.submit:
                sendCrInfo(mFlag);
                break;
            case R.id.re_submit:
                // 重新提交
                sendCrInfo(mFlag);
                break;
            case R.id.linear_fromXC: // 从相册选择图片
                mGetPic.GetPicFormXC();
                mLlAddPic.setVisibility(View.GONE);
                break;
            case R.id.linear_fromPS: // 拍摄照片
                mGetPic.GetPicFormXJ();
                mLlAddPic.setVisibility(View.GONE);
                break;
            case R.id.linear_Cancel:
                mLlAddPic.setVisibility(View.GONE);
                break;
            case R.id.fl_credentials:
                // 先隐藏输入法
                hideSoftInput(this);
                // 弹出选择照片界面
                mLlAddPic.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Form mode set by onCreate: 1 and 2 are title, 3 and 4 practising qualification, 5 a new
     * enterprise, and 6 and 7 company qualification, the lower of each pair for status 0. An
     * existing enterprise record keeps 0, which no case in sendCrInfo matches, so submitting does
     * nothing there.
     */
    private int mFlag = 0;

    /**
     * Reads the four inputs, trimmed, then checks the ones the mode requires in a fixed order and
     * stops at the first empty one with a toast naming it, so nothing is sent until all pass.
     * Example in mode 1: a chosen title, an empty number and no uploaded picture shows only the
     * number message. Paired cases run the same checks and call, and update is where RSuc and
     * ErrorData objects are handled.
     */
    private void sendCrInfo(int flag) {
        String etVocationalStr = mSpinner.getText().toString().trim();
        String etNumberStr = mEtNumber.getText().toString().trim();
        String etCompanyName = mEtCompanyName.getText().toString().trim();
        String etValidityStr = mEtValidity.getText().toString().trim();
        switch (flag) {
            case 1:
            case 2: // 职称认证
                // 判断三者非空
                // 输入的标题
                if (etVocationalStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_title_message));
                    return;
                }
                // 输入的编号
                if (etNumberStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_number_message));
                    return;
                }
                // 图片
                if (mPicUrl == null || mPicUrl.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.input_pic));
                    return;
                }
                HcData.getInstance().sendCrZCInfo(mToken, etVocationalStr,
                        etNumberStr, mPicUrl);
                break;
            case 3:
            case 4:
                // 执业资格认证
                // 判断三者非空
                // 标题
                if (etVocationalStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_title2_message));
                    return;
                }
                // 输入的编号
                if (etNumberStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_number2_message));
                    return;
                }
                if (mPicUrl == null || mPicUrl.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.input_pic));
                    return;
                }
                HcData.getInstance().sendCrZYZGInfo(mToken,
                        etVocationalStr, etNumberStr, mPicUrl);
                break;
            // Enterprise mode checks the company-name input instead of the spinner text; the
            // number field holds the organisation code here.
            case 5:
                // 企业实名认证
                // 判断三者非空
                // 企业名称
                if (etCompanyName.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_company_name_message));
                    return;
                }
                // 企业组织代码
                if (etNumberStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_company_code_message));
                    return;
                }
                if (mPicUrl == null || mPicUrl.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.input_pic));
                    return;
                }
                HcData.getInstance().sendCrEnterPriseInfo(mToken,
                        etCompanyName, etNumberStr, mPicUrl);
                break;
            // Qualification mode also requires the validity date, making four checks.
            case 6:
            case 7:
                // 四者非空
                // 输入的标题
                if (etVocationalStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_choose_level));
                    return;
                }
                // 输入的编号
                if (etNumberStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_number3_message));
                    return;
                }
                // 输入的有效期
                if (etValidityStr.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.et_hint_no_validity));
                    return;
                }
                if (mPicUrl == null || mPicUrl.isEmpty()) {
                    ToastUtil.showShort(mContext,
                            getString(R.string.input_pic));
                    return;
                }
                // 将等级名称换成对应的值
                for (int i = 0; i < mLevelList.size(); i++) {
                    if (mLevelList.get(i).getContent().equals(etVocationalStr)) {
                        etVocationalStr = mLevelList.get(i).getValue();
                        break;
                    }
                }

                HcData.getInstance().sendCrQualificationInfo(mToken,
                        etVocationalStr, etNumberStr, etValidityStr, mPicUrl);
                break;
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_title_certification;
    }

    /**
     * mValidity is used right after super.onCreate, so the injected fields must be set by then.
     * The type and status extras select one of eight branches; each sets labels and visible
     * sections, all but the existing enterprise one set mFlag, and all but the new enterprise one
     * request the stored record. The title, practising and qualification branches with status 1
     * hide submit and leave resubmit for update to show once a record with content arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mValidity.setVisibility(View.GONE);
        mEtValidity = (EditText) mValidity.findViewById(R.id.et_validity); // 有效期
        // Without an intent, both name views fall back to the nickname saved in settings.
        if (getIntent() != null) {
            mType = getIntent().getStringExtra("type");
            mStatus = getIntent().getIntExtra("status", 0); // 认证状态
            mTvName.setText(getIntent().getStringExtra("username"));
            mTvRealName.setText(getIntent().getStringExtra("name"));
        } else {
            mTvName.setText(SettingHelper.getNickname(HCApplication
                    .getAppContext()));
            mTvRealName.setText(SettingHelper.getNickname(HCApplication
                    .getAppContext()));
        }
        mBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(mType + "信息");
        mToken = SettingHelper.getSessiontoken(mContext);
        mDialogUtils = new DialogUtils(this, getLayoutInflater());
        mGetPic = new GetPic(this);
        mPostFile = new PostFile(mHandler);
        if (mType.equals("职称认证") && mStatus == 0) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 1;
            mTvVocational.setText("职称名称:");
            mTvNumber.setText("职称证书号:");
            mTvSubmit.setVisibility(View.VISIBLE);
            mTvReSubmit.setVisibility(View.GONE);
            // 获取信息
            HcData.getInstance().getCrZCInfo(mToken);
        } else if (mType.equals("职称认证") && mStatus == 1) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 2;
            mTvVocational.setText("职称名称:");
            mTvNumber.setText("职称证书号:");
            mTvRealName.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.GONE);
            HcData.getInstance().getCrZCInfo(mToken);
        } else if (mType.equals("执业资格认证") && mStatus == 0) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 3;
            mTvVocational.setText("执业名称:");
            mTvNumber.setText("执业证书号:");
            mTvSubmit.setVisibility(View.VISIBLE);
            mTvReSubmit.setVisibility(View.GONE);
            HcData.getInstance().getCrZYZGInfo(mToken);
        } else if (mType.equals("执业资格认证") && mStatus == 1) {
            mLlChoose.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 4;
            mTvVocational.setText("执业名称:");
            mTvNumber.setText("执业证书号:");
            mTvRealName.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.GONE);
            HcData.getInstance().getCrZYZGInfo(mToken);
        } else if (mType.equals("企业实名认证") && mStatus == 0) {
            mTvSubmit.setVisibility(View.VISIBLE);
            mTvReSubmit.setVisibility(View.GONE);
            mFlag = 5;
            mLlCompany.setVisibility(View.VISIBLE);
            mLlChoose.setVisibility(View.GONE);
            mTvCompanyName.setText("企业名称:");
            mTvNumber.setText("组织机构代码:");
            mEtCompanyName.setHint(getString(R.string.et_hint_company_name_message));
            mEtNumber.setHint(getString(R.string.et_hint_company_code_message));
            mLlReal.setVisibility(View.GONE);
        } else if (mType.equals("企业实名认证") && mStatus == 1) {
            mLlCompany.setVisibility(View.VISIBLE);
            mLlChoose.setVisibility(View.GONE);
            mLlReal.setVisibility(View.GONE);
            mTvCompanyName.setText("企业名称:");
            mTvNumber.setText("组织机构代码:");
            mEtCompanyName.setHint(getString(R.string.et_hint_company_name_message));
            mEtNumber.setHint(getString(R.string.et_hint_company_code_message));
            HcData.getInstance().getCrEnterPriseInfo(mToken);

        } else if (mType.equals("资质认证") && mStatus == 0) {
            mValidity.setVisibility(View.VISIBLE);
            mLlChoose.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 6;
            mTvRealName.setText("单位名称");
            mTvVocational.setText("资质等级:");
            mTvNumber.setText("资质编号:");
            mEtNumber.setHint(getString(R.string.et_hint_number3_message));
            mEtValidity.setHint(getString(R.string.et_hint_no_validity));
            mTvSubmit.setVisibility(View.VISIBLE);
            mTvReSubmit.setVisibility(View.GONE);
            HcData.getInstance().getCrQualificationInfo(mToken);
        } else if (mType.equals("资质认证") && mStatus == 1) {
            mLlChoose.setVisibility(View.VISIBLE);
            mValidity.setVisibility(View.VISIBLE);
            mLlCompany.setVisibility(View.GONE);
            mFlag = 7;
            mTvVocational.setText("资质等级:");
            mTvRealName.setText("单位名称");
            mTvNumber.setText("资质编号:");
            mEtNumber.setHint(getString(R.string.et_hint_number3_message));
            mEtValidity.setHint(getString(R.string.et_hint_no_validity));
            mTvRealName.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.GONE);
            HcData.getInstance().getCrQualificationInfo(mToken);
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    /**
     * GetPic decides whether the result is a picture it asked for, and a null bitmap changes
     * nothing. Otherwise the preview replaces the add icon, the upload thread starts and a
     * progress dialog is shown; mHandler stops the dialog on success and on failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bit = mGetPic.GetBitMap(requestCode, resultCode, data);
        if (bit != null) {
            mBitmap = bit;
            mIvAdd.setVisibility(View.GONE);
            mIvCredentials.setVisibility(View.VISIBLE);
            mIvCredentials.setImageBitmap(mBitmap);
            new Thread(mUploadFile).start();
            mDialogUtils.showDialog();
            mDialogUtils.setText(getString(R.string.dialog_upload_ing));
        }
    }

    /**
     * Overrides dispatchMessage, so every message sent to this handler comes through this switch.
     * A what of 8 counts as success only when its HbpInfo has type 0 and a non-empty url, which
     * then becomes mPicUrl; any other what 8, and a what -8 with arg1 0, show the failure toast. A
     * what -8 with any other arg1 and all other what values are ignored.
     */
    Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case -8:
                    if (msg.arg1 == 0) {
                        mDialogUtils.stopDialog();
                        HcUtil.showToast(
                                mContext,
                                mContext.getString(R.string.toast_post_pic_failed));
                    }
                    break;
                case 8:
                    mHbpInfo = (HbpInfo) msg.obj;
                    if (mHbpInfo != null && mHbpInfo.type == 0 && mHbpInfo.url != null
                            && !StrUtil.isEmpty(mHbpInfo.url)) {
                        mDialogUtils.stopDialog();
                        ToastUtil.showShort(mContext, getString(R.string.dialog_upload_success));
                        mPicUrl = mHbpInfo.url;
                    } else {
                        mDialogUtils.stopDialog();
                        HcUtil.showToast(
                                mContext,
                                mContext.getString(R.string.toast_post_pic_failed));
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * super.update runs first, then each branch handles one reply class. An ErrorData stops the
     * dialog, opens the login screen on Error_NoLogin without finishing this one, and toasts the
     * server message or, if that is empty, the text mapped from its code, then returns.
     */
    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        if (o instanceof ErrorData) {
            ErrorData error = (ErrorData) o;
            mDialogUtils.stopDialog();
            if (error.errorCode == ErrorData.Error_NoLogin) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
            if (error.errorMsg != null && !StrUtil.isEmpty(error.errorMsg)) {
                HcUtil.showToast(TitleCertificationActivity.this,
                        error.errorMsg);
            } else {
                HcUtil.showToast(
                        TitleCertificationActivity.this,
                        error.getErrorMsg(error.errorCode));
            }
            return;
        }
        if (o instanceof RSuc) {
            RSuc r = (RSuc) o;
            // Success needs error_code 0 and reason exactly "success". It sets
            // Constants.TITLECERT_TO_MYAUTH_RESULT_CODE with an empty intent and finishes; any
            // other RSuc is ignored without a message.
            if (r.error_code == 0 && r.reason.equals("success")) {
                ToastUtil.showShort(mContext, "认证信息已上传");
                Intent intent = new Intent();// 带回数据
                setResult(Constants.TITLECERT_TO_MYAUTH_RESULT_CODE, intent);
                finish();
            }
        }
        // A title record fills the form. A non-null img_url becomes mPicUrl, so a resubmit without
        // a new photo reuses the stored image. If the title, code or image is non-null, the record
        // counts as already submitted and resubmit replaces submit.
        if (o instanceof CrZCInfo) {
            CrZCInfo info = (CrZCInfo) o;
            mSpinner.setText(info.title);
            mEtNumber.setText(info.code);
            mTvName.setText(info.username);
            mTvRealName.setText(info.name);
            if (info.img_url == null) {
                mIvAdd.setVisibility(View.VISIBLE);
                mIvCredentials.setVisibility(View.GONE);
            } else {
                mPicUrl = info.img_url;
                DisplayImageOptions options = BitmapUtil.getOptions(
                        R.mipmap.icon_add, R.mipmap.icon_add,
                        R.mipmap.icon_add);
                ImageLoader.getInstance().displayImage(info.img_url, mIvCredentials,
                        options);
                mIvAdd.setVisibility(View.GONE);
            }
            if (info.title != null || info.code != null || info.img_url != null) {
                mTvReSubmit.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
            }
            List<Dict> list = info.list;
            ArrayList<String> listStr = new ArrayList<>();
            // The spinner choices skip list index 0: a list of four entries gives three choices,
            // and an empty list gives none.
            for (int i = 1; i < list.size(); i++) {
                listStr.add(list.get(i).getContent());
            }
            mSpinner.setData(listStr);
            return;
        }
        // Handled like the title record, with zyzg as the spinner text.
        if (o instanceof CrZYZGInfo) {
            CrZYZGInfo info = (CrZYZGInfo) o;
            mSpinner.setText(info.zyzg);
            mEtNumber.setText(info.code);
            mTvName.setText(info.username);
            mTvRealName.setText(info.name);
            if (info.img_url == null) {
                mIvAdd.setVisibility(View.VISIBLE);
                mIvCredentials.setVisibility(View.GONE);
            } else {
                mPicUrl = info.img_url;
                DisplayImageOptions options = BitmapUtil.getOptions(
                        R.mipmap.icon_add, R.mipmap.icon_add,
                        R.mipmap.icon_add);
                ImageLoader.getInstance().displayImage(info.img_url, mIvCredentials,
                        options);
                mIvAdd.setVisibility(View.GONE);
            }
            if (info.zyzg != null || info.code != null || info.img_url != null) {
                mTvReSubmit.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
            }
            List<Dict> list = info.list;
            ArrayList<String> listStr = new ArrayList<>();
            for (int i = 1; i < list.size(); i++) {
                listStr.add(list.get(i).getContent());
            }
            mSpinner.setData(listStr);
            return;
        }
        // An enterprise record is shown read-only. Status "0" reads 认证中 (in progress) and "1"
        // reads 认证通过 (approved); other values leave the status view unchanged. Both buttons are
        // hidden, the inputs disabled and the picture frame made unclickable.
        if (o instanceof CrEnterpriseInfo) {
            CrEnterpriseInfo info = (CrEnterpriseInfo) o;
            mEtCompanyName.setText(info.company_name);
            mEtNumber.setText(info.company_code);
            mTvName.setText(info.username);
            if (info.status.equals("0")) {
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText("认证中");
            } else if (info.status.equals("1")) {
                mTvStatus.setText("认证通过");
                mTvStatus.setVisibility(View.VISIBLE);
            }
            if (info.img_url == null) {
                mIvAdd.setVisibility(View.VISIBLE);
                mIvCredentials.setVisibility(View.GONE);
            } else {
                mPicUrl = info.img_url;
                DisplayImageOptions options = BitmapUtil.getOptions(
                        R.mipmap.icon_add, R.mipmap.icon_add,
                        R.mipmap.icon_add);
                ImageLoader.getInstance().displayImage(info.img_url, mIvCredentials,
                        options);
                mIvAdd.setVisibility(View.GONE);
            }
            mTvSubmit.setVisibility(View.GONE);
            mTvReSubmit.setVisibility(View.GONE);
            mEtCompanyName.setEnabled(false);
            mEtNumber.setEnabled(false);
            mFlCredentials.setClickable(false);
            return;
        }
        // The qualification record also fills the validity input and keeps its level list in
        // mLevelList for sendCrInfo.
        if (o instanceof CrQualificationInfo) {
            CrQualificationInfo info = (CrQualificationInfo) o;
            mEtNumber.setText(info.code);
            mTvName.setText(info.username);
            mTvRealName.setText(info.name);
            mEtValidity.setText(info.valibleTime);
            if (info.img_url == null) {
                mIvAdd.setVisibility(View.VISIBLE);
                mIvCredentials.setVisibility(View.GONE);
            } else {
                mPicUrl = info.img_url;
                DisplayImageOptions options = BitmapUtil.getOptions(
                        R.mipmap.icon_add, R.mipmap.icon_add,
                        R.mipmap.icon_add);
                ImageLoader.getInstance().displayImage(info.img_url, mIvCredentials,
                        options);
                mIvAdd.setVisibility(View.GONE);
            }
            if (info.level != null || info.code != null || info.img_url != null) {
                mTvReSubmit.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
            }
            mLevelList = info.list;
            ArrayList<String> listStr = new ArrayList<>();
            // The stored level is a value, so the loop finds the entry with that value and shows
            // its content, the reverse of the mapping in sendCrInfo. A level that matches only
            // index 0, or no entry, leaves the spinner text unchanged.
            for (int i = 1; i < mLevelList.size(); i++) {
                listStr.add(mLevelList.get(i).getContent());
                if (mLevelList.get(i).getValue().equals(info.level)) {
                    mSpinner.setText(mLevelList.get(i).getContent());
                }

            }
            mSpinner.setData(listStr);
            return;
        }
    }
}
