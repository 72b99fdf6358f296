/*
 * Process-wide Observable facade over HcHttpRequest: screens call its methods to start requests
 * and register as observers to receive results. When created, the single instance registers itself
 * with the request layer as its response sink. notify then republishes whatever that layer
 * delivers to all observers. Every request method except checkVersionInfo forwards its arguments
 * unchanged to one HcHttpRequest call; checkVersionInfo only builds and returns a URL.
 */
package hc.android.bdtgapp.http;

import android.os.Build;

import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.utils.StrUtil;

import java.util.Observable;

public class HcData extends Observable implements IHttpRespose {
	private HcHttpRequest mRequest;
	/**
	 * Created eagerly at class load, so the first use of HcData also obtains HcHttpRequest's
	 * instance and wires this object into it.
	 */
	private static final HcData hcEnvData = new HcData();
	private HcData() {
		mRequest = HcHttpRequest.getRequest();
		mRequest.setEnvRespose(this);// 保证请求数据直接被本对象处理
	}

	public static final HcData getInstance() {
		return hcEnvData;
	}

	@Override
	public void notify(Object data) {
		// setChanged is required because Observable.notifyObservers does nothing unless the
		// changed flag is set, and it clears the flag afterwards.
		super.setChanged();
		super.notifyObservers(data);
	}

	public void getVercode(String phone,int vertype) {
		mRequest.sendGetPhoneSMS(phone, vertype);
	}
	
	public void sendCheck(String account){
		mRequest.sendCheck(account);
	}

	public void register(String account, String password, String code, String deviceType, String deviceToken,String userType) {
		mRequest.sendRegister(account, password, code, deviceType, deviceToken, userType);
	}

	public void bindtpl(String name, String userPic, String siondiv, String mobile, String vercode, String password,String userType,String loadType) {
		mRequest.sendBindtpl(name, userPic, siondiv, mobile, vercode, password, userType, loadType);
	}

	public void resetpwd(String account, String password, String code) {
		mRequest.sendResetPwd(account, password, code);
	}

	/**
	 * Issues the same sendCheck request as sendCheck, passing the mobile number as the account.
	 */
	public void getVercode2(String mobile) {
		mRequest.sendCheck(mobile);
	}

	public void login(String account, String pwd, String deviceType, String deviceToken) {
		mRequest.sendLoginCmd(account, pwd, deviceType, deviceToken);
	}

	public void token(String token) {
		mRequest.sendtoken(token);
	}

	public void getZmxq(String id) {
		mRequest.getZmxq(id);
	}

	public void getHyxq(String id) {
		mRequest.getIndustyNewsInfo(id);
	}

	public void fastLogin(int type,String account,String nickname,String face,String devid) {
		mRequest.sendFastLoginCmd(type, account, nickname, face, devid);
	}

	public void SendPrice(String subscribe_id, String token, String quote, String message) {
		mRequest.sendRecruitPrice(subscribe_id,token,quote,message);
	}
	
	public String checkVersionInfo(){
		// appid is sent empty and ptype is fixed at 1, while the OS release and app version are
		// URL-encoded. With release 9 and app version 1.2, the tail is
		// app/vcheck?appid=&ptype=1&sversion=9&appver=1.2.
		String uri = HcHttpRequest.EXTERNAL_URL + "app/vcheck?appid=&ptype=1&sversion="+StrUtil.URLEncode(Build.VERSION.RELEASE)+"&appver="+StrUtil.URLEncode(HCApplication.getInstance().getAppVersion());
		return uri;
	}
	/**
	 * Unlike checkVersionInfo, this actually sends the version request through HcHttpRequest.
	 */
	public void getAppVersion(){
		mRequest.getVersion();
	}
	
	public void sendAuthInfo(String token,String truename,String cardid,String cardimg,String cardbackimg){
		mRequest.setAuthInfo(token,truename,cardid,cardimg,cardbackimg);
	}
	
	public void sendCrZCInfo(String token,String zw,String zcid,String zcimg){
		mRequest.setCrZCInfo( token, zw, zcid, zcimg);
	}
	
	public void sendCrZYZGInfo(String token,String zgmc,String zgid,String zgimg){
		mRequest.setCrZYZGInfo( token, zgmc, zgid, zgimg);
	}
	
	public void sendCrEnterPriseInfo(String token,String company,String yyzzid,String yyzzimg){
		mRequest.setCrCrEnterPriseInfo( token, company, yyzzid, yyzzimg);
	}
	
	
	public void sendCrQualificationInfo(String token,String company,String zzmc,String zzid,String zzimg){
		mRequest.setCrQualificationInfo(token, company, zzmc, zzid, zzimg);
	}
	
	public void getCertificationStatus(String token){
		mRequest.getCertificationstatus(token);
	}
	
	public void getAuthInfo(String token){
		mRequest.getAuthInfo(token);
	}
	
	public void getCrZCInfo(String token){
		mRequest.getCrZCInfo(token);
	}
	
	public void getCrZYZGInfo(String token){
		mRequest.getCrZYZGInfo(token);
	}

	public void getCrEnterPriseInfo(String token) {
		mRequest.getCrEnterPriseInfo(token);
	}
	
	public void getCrQualificationInfo(String token){
		mRequest.getCrQualificationInfo(token);
	}
}
