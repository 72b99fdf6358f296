/*
 * Parses a real-name authentication response. The name fields and the nested data object are read
 * only when error_code is 0 and reason is exactly "success". Otherwise at most reason is set and
 * every other field stays null.
 */
package hc.android.bdtgapp.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 * 
 */
public class AuthInfo {

	public int error_code;
	public int req_code;
	public String user_id;
	public String user_name;
	public String real_name;
	public String nick_name;
	public String ic_pic_url;
	public String ic_back_pic_url;
	public String code;
	public String reason;
	public String auth_status;

	public AuthInfo(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);

		// Both keys must be present and non-null; if either is missing, no field is set, not even
		// reason.
		if (!jsonObject.isNull("error_code") && !jsonObject.isNull("reason")) {
			reason = jsonObject.getString("reason");
			int code = jsonObject.getInt("error_code");
			if (code == 0 && reason.equals("success")) {
				JSONObject object = jsonObject.getJSONObject("result");
				real_name = object.optString("name");
				nick_name = object.optString("username");
				if (!object.isNull("data")) {
					JSONObject jsObject = object.getJSONObject("data");
					if (jsObject != null) {
						// Each data field uses optString, so a missing key gives an empty string
						// rather than an exception.
						this.code = jsObject.optString("code");
						ic_pic_url = jsObject.optString("idpic");
						ic_back_pic_url = jsObject.optString("idpicDown");
						user_id = jsObject.optString("id");
						user_name = jsObject.optString("userName");
						auth_status = jsObject.optString("authStatus");
					}
				}
			}
		}
	}
}
