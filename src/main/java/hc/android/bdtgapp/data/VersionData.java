/*
 * Parses a version-check response. The superclass takes the raw string, then the nested result
 * object read from the inherited obj field fills flag, desc, version, url and size. Without result
 * they stay 0 or empty.
 */
package hc.android.bdtgapp.data;

import com.sq.cpt.autoupdate.data.RVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionData extends RVersion {

	/**
	 * 更新标示
	 */
	public int flag;
	
	public String desc = "";
	public String version = "";
	public String url = "";
	public int size;
	
	public VersionData(String data) throws JSONException {
		super(data);
		if(!obj.isNull("result")){
			JSONObject obj1 = obj.getJSONObject("result");
			  flag = obj1.optInt("flag");
			  desc = obj1.optString("desc");
			  version = obj1.optString("version");
			  url = obj1.optString("url");
			  size = obj1.optInt("size");
			}
	}
}
