/*
 * Holds app-wide constants: package names and app keys for third-party login, paired request and
 * result codes for startActivityForResult, and download status codes. Most fields are public
 * static but not final, so any code can reassign them. Only the final int download statuses are
 * compile-time constants that can serve as switch case labels.
 */
package hc.android.bdtgapp.application;

/**
 * 常量类,用到的常量
 *
 */

public class Constants {
    //QQ包名
    public static String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    //QQ的appid
    public static String APPID_QQ = "YOUR_QQ_APP_ID";
    //QQ的APPKEY
    public static String APPKEY_QQ = "YOUR_QQ_APP_KEY";
    //微信的APPID
    public static final String APPID_WECHAT = "YOUR_WECHAT_APP_ID";
    //微信的APPKEY
    public static final String APPKEY_WECHAT = "YOUR_WECHAT_APP_KEY";
    //微信包名
    public static String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Request and result codes count up from 11001, one pair per screen-to-screen flow. Receivers
     * check both codes, so every new value must differ from all the others here.
     */
    public static int LOGINACT_TO_MYFRAG_RESULT_CODE = 11001;
    public static int MYFRAG_TO_LOGINACT_REQUEST_CODE = 11002;
    public static int ATTRS_TO_MYFRAG_RESULT_CODE = 11003;
    public static int MYFRAG_TO_ATTRS_REQUEST_CODE = 11004;
    //请求码，招募详情跳转到报价界面
    public static int RECRUIT_TO_QUOTED_PRICE_REQUEST_CODE = 11005;
    //结果码，报价界面返回招募详情
    public static int QUOTED_PRICE_TO_RECRUIT_RESULT_CODE = 11006;
    /**
     * Each pair shares one flow between two screens, named source_TO_target, with the request code
     * sent and the result code returned.
     */
    public static int MYAUTH_TO_ATTES_REQUEST_CODE = 11007;
    public static int ATTES_TO_MYAUTH_RESULT_CODE = 11008;
    public static int MYAUTH_TO_TITLECERT_REQUEST_CODE = 11009;
    public static int TITLECERT_TO_MYAUTH_RESULT_CODE = 11010;
    //请求码，微信QQ登录跳转绑定手机号界面
    public static int THIRD_LOGIN_TO_BIND_PHONE_REQUEST_CODE = 11011;
    //结果码，绑定手机号界面返回微信QQ登录
    public static int BIND_PHONE_TO_THIRD_LOGIN_RESULT_CODE = 11012;
    //请求码,登录跳转注册界面
    public static int LOGIN_TO_REQISTER_REQUEST_CODE = 11013;
    //结果码,注册返回登录界面
    public static int REQISTER_TO_LOGIN_RESULT_CODE = 11014;
    //下载成功的状态码
    public static final int DOWNLOAD_SUCCESS = 7;
    //下载过程中的状态码
    public static final int DOWNLOADING = 4;
    //连接服务器失败的状态码
    public static final int CONNECT_SERVER_FAILED = 3;
    //下载失败的状态码
    public static final int DOWNLOAD_FAILED = -1;
}
