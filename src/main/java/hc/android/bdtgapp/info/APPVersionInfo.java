/*
 * Parses a version-check JSON response, taking error_code into code and the version string from
 * the result object, which is reparsed from its string form.
 */
package hc.android.bdtgapp.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP版本信息
 * 
 */
public class APPVersionInfo {

	public int code;

	public String version;

	public int reqCode;

	public APPVersionInfo(String result) throws JSONException {
		JSONObject jobj = new JSONObject(result);

		if (!jobj.isNull("error_code")) {
			code = jobj.getInt("error_code");
		}
		if (!jobj.isNull("result")) {
			JSONObject obj = new JSONObject(jobj.getString("result"));
			if (!obj.isNull("version")) {
				version = obj.optString("version");
			}
		}
	}
}
