/*
 * Builds GET URLs for the app's account, verification, profile-certification, recruitment and news
 * endpoints, hands each to a shared client, and parses the JSON replies into result objects. Each
 * public send or get method picks an inner AbstractHttp subclass whose parseJson maps the reply to
 * one result type and passes it to postView. postView queues the result on mHandler, which
 * delivers it to the single listener held in mEnvRespose. Callers reach the one eagerly built
 * instance through getRequest and register a listener with setEnvRespose before results arrive; a
 * missing listener drops the results.
 */
package hc.android.bdtgapp.http;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.info.APPVersionInfo;
import hc.android.bdtgapp.info.AuthInfo;
import hc.android.bdtgapp.info.BindLogin;
import hc.android.bdtgapp.info.CertificationInfoList;
import hc.android.bdtgapp.info.CrEnterpriseInfo;
import hc.android.bdtgapp.info.CrQualificationInfo;
import hc.android.bdtgapp.info.CrZCInfo;
import hc.android.bdtgapp.info.CrZYZGInfo;
import hc.android.bdtgapp.info.IndustyNewsInfo;
import hc.android.bdtgapp.info.RLogin;
import hc.android.bdtgapp.info.RSuc;
import hc.android.bdtgapp.info.RXxData;
import hc.android.bdtgapp.info.ZmxqData;
import hc.android.bdtgapp.utils.LOG;
import hc.android.bdtgapp.utils.SettingHelper;
import hc.android.bdtgapp.utils.StrUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送HTTP请求
 */
public class HcHttpRequest {
	private static final String TAG = "HcHttpRequest";

	/**
	 * Read once when the class loads, from the system property hc.backend.url with a fixed
	 * fallback; every endpoint path is appended straight to it, so any override must end with a
	 * slash.
	 */
	public static final String EXTERNAL_URL = System.getProperty("hc.backend.url", "http://203.0.113.18:8082/");	// 外网请求URL

	/**
	 * These codes are copied into a request's reqCode and back into its result so the listener can
	 * tell which call answered; they are not unique per method, since req_Check tags several
	 * different requests.
	 */
	public static final int req_Login = 0;		// 登录
	public static final int req_Register = 1;	// 注册
	public static final int req_Check = 2;		// 注册绑定手机验证码
	public static final int req_Check_FindBack = 3;		// 设置新密码找回绑定手机验证码
	public static final int req_BindPhoneNum = 4;		// 绑定
	public static final int req_GetPhoneSMS = 60;		// 获取手机短信
	public static final int req_CheckPhoneSMS = 61;		// 校验手机短信
	public static final int req_GetPWBACK = 62;	// 找回密码
	public static final int req_GetXx = 113;	// 获取消息数据

    /**
     * Every request object built below is passed to this client's execute.
     */
    private AbstractHcHttpClient mClient;
	/**
	 * Single shared listener, read when a result is posted rather than when the request was sent,
	 * so replacing it redirects any replies still outstanding.
	 */
	private IHttpRespose mEnvRespose;

	/**
	 * Eager singleton; building it also creates mHandler, whose no-argument Handler binds to the
	 * Looper of whichever thread first loads this class, so that thread must have one (for example
	 * the main thread).
	 */
	static final HcHttpRequest mRequest = new HcHttpRequest();

	public static HcHttpRequest getRequest() {
		return mRequest;
	}

	private HcHttpRequest() {
		mClient = new DefaultClient();
	}

