/*
 * Parses a qualification-certificate response. On success it reads the user names, the current
 * certificate from result.data, and the dictList options into Dict entries for a selection list.
 * The certificate and the list are read independently, so either may be absent.
 */
package hc.android.bdtgapp.info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资格证书
 * 
 */
public class CrQualificationInfo {

	public int error_code;
	public int req_code;
	/**用户ID*/
	public String username;
	/**用户名*/
	public String name;
	public String reason;
	
	/**证书编号*/
	public String code;	
	/**证书等级*/
	public String level;    
	/**图片地址*/
	public String img_url;
	/**有效期*/
	public String valibleTime;
	
	/***下拉列表*/
	public List<Dict> list = new ArrayList<Dict>();

	public CrQualificationInfo(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);

		if (!jsonObject.isNull("error_code") && !jsonObject.isNull("reason")) {
			reason = jsonObject.getString("reason");
			int code = jsonObject.getInt("error_code");
			if (code == 0 && reason.equals("success")) {

				JSONObject object = jsonObject.getJSONObject("result");
				name = object.optString("name");
				username = object.optString("username");				
				
				// An empty-string data value skips the certificate fields and leaves them null;
				// the image URL comes from the key file.
				if ((!object.getString("data").isEmpty())&& (!object.isNull("data"))) {
					JSONObject jsObject = object.getJSONObject("data");
						if (jsObject != null) {
							this.code = jsObject.optString("code");
							level = jsObject.optString("level");
							img_url = jsObject.optString("file");
							valibleTime = jsObject.optString("valibleTime");
						}
					}

				if (!object.isNull("dictList")) {
					JSONArray jsonArray = object.getJSONArray("dictList");
					if (jsonArray != null) {
						// Each dictList element becomes one Dict in array order; content and value
						// default to empty strings when missing.
						for (int i =0 ; i < jsonArray.length();i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							Dict info = new Dict();
							info.setContent(obj.optString("content"));
							info.setValue(obj.optString("value"));
							list.add(info);
						}
					}
				}
			}
		}
	}
}
