/*
 * Drives the personal tab: it shows the login state and avatar, gates entries that need a session,
 * opens other screens, handles logout and displays a version check. initData reads everything from
 * SettingHelper and redraws the header. It runs from init, from onResume when needRefresh is set,
 * after a successful login result and after logout. onClick branches on which injected view was
 * tapped, and update renders the APPVersionInfo that follows the version request made in initData.
 */
package hc.android.bdtgapp.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.act.AboutActivity;
import hc.android.bdtgapp.act.LoginActivity;
import hc.android.bdtgapp.act.MessagesActivity;
import hc.android.bdtgapp.act.MyAuthenticateActivity;
import hc.android.bdtgapp.act.MyMessActivity;
import hc.android.bdtgapp.act.StandardSpecificationActivity;
import hc.android.bdtgapp.act.TenderActivity;
import hc.android.bdtgapp.act.WebdetActivity;
import hc.android.bdtgapp.application.Constants;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.http.HcData;
import hc.android.bdtgapp.info.APPVersionInfo;
import hc.android.bdtgapp.service.AutoUpdateService;
import hc.android.bdtgapp.utils.BitmapUtil;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;
import hc.android.bdtgapp.view.CircularImage;

import java.util.Observable;

public class MyFrag extends BaseFragment {
	@InjectView(R.id.top_title) TextView top_title;
	@InjectView(R.id.my_myll) LinearLayout my_myll;
	
	@InjectView(R.id.my_zmll) LinearLayout my_zmll;
	@InjectView(R.id.tv_type_text) TextView mUserTypeText;
	@InjectView(R.id.my_rzll) LinearLayout my_rzll;
	@InjectView(R.id.my_aboutll) LinearLayout my_aboutll;
	@InjectView(R.id.my_bbll) LinearLayout my_bbll;
	@InjectView(R.id.my_xxll) LinearLayout my_xxll;
	@InjectView(R.id.standard_specification_ll) LinearLayout mLlStandardSpecification;
	@InjectView(R.id.btn_outlogin) Button btn_outlogin;