	/**
	 * Encodes with UTF-8 form rules, for example "a b&c" becomes "a+b%26c"; if the encoding is
	 * rejected the input is returned unchanged.
	 */
	public static String URLEncode(String str) {
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	/**
	 * Replaces the one listener; there is no list, so a second caller's listener displaces the
	 * first.
	 */
	public void setEnvRespose(IHttpRespose r) {
		mEnvRespose = r;
	}

	/**
	 * Packs the request code, error code and message into a what=400 Message and runs
	 * handleMessage directly on the calling thread, which turns it into an ErrorData and queues it
	 * through postView.
	 */
	private void sendErrorData(int reqCode, int errorCode, String errorMsg) {
		Message m = new Message();
		m.what = 400;
		m.arg1 = reqCode;
		m.arg2 = errorCode;
		m.obj = errorMsg;

		mHandler.handleMessage(m);
	}

	/**
	 * Handles only what=400, rebuilding an ErrorData from arg1, arg2 and obj; any other message
	 * code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400: {
				ErrorData data = new ErrorData();
				data.reqCode = msg.arg1;
				data.errorCode = msg.arg2;
				data.errorMsg = (String) msg.obj;
				postView(data, mEnvRespose);
				break;
			}
			}
		}
	};

	/**
	 * With a null listener the result is discarded; otherwise notify runs later on mHandler's
	 * thread, so listeners may touch UI state only if that thread is the main one.
	 */
	private void postView(final Object category, final IHttpRespose respose) {
		if (respose == null)
			return;

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				respose.notify(category);
			}
		});
	}
	/**
	 * Reply goes to Vercode, which prefers the error_code nested inside result over the top-level
	 * one.
	 */
	public void sendVercode(String vaule){
		String url = EXTERNAL_URL + "app/getVercode";
		url += ("?mobile=" + vaule);
		
		LOG.D(TAG, url);

		HcHttpGet httpGet = new HcHttpGet(url);
		Vercode data = new Vercode(httpGet);
		data.reqCode = req_Check;
		mClient.execute(data);
	
	}

	/**
	 * The numeric type is appended as its decimal text in vertype; the mobile value is not encoded
	 * and must already be URL-safe.
	 */
	public void sendGetPhoneSMS(String vaule,int type) {
		String url = EXTERNAL_URL + "app/getVerCode";
		url += ("?mobile=" + vaule);
		url += "&vertype=" + type;
		LOG.D(TAG, url);

		HcHttpGet httpGet = new HcHttpGet(url);
		Status data = new Status(httpGet);
		data.reqCode = req_GetPhoneSMS;
		mClient.execute(data);
	}
	
	/**
	 * Only mobile and password pass through URLEncode; the code, device and user-type values are
	 * appended as given.
	 */
	public void sendRegister(String username, String password, String code,String deviceType,String deviceToken,String userType) {
		String url = EXTERNAL_URL + "app/register";
		url +=  ("?mobile=" + HcHttpRequest.URLEncode(username));
		url +=  ("&password=" + HcHttpRequest.URLEncode(password));
		url +=  ("&vercode=" + code);
		url +=  ("&deviceType=" + deviceType);
		url +=  ("&deviceToken=" + deviceToken);
		url +=  ("&userType=" + userType);
		
		// the full url carries the password, so only the endpoint is logged
		LOG.D(TAG, EXTERNAL_URL + "app/register");
		HcHttpGet httpGet = new HcHttpGet(url);
		Status data = new Status(httpGet);
		data.reqCode = req_Register;
		mClient.execute(data);
	}
	
	/**
	 * The reply is parsed as an RLogin by Login; only the password is encoded, so the remaining
	 * values must already be URL-safe.
	 */
	public void sendBindtpl(String name,String userPic,String siondiv,String mobile,String vercode, String password,String userType,String loadType) {
		String url = EXTERNAL_URL + "app/bindtpl";
		url +=  ("?name=" + name);
		url +=  ("&userPic=" + userPic);
		url +=  ("&siondiv=" + siondiv);
		url +=  ("&mobile=" + mobile);
		url +=  ("&vercode=" + vercode);
		url +=  ("&password=" + HcHttpRequest.URLEncode(password));
		url +=  ("&userType=" + userType);
		url +=  ("&loadType=" + loadType);
		
		HcHttpGet httpGet = new HcHttpGet(url);
		Login data = new Login(httpGet);
		mClient.execute(data);
	}

	/**
	 * Same query shape as registration but against resetpwd; the Status result is tagged
	 * req_Register.
	 */
	public void sendResetPwd(String username, String password, String code) {
		String url = EXTERNAL_URL + "app/resetpwd";
		url +=  ("?mobile=" + HcHttpRequest.URLEncode(username));
		url +=  ("&password=" + HcHttpRequest.URLEncode(password));
		url +=  ("&vercode=" + code);
		// the full url carries the password, so only the endpoint is logged
		LOG.D(TAG, EXTERNAL_URL + "app/resetpwd");

		HcHttpGet httpGet = new HcHttpGet(url);
		Status data = new Status(httpGet);
		data.reqCode = req_Register;
		mClient.execute(data);
	}

	/**
	 * Same endpoint as sendVercode, but the reply goes through Status, which reads error_code from
	 * the top level of the JSON.
	 */
	public void sendCheck(String vaule) {
		String url = EXTERNAL_URL + "app/getVercode";
		url += ("?mobile=" + vaule);

		LOG.D(TAG, url);

		HcHttpGet httpGet = new HcHttpGet(url);
		Status data = new Status(httpGet);
		data.reqCode = req_Check;
		mClient.execute(data);
	}
	
	/**
	 * Parsed by Zmxq into a ZmxqData; the id is appended unencoded.
	 */
	public void getZmxq(String id){
		String url = EXTERNAL_URL + "task/recruitDetail";
		url += ("?id=" + id);
		// logged before the session token is appended
		LOG.D(TAG, url);
		url +=   ("&token=" + SettingHelper.getSessiontoken(HCApplication.getInstance()));
		
		HcHttpGet httpGet = new HcHttpGet(url);
		Zmxq data = new Zmxq(httpGet);
		mClient.execute(data);
	}
	
	/**
	 * No token is sent; the reply becomes an IndustyNewsInfo.
	 */
	public void getIndustyNewsInfo(String id){
		String url = EXTERNAL_URL + "task/industrydetail";
		url += ("?id=" + id);
		
		LOG.D(TAG, url);
		HcHttpGet httpGet = new HcHttpGet(url);
		IndustyNews data = new IndustyNews(httpGet);
		mClient.execute(data);
	}
	/**
	 * Turns a news-detail reply into an IndustyNewsInfo, taking each field from result.data.
	 */
	public class IndustyNews extends AbstractHttp{

		public IndustyNews(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			RSuc r = new RSuc();
			JSONObject result;
			JSONObject jobj = new JSONObject(jsonData);
			r.base = jobj.optString("base");
			r.error_code = jobj.getInt("error_code");
			r.reason = jobj.optString("reason");
			// result is read as text and parsed again, so it must hold a JSON object; getString
			// and getInt throw JSONException when result or error_code is absent.
			result = new JSONObject(jobj.getString("result"));

			IndustyNewsInfo industyNewsInfo = new IndustyNewsInfo();
			
			industyNewsInfo.setTitle(result.getJSONObject("data").optString("contentTile"));
			industyNewsInfo.setPictureUrl(result.getJSONObject("data").optString("picture"));
			industyNewsInfo.setId(result.getJSONObject("data").optString("id"));
			// The page link is built locally from the returned id, for example id 42 gives
			// EXTERNAL_URL followed by xwzx/html/industryDetail.html?id=42.
			industyNewsInfo.setContentUrl(EXTERNAL_URL+"xwzx/html/industryDetail.html?id="+result.getJSONObject("data").optString("id"));
			industyNewsInfo.setDate(result.getJSONObject("data").optString("newsDate"));
			industyNewsInfo.setSource(result.getJSONObject("data").optString("source"));
			industyNewsInfo.setData(result.getJSONObject("data").optString("content"));
			postView(industyNewsInfo, mEnvRespose);
			
		}}
	
	/**
	 * Only the password is encoded; the reply becomes an RLogin tagged req_Login.
	 */
	public void sendLoginCmd(String username, String pwd,String deviceType ,String deviceToken) {
		String url = EXTERNAL_URL + "app/login";
		url += ("?mobile=" + username);
		url += ("&password=" + HcHttpRequest.URLEncode(pwd));
		url += ("&deviceType=" + deviceType);
		url += ("&deviceToken=" + deviceToken);
		// the full url carries the password, so only the endpoint is logged
		LOG.D(TAG, EXTERNAL_URL + "app/login");

		HcHttpGet httpGet = new HcHttpGet(url);

		Login data = new Login(httpGet);
		data.reqCode = req_Login;
		mClient.execute(data);
	}
	
	/**
	 * Generic parser for replies that carry only a status, used by most submit calls.
	 */
	private class Status extends AbstractHttp {
		public int data2;

		public Status(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			RSuc r = new RSuc();
			JSONObject result;
			JSONObject jobj = new JSONObject(jsonData);
			// Takes the early branch when result is JSON null, missing, or exactly the text {};
			// otherwise result must parse as an object or JSONException propagates before anything
			// is posted.
			if (!(jobj.isNull("result")||jobj.getString("result").equals("{}"))) {
				result = new JSONObject(jobj.getString("result"));
			}else{
				r.base = jobj.optString("base");
				r.error_code = jobj.getInt("error_code");
				r.reason = jobj.optString("reason");
				r.reqCode = reqCode;
				r.data2 = data2;
				postView(r, mEnvRespose);
				return;
			}
			// Both branches post an RSuc with the same top-level fields; the only difference is
			// the result check above.
			r.reqCode = this.reqCode;
			r.data2 = data2;
			r.base = jobj.optString("base");
			r.error_code = jobj.getInt("error_code");
			r.reason = jobj.optString("reason");
			postView(r, mEnvRespose);
		}
	}
	
	private class Vercode extends AbstractHttp{
		public int data2;

		public Vercode(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			RSuc r = new RSuc();
			JSONObject jobj = new JSONObject(jsonData);
			JSONObject result;
			// For {"result":{"error_code":0}} the posted code is 0 from inside result; with result
			// absent or null it falls back to the top-level error_code.
			if (!jobj.isNull("result")) {
				result = new JSONObject(jobj.getString("result"));
			}else{
				r.error_code = jobj.getInt("error_code");
				r.reqCode = reqCode;
				r.data2 = data2;
				postView(r, mEnvRespose);
				return;
			}
			r.error_code = result.getInt("error_code");
			r.reqCode = this.reqCode;
			r.data2 = data2;
			postView(r, mEnvRespose);
		}
	}

	/**
	 * Hands the whole reply text to the RLogin constructor and tags the result with this request's
	 * code.
	 */
	private class Login extends AbstractHttp {
		public Login(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			RLogin r = new RLogin(jsonData);
			r.reqCode = this.reqCode;
			postView(r, mEnvRespose);
		}
	}
	
	/**
	 * Same pattern as Login but builds a BindLogin, used for the third-party login reply.
	 */
	private class FastBindLogin extends AbstractHttp {
		public FastBindLogin(HttpUriRequest req) {			
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			BindLogin r = new BindLogin(jsonData);
			r.reqCode = this.reqCode;
			postView(r, mEnvRespose);
		}
	}
	
	/**
	 * Assembles a ZmxqData from three places: result.tkModel for the title, result.data for most
	 * fields, and result itself for the *name fields.
	 */
	private class Zmxq extends AbstractHttp {
		public Zmxq(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			RSuc r = new RSuc();
			JSONObject result;
			JSONObject jobj = new JSONObject(jsonData);

			r.base = jobj.optString("base");
			r.error_code = jobj.getInt("error_code");
			r.reason = jobj.optString("reason");
			result = new JSONObject(jobj.getString("result"));

			ZmxqData zmxqData = new ZmxqData();
			zmxqData.setTitle(result.getJSONObject("tkModel").optString("taskTitle"));
			zmxqData.setXc(result.getJSONObject("data").optString("gzfw"));
			zmxqData.setZy(result.optString("zyyqname"));
			zmxqData.setZc(result.optString("zcname"));
			zmxqData.setZmjs(result.optString("zmjsname"));
			zmxqData.setZyzg(result.getJSONObject("data").optString("zyzg"));
			zmxqData.setZwxz(result.optString("zwxzname"));
			zmxqData.setJzrq(result.getJSONObject("data").optString("subtime"));
			// optString yields an empty string for missing keys, so start X and end Y give "X~Y",
			// and both missing give "~".
			zmxqData.setYjsj(result.getJSONObject("data").optString("adStartDate")
					+ "~" + result.getJSONObject("data").optString("adEndDate"));
			zmxqData.setDescription(result.getJSONObject("data")
					.optString("gwms"));
			zmxqData.setPrflg(result.getJSONObject("data")
					.optString("prflg"));
			postView(zmxqData, mEnvRespose);
		}
	}
	
	/**
	 * Passes the message-list reply whole to RXxData and tags it req_GetXx.
	 */
	private class Xx extends AbstractHttp {
		public Xx(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			RXxData r = new RXxData(jsonData);
			r.reqCode = this.reqCode;
			postView(r, mEnvRespose);
		}
	}
	
	/**
	 * The argument is the session token; the reply is parsed by Xx.
	 */
	public void sendtoken(String vaule) {
		String url = EXTERNAL_URL + "app/msgList";
		url += ("?token=" + vaule);

		// the full url carries the token, so only the endpoint is logged
		LOG.D(TAG, EXTERNAL_URL + "app/msgList");

		HcHttpGet httpGet = new HcHttpGet(url);
		Xx data = new Xx(httpGet);
		data.reqCode = req_GetXx;
		mClient.execute(data);
	}
	
	/**
	 * deviceType is fixed at 1 and the other values are appended unencoded; the reply becomes a
	 * BindLogin.
	 */
	public void sendFastLoginCmd(int type,String account,String nickname,String face,String devid) {
		String url = EXTERNAL_URL+"app/login";
		url +=  ("?loadType=" + type);
		url +=  ("&account=" + account);
		url +=  ("&nickname=" + nickname);
		url +=  ("&face=" + face);
		url +=  ("&deviceToken=" + devid);
		url +=  ("&deviceType=1");

		LOG.D(TAG, url);

		HcHttpGet httpGet = new HcHttpGet(url);
		FastBindLogin data = new FastBindLogin(httpGet);
		mClient.execute(data);
	}
	
	/**
	 * Sends the OS release and app version, each run through StrUtil.URLEncode, as a plain
	 * HttpGet; the APPVersionInfo result is tagged req_Login.
	 */
	public void getVersion(){
		String url = EXTERNAL_URL + "app/vcheck?appid=&ptype=1&sversion="
				+ StrUtil.URLEncode(Build.VERSION.RELEASE) + "&appver"+ "="
				+ StrUtil.URLEncode(HCApplication.getInstance().getAppVersion());
		HttpGet httpGet = new HttpGet(url);
		VersionInfomation data = new VersionInfomation(httpGet);
		data.reqCode = req_Login;
		mClient.execute(data);
	}
	/**
	 * Passes the version-check reply whole to APPVersionInfo.
	 */
	private class VersionInfomation extends AbstractHttp {
		public VersionInfomation(HttpUriRequest req) {			
			super(mClient, req, mHandler);
		}

		@Override
		public void parseJson(String jsonData) throws JSONException {
			APPVersionInfo r = new APPVersionInfo(jsonData);
			r.reqCode = this.reqCode;
			postView(r, mEnvRespose);
		}
	}
	
	
	//用于个人中心信息更新
	public void setAuthInfo(String token, String name, String idCard, String idpic, String idpicDown){
		// The path already ends in "?", so token starts the query without a separator; name and
		// idCard are encoded, the picture values are not.
		String url = EXTERNAL_URL + "my/setAuth?";
			   url += "token="+token;
			   url +="&name="+HcHttpRequest.URLEncode(name);
			   url +="&idCard="+HcHttpRequest.URLEncode(idCard);
			   url +="&idpic="+idpic;
			   url +="&idpicDown="+idpicDown;
		HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
		   data.reqCode = req_Check;
		   mClient.execute(data);
	}
	
	/**
	 * Same pattern as setAuthInfo against setCr_zc, encoding title and code; the Status result is
	 * tagged req_Check.
	 */
	public void setCrZCInfo(String token, String title, String code, String file){
		String url = EXTERNAL_URL + "my/setCr_zc?";
			   url += "token="+token;
			   url +="&title="+HcHttpRequest.URLEncode(title);
			   url +="&code="+HcHttpRequest.URLEncode(code);
			   url +="&file="+file;
		HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
		   data.reqCode = req_Check;
		   mClient.execute(data);
	}
	/**
	 * Encodes zyzg and code; file is appended as given.
	 */
	public void setCrZYZGInfo(String token, String zyzg, String code, String file){
		String url = EXTERNAL_URL + "my/setCr_zyzg?";
			   url += "token="+token;
			   url +="&zyzg="+HcHttpRequest.URLEncode(zyzg);
			   url +="&code="+HcHttpRequest.URLEncode(code);
			   url +="&file="+file;
		HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
		   data.reqCode = req_Check;
		   mClient.execute(data);
	}
	/**
	 * Company certification; name and code are encoded, idpic is not.
	 */
	public void setCrCrEnterPriseInfo(String token, String name, String code, String idpic){
		String url = EXTERNAL_URL + "my/setCompAuth?";
			   url += "token="+token;
			   url +="&name="+HcHttpRequest.URLEncode(name);
			   url +="&code="+HcHttpRequest.URLEncode(code);
			   url +="&idpic="+idpic;
		HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
		   data.reqCode = req_Check;
		   mClient.execute(data);
	}
	/**
	 * Encodes level, code and valibleTime; file is appended as given.
	 */
	public void setCrQualificationInfo(String token, String level, String code, String valibleTime, String file){
		String url = EXTERNAL_URL + "my/setCr_zzrz?";
			   url += "token="+token;
			   url +="&level="+HcHttpRequest.URLEncode(level);
			   url +="&code="+HcHttpRequest.URLEncode(code);
			   url +="&valibleTime="+HcHttpRequest.URLEncode(valibleTime);
			   url +="&file="+file;
		HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
		   data.reqCode = req_Check;
		   mClient.execute(data);
	}
	
	//用于个人中心查询
	public void getCertificationstatus(String token){
			// Reply becomes a CertificationInfoList via CertificationDate.
			String url = EXTERNAL_URL + "my/getStatus?";
					url += "token="+token;
			HcHttpGet httpGet = new HcHttpGet(url);
        	CertificationDate certificationDate = new CertificationDate(httpGet);
        	mClient.execute(certificationDate);
	}
	
	/**
	 * Each getter below pairs one endpoint with its own parser class, so the listener tells them
	 * apart by result type.
	 */
	public void getAuthInfo(String token){
		String url = EXTERNAL_URL + "my/getAuth?";
				 url += "token="+token;
		HcHttpGet httpGet = new HcHttpGet(url);
		  AuthDate authDate = new AuthDate(httpGet);
		  mClient.execute(authDate);
	}
	
	public void getCrZCInfo(String token){
		String url = EXTERNAL_URL + "my/getCr_zc?";
			   url += "token="+token;
		HcHttpGet httpGet = new HcHttpGet(url);
		CrZCDate crZCDate = new CrZCDate(httpGet);
		mClient.execute(crZCDate);
	}
	
	public void getCrZYZGInfo(String token){
		String url = EXTERNAL_URL + "my/getCr_zyzg?";
			   url += "token="+token;
		HcHttpGet httpGet = new HcHttpGet(url);
		CrZYZGDate crZYZGDate = new CrZYZGDate(httpGet);
		mClient.execute(crZYZGDate);
	}
	
	public void getCrEnterPriseInfo(String token){
		String url = EXTERNAL_URL + "my/getCompAuth?";
			   url += "token="+token;
		HcHttpGet httpGet = new HcHttpGet(url);
	  CrEnterPriseDate crEnterPriseDate = new CrEnterPriseDate(httpGet);
	  mClient.execute(crEnterPriseDate);
	}
	
	public void getCrQualificationInfo(String token){
		String url = EXTERNAL_URL + "my/getCr_zzrz?";
			   url += "token="+token;
		HcHttpGet httpGet = new HcHttpGet(url);
		CrQualificationDate crQualificationDate = new CrQualificationDate(httpGet);
		mClient.execute(crQualificationDate);
	}
	
	/**
	 * <p>Description:用于个人中心信息查询</p>
	 */
	private class CertificationDate extends AbstractHttp {
		/**
		 * Hands the whole reply to the CertificationInfoList constructor and posts it.
		 */
		public CertificationDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			CertificationInfoList certificationInfoList = new CertificationInfoList(jsonData);
			certificationInfoList.error_code = this.reqCode;
			postView(certificationInfoList, mEnvRespose);
		}
	}
	/**
	 * Each of the parsers from here on passes the whole reply to its info class constructor and
	 * copies reqCode into its req_code field.
	 */
	private class AuthDate extends AbstractHttp {
		public AuthDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			AuthInfo authInfo = new AuthInfo(jsonData);
			authInfo.req_code = this.reqCode;
			postView(authInfo, mEnvRespose);
		}
	}
	private class CrZCDate extends AbstractHttp {
		public CrZCDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			CrZCInfo crZCInfo = new CrZCInfo(jsonData);
			crZCInfo.req_code = this.reqCode;
			postView(crZCInfo, mEnvRespose);
		}
	}
	private class CrZYZGDate extends AbstractHttp {
		public CrZYZGDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			CrZYZGInfo crZYZGInfo = new CrZYZGInfo(jsonData);
			crZYZGInfo.req_code = this.reqCode;
			postView(crZYZGInfo, mEnvRespose);
		}
	}
	private class CrEnterPriseDate extends AbstractHttp {
		public CrEnterPriseDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			CrEnterpriseInfo crEnterpriseInfo = new CrEnterpriseInfo(jsonData);
			crEnterpriseInfo.req_code = this.reqCode;
			postView(crEnterpriseInfo, mEnvRespose);
		}
	}
	private class CrQualificationDate extends AbstractHttp {
		public CrQualificationDate(HttpUriRequest req) {
			super(mClient, req, mHandler);
		}
		@Override
		public void parseJson(String jsonData) throws JSONException {
			CrQualificationInfo crQualificationInfo = new CrQualificationInfo(jsonData);
			crQualificationInfo.req_code = this.reqCode;
			postView(crQualificationInfo, mEnvRespose);
		}
	}
	
	
	//提交报价
	public void sendRecruitPrice(String id, String token, String quote, String message){
		// quote and message are encoded, id and token are not; the Status result keeps whatever
		// reqCode the base class starts with, since none is set here.
		String url = EXTERNAL_URL + "task/price?";
		       url +="token=" + token;
		       url +="&id=" + id;
		       url +="&quote=" + HcHttpRequest.URLEncode(quote);
		       url +="&message=" + HcHttpRequest.URLEncode(message);
		       
		  HcHttpGet httpGet = new HcHttpGet(url);
		  Status data = new Status(httpGet);
	       mClient.execute(data);
	}
}
