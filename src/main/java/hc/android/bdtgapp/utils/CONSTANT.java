/*
 * Holds app-wide constants plus mutable server address state: IP, PORT and Url are static fields
 * that changeOut and both changeUrl overloads rewrite together, and only the changeUrl overloads
 * also copy Url into NewsUrl.
 */
package hc.android.bdtgapp.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CONSTANT {
	public static final int MSG_STATE_REGISTER = 0;//注册用
	public static final int MSG_STATE_FORGET_PWD = 0;//忘记密码用
	public static final int MSG_STATE_GETPW = 2;
	/**
	 * Read once at class initialization; the hc.dataapi.url system property overrides the default.
	 */
	public static final String IP_TEST=System.getProperty("hc.dataapi.url", "http://10.80.11.222:8920/dataapi/");
	public static final String PORT_TEST="80";
	public static final String IP_NOW="server.example";
	public static final String PORT_NOW="80";
	public static final String appkey="YOUR_APP_KEY";
	public static final String secret="YOUR_APP_SECRET";
	//接收广播
	public static final String Action_Receiver="com.hc.qingcaohe.recevier";
	public static Boolean IS_TEST_OUT =false;
		public static String PORT = PORT_TEST;
		public static String Url = "http://" +IP_NOW+ ((PORT.equals(""))?"":":")+PORT+"/envwheel/";
		public static String IP = IP_TEST;
		public static String BF_RECOMMEND_NEW = "bf_recommend_new";	//推荐的标记
		public static String BF_MSG_NEW = "bf_msg_new";	//信息的标记
		public static String NewsUrl="";
	/**
	 * Switches between the IP_NOW/PORT_NOW and IP_TEST/PORT_TEST pairs and rebuilds Url, but
	 * leaves NewsUrl unchanged.
	 */
	public static void changeOut(Boolean v_IS_TEST_OUT) {
		IS_TEST_OUT=v_IS_TEST_OUT;
		if (IS_TEST_OUT) {
			PORT=PORT_NOW;
			IP = IP_NOW;
			Url = "http://" + IP + ((PORT.equals("")) ? "" : ":") + PORT
					+ "/envwheel/";
		} else {
			PORT=PORT_TEST;
			IP = IP_TEST;
			Url = "http://" + IP + ((PORT.equals("")) ? "" : ":") + PORT
					+ "/envwheel/";
		}
	};
	
	public static void changeUrl(boolean isusetest) {
		if (isusetest) {
			IP = IP_TEST;
			PORT = PORT_TEST;
			Url="http://" +IP+ ((PORT.equals(""))?"":":")+PORT+"/envwheel/";
			NewsUrl=Url;
		} else {
			IP = IP_NOW;
			PORT = PORT_NOW;
			Url="http://" +IP+ ((PORT.equals(""))?"":":")+PORT+"/envwheel/";
			NewsUrl=Url;
		}
	}
	public static void changeUrl(String _url) {
		String[] t_url_temp=_url.replace("http://", "").split(":");
		IP = t_url_temp[0];
		PORT =(t_url_temp.length>1)? t_url_temp[1] : "80";
		Url=_url+"/envwheel/";
		NewsUrl=Url;
		
	}
	public static String getName(String str){
		String ret="";
		try {
			// Malformed percent escapes make URLDecoder throw IllegalArgumentException, which is
			// not caught here.
			ret = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void main(String[] args){
		System.out.println(CONSTANT.Url);
	}
}
