/*
 * Parses a login response: error_code and reason come from the top level, and the token and user
 * details come from the nested "result" object.
 */
package hc.android.bdtgapp.info;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RLogin {
	public String error_code = "";
	public String reason = "";
	public String token = "";
	public String name = "";
	public String secret = "";
	public String type = "";
	public String head = "";
	public int reqCode;
	public int corpFlg;
	public ArrayList<DevInfo> devs;
	
	public RLogin(String jsonstr) throws JSONException{
		JSONObject jsonObject = new JSONObject(jsonstr);
		error_code = jsonObject.optString("error_code");
		reason = jsonObject.optString("reason");
		if (!jsonObject.isNull("result")) {
			// The value is read as a string and parsed again, so this works whether "result" holds
			// a nested object or a string of JSON text.
			JSONObject result = new JSONObject(jsonObject.getString("result"));
			// Each isNull guard keeps the empty default when a key is absent or JSON null;
			// userType maps to type and userPic to head.
			if (!result.isNull("token"))
				token = result.optString("token");
			if (!result.isNull("name"))
				name = result.optString("name");
			if (!result.isNull("secret"))
				secret = result.optString("secret");
			if (!result.isNull("userType"))
				type = result.optString("userType");
			if (!result.isNull("userPic"))
				head = result.optString("userPic");
		}
		
	}
}
