/*
 * Parses an enterprise-certification response. After checking error_code and reason for success,
 * it reads the user names from result and the company code, name, image URL and auth status from
 * result.data.
 */
package hc.android.bdtgapp.info;

import org.json.JSONException;
import org.json.JSONObject;

/**企业认证信息
 * 
 */
public class CrEnterpriseInfo {

	public int error_code;
	public int req_code;
    /**用户ID*/	
	public String username;
	/**用户名*/
	public String name;
	public String reason;
	/**认证企业名称*/
	public String company_name;
	/**认证企业证件号码*/
	public String company_code;
	/**图片地址*/
	public String img_url;
	/***认证状态*/
	public String status;//authStatus

	public CrEnterpriseInfo(String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		
			if (!jsonObject.isNull("error_code") && !jsonObject.isNull("reason")) {
			reason = jsonObject.getString("reason");
			int code = jsonObject.getInt("error_code");
			if (code == 0 && reason.equals("success")) {
				JSONObject object = jsonObject.getJSONObject("result");
				name = object.optString("name");				
				username = object.optString("username");
								
				// An empty-string data value is skipped, so the company fields stay null. A
				// non-empty data value must be a JSON object, or getJSONObject throws.
				if ((!object.getString("data").isEmpty()) && (!object.isNull("data"))) {
					JSONObject jsObject = object.getJSONObject("data");
						if (jsObject != null) {
							company_code = jsObject.optString("code");
							company_name = jsObject.optString("name");
                            img_url = jsObject.optString("idpic");							
							status = jsObject.optString("authStatus");							
						}
					}
				}
			}
		}
	}