	@InjectView(R.id.my_xx3) LinearLayout my_xx3;
	@InjectView(R.id.my_xx4) LinearLayout my_xx4;
	@InjectView(R.id.my_xx5) LinearLayout my_xx5;
	@InjectView(R.id.img_userpic) ImageView img_userpic;
	@InjectView(R.id.img_userpic1) CircularImage img_userpic1;
	@InjectView(R.id.tv_userpic) TextView tv_userpic;
	@InjectView(R.id.login_top) LinearLayout login_top;
	@InjectView(R.id.tv_version) TextView mTvVersion;
	/**
	 * When true, the next onResume clears it before rebuilding the header, so one setting yields
	 * one refresh.
	 */
	public boolean needRefresh = false;
	String mUserType;
	@Optional
	@Override
	public void init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.init(inflater, container, savedInstanceState);
		top_title.setText("我的");

		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_my;

	}


	/**
	 * Logged in needs all three: the flag, a non-null token and a token longer than one character.
	 * After logout the token is "" and the flag false, so the else branch runs.
	 */
	public void initData() {
		if (SettingHelper.isLogin(HCApplication.getInstance())&&
				SettingHelper.getSessiontoken(HCApplication.getInstance()) != null &&
				SettingHelper.getSessiontoken(HCApplication.getInstance()).length()>1 ) {
			img_userpic.setVisibility(View.GONE);
			img_userpic1.setVisibility(View.VISIBLE);
			tv_userpic.setText(SettingHelper.getNickname(HCApplication.getInstance()));

			btn_outlogin.setVisibility(View.VISIBLE);
			DisplayImageOptions displayOptions;
			ImageLoader loader;
			String face=SettingHelper.getFace(HCApplication.getInstance());

			// 加载头像
			loader = ImageLoader.getInstance();
			int head= R.mipmap.header_no2;
			// The same drawable fills all three option slots; displayImage then loads the stored
			// face URL into the circular avatar.
			displayOptions = BitmapUtil.getOptions(head, head, head);
			loader.displayImage(face,img_userpic1, displayOptions);

		} else {
		    img_userpic.setImageResource(R.mipmap.header_no2);
			tv_userpic.setText("你还没有登录，点击登录");
			img_userpic.setVisibility(View.VISIBLE);
			img_userpic1.setVisibility(View.GONE);
			btn_outlogin.setVisibility(View.GONE);
		}
		// This method ignores the result; update shows the comparison when an APPVersionInfo
		// arrives.
		HcData.getInstance().getAppVersion();
		// Hidden by default; only stored type "2" or "3" shows it, each with its own label. A type
		// of "" (after logout) keeps it hidden, and a null type leaves mUserType at its previous
		// value.
		my_zmll.setVisibility(View.GONE);
		if (SettingHelper.getUserType(HCApplication.getInstance())!=null){
			mUserType=SettingHelper.getUserType(HCApplication.getInstance());
			if (SettingHelper.getUserType(HCApplication.getInstance()).equals("2")||SettingHelper.getUserType(HCApplication.getInstance()).equals("3")){
				my_zmll.setVisibility(View.VISIBLE);
				if (mUserType.equals("2")){
					mUserTypeText.setText("我的招募");
				}else if (mUserType.equals("3")){
					mUserTypeText.setText("我的应募");
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers before the optional refresh, so the fragment is listening by the time initData
		// requests the app version.
		HcData.getInstance().addObserver(this);
		if(needRefresh){
			needRefresh=false;
			initData();
		}
	}

	@OnClick({R.id.img_userpic1, R.id.img_userpic, R.id.my_rzll, R.id.my_aboutll,
			R.id.my_xxll, R.id.btn_outlogin, R.id.my_bbll,
			R.id.login_top, R.id.tv_userpic, R.id.my_xx3, R.id.standard_specification_ll,
			R.id.my_xx4, R.id.my_xx5, R.id.my_myll,R.id.my_zmll})
	public void onClick(View v) {
		// Views are matched by identity with the injected fields; img_userpic1, login_top,
		// tv_userpic and my_xxll have no branch, and the my_xx3 branch is empty, so those taps do
		// nothing.
		if (v == img_userpic) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			// Started for a result so onActivityResult can redraw the header when login reports
			// success.
			startActivityForResult(intent,Constants.MYFRAG_TO_LOGINACT_REQUEST_CODE);
		}else if(v == my_rzll){
			// Same three-part login test as initData. Without a session this branch and my_myll
			// open LoginActivity with plain startActivity, so returning from it does not reach
			// onActivityResult.
			if(SettingHelper.isLogin(HCApplication.getInstance())&&
					SettingHelper.getSessiontoken(HCApplication.getInstance()) != null&&
					SettingHelper.getSessiontoken(HCApplication.getInstance()).length()>1){
				Intent intent = new Intent(getActivity(), MyAuthenticateActivity.class);
				startActivityForResult(intent,Constants.MYFRAG_TO_ATTRS_REQUEST_CODE);
			}else{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
        }else if(v == my_aboutll){
           startActivity(new Intent(getActivity(), AboutActivity.class));
        }else if(v == my_myll){
			if(SettingHelper.isLogin(HCApplication.getInstance())&&
					SettingHelper.getSessiontoken(HCApplication.getInstance()) != null&&
					SettingHelper.getSessiontoken(HCApplication.getInstance()).length()>1){
				Intent i=new Intent(getActivity(), MessagesActivity.class);
				i.putExtra("token",SettingHelper.getSessiontoken(getActivity().getApplicationContext()));
				startActivity(i);
		   	}else{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
         }else if(v == my_zmll){
			Intent i=new Intent(getActivity(), MyMessActivity.class);
			// Sends the label's displayed text, not the "2"/"3" code kept in mUserType.
			i.putExtra("user_type",mUserTypeText.getText().toString());
			startActivity(i);
		}else if(v == my_xx3){
			
		}else if(v == my_xx4){
			
			startActivity(new Intent(getActivity(), WebdetActivity.class)
					.putExtra("url", "file:///android_asset/html/listMod.html")
					.putExtra("top", "标准规范"));
			
		}else if(v == my_xx5){
			startActivity(new Intent(getActivity() , TenderActivity.class));
		}else if(v == btn_outlogin){
			//退出登录
			showLogoutDialog();
		} else if(v == mLlStandardSpecification) { //--标准规范
			startActivity(new Intent(getActivity(), StandardSpecificationActivity.class));
		} else if(v == my_bbll){
			Intent intent = new Intent(getActivity(), AutoUpdateService.class);
			intent.putExtra("url", HcData.getInstance().checkVersionInfo());
			getActivity().startService(intent);
		}

	}
	/**
	 * Shared by both dialog buttons; only the positive button acts, and any other value just lets
	 * the dialog close.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出登录
				logout();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};

	private void showLogoutDialog() {

		AlertDialog isExit = new AlertDialog.Builder(getActivity()).create();
		// 设置对话框内容
		isExit.setMessage("\r\n确定退出？\r\n");
		// 添加按钮
		isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
		isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
		// 显示对话框
		isExit.show();

	}

	/**
	 * Clears the login flag and overwrites each stored credential with "", then calls initData so
	 * the header switches to the logged-out state at once.
	 */
	private void logout() {
		SettingHelper.setLoginState(getActivity(), false);
		SettingHelper.setAccount(getActivity(), "");
		SettingHelper.setPassword(getActivity(), "");
		SettingHelper.setNickname(getActivity(), "");
		SettingHelper.setSessiontoken(getActivity(), "");
		SettingHelper.setUserType(getActivity(), "");
		initData();
	}


	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof ErrorData) {
			ErrorData errorData = (ErrorData) data;
		}else if(data instanceof APPVersionInfo){
			APPVersionInfo info=(APPVersionInfo)data;
			// Dots are stripped and the digits compared as integers, e.g. server "1.2.3" gives 123
			// against app "1.2.0" giving 120, so the newer version is shown. Both strings must be
			// all digits once the dots are removed, or parseInt throws.
			if (!"".equals(info.version)) {
				String str1=info.version.replace(".", "");//获取服务器当前版本
				String str2= StrUtil.URLEncode(HCApplication.getInstance().getAppVersion()).replace(".", "");//获取手机当前版本
				if(Integer.parseInt(str1)>Integer.parseInt(str2)){
					mTvVersion.setText("当前版本:v"+StrUtil.URLEncode(HCApplication.getInstance().getAppVersion()) + "\t最新版本:" + info.version);
				}else{
					mTvVersion.setText("当前版本:v"+StrUtil.URLEncode(HCApplication.getInstance().getAppVersion()) + "\t无需更新");
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a login started from img_userpic that returns the login result code triggers the
		// refresh; the authentication request code is not handled here.
		if(requestCode==Constants.MYFRAG_TO_LOGINACT_REQUEST_CODE&&resultCode==Constants.LOGINACT_TO_MYFRAG_RESULT_CODE){
			initData();
		}
	}
}
