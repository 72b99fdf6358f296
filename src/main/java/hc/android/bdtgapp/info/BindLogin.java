/*
 * Parses a third-party bind-login response. error_code and reason are always read. The uExist flag
 * in the result object decides which fields follow: token, secret and user type for an existing
 * user, or siondiv and loadType otherwise. Every field starts as an empty string, so callers never
 * see null for an absent key.
 */
package hc.android.bdtgapp.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方绑定登录
 *
 *
 */
public class BindLogin {

    public String error_code = "",reason="";//错误码
    public String token = "";// 返回用户的标识
    public String secret = "";// 返回用户的标识
    public String usertype = "";
    public String name = "";// 用户名
    public String userpic = "";// 用户头像路径
    public String uexist = "";// 用户是否存在（true，false）
    public String siondiv = "";// 微信用户标识
    public String loadtype = "";


    public int reqCode;

    public BindLogin(String result) throws JSONException {
        JSONObject jobj = new JSONObject(result);

        // optString yields an empty string when a key is missing, so these two reads never throw.
        error_code = jobj.optString("error_code");
        reason = jobj.optString("reason");


        if (!jobj.isNull("result")) {
            JSONObject obj = new JSONObject(jobj.getString("result"));
            if (!obj.isNull("uExist")) {
                uexist = obj.optString("uExist");
                // This is an exact text match, so a uExist value other than "false" or "true"
                // leaves all the branch fields empty.
                if(uexist.equals("false")){
                    if (!obj.isNull("siondiv")) {
                        siondiv = obj.optString("siondiv");
                    }
                    if (!obj.isNull("loadType")) {
                        loadtype = obj.optString("loadType");
                    }
                }else if(uexist.equals("true")){
                    if (!obj.isNull("token")) {
                        token = obj.optString("token");
                    }
                    if (!obj.isNull("secret")) {
                        secret = obj.optString("secret");
                    }
                    if (!obj.isNull("userType")) {

                        usertype =  obj.optString("userType");


                    }
                }

            }
            // name and userPic are read whatever uExist holds, even when uExist is absent.
            if (!obj.isNull("name")) {
                name = obj.optString("name");
            }
            if (!obj.isNull("userPic")) {
                userpic = obj.optString("userPic");
            }
        }

    }
}
