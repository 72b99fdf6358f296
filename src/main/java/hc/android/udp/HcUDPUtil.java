/*
 * Stores one message token per app id in the private preferences "hc_udp_setting" under the key
 * "udp_token_" + appId, e.g. "udp_token_42". getToken returns an empty string when nothing is
 * stored, which makes the service request a new token. currentDay formats milliseconds as
 * yyyy/MM/dd HH:mm:ss for log lines.
 */
package hc.android.udp;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HcUDPUtil {
    private static final String SETTING_PREFERENCES = "hc_udp_setting";
    private static final String PREFERENCE_KEY_TOKEN = "udp_token";
    
    private HcUDPUtil() {
    }
    
    public static void setToken(Context context, String token, String appId){
        SharedPreferences sp = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCE_KEY_TOKEN + "_" + appId, token);
        editor.commit();
    }
    
    public static String getToken(Context context, String appId){
        SharedPreferences sp = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE); 
        String token = sp.getString(PREFERENCE_KEY_TOKEN + "_" + appId, "");
        return token;
    }
    
    public static String currentDay(long longTime){
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //format
        Date d = new Date(longTime);//将得到的毫秒数转换成date
        String strMsgTime = format.format(d); //format里面的格式显示年月日，时分秒      
        return strMsgTime;
    }
}
