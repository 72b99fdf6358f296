/*
 * Parses a certification-status response into the user's names and a list of CertificationInfo
 * entries. Each element of result.data becomes one entry holding its type, name and status.
 * Parsing proceeds only when error_code is 0 and reason is "success"; otherwise the list stays
 * empty.
 */
package hc.android.bdtgapp.info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 * 
 */
public class CertificationInfoList {

	public int error_code;
	public String user_name;
	public String real_name;
	public String reason;
	public List<CertificationInfo> list = new ArrayList<CertificationInfo>();

	public CertificationInfoList(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);

		if (!jsonObject.isNull("error_code") && !jsonObject.isNull("reason")) {
			reason = jsonObject.getString("reason");
			int code = jsonObject.getInt("error_code");
			if (code == 0 && reason.equals("success")) {
				JSONObject object = jsonObject.getJSONObject("result");
				// getString, unlike optString, throws JSONException when name or username is
				// missing, which aborts construction.
				real_name = object.getString("name");
				user_name = object.getString("username");
				if (!object.isNull("data")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null) {
						for (int i =0 ; i < jsonArray.length();i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							CertificationInfo info = new CertificationInfo();
							// optInt yields 0 for a missing or non-numeric type or status.
							info.setType(obj.optInt("type"));
							info.setName(obj.optString("name"));
							info.setStatus(obj.optInt("status"));
							list.add(info);
						}
					}
				}
			}
		}
	}
}
