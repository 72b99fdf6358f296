/*
 * One list entry. The JSON constructor reads the zs_-prefixed keys, with missing keys giving empty
 * strings, and throws JSONException on invalid text. The two-argument constructor sets only name
 * and desc and leaves the rest empty.
 */
package hc.android.bdtgapp.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class XxInfo implements Serializable {
	public String name = "";
	public String level = "";
	public String desc = "";
	public String date = "";	
	public String zs_lvl = "";
	
	public XxInfo(String jsonstr) throws JSONException{
		JSONObject jobj = new JSONObject(jsonstr);
		name = jobj.optString("zs_name");
		level = jobj.optString("zs_level");
		desc = jobj.optString("zs_desc");
		date = jobj.optString("zs_date");
		zs_lvl = jobj.optString("zs_lvl");
	}
	
	public XxInfo(String _name, String _desc){
		name = _name;
		desc = _desc;
	}
}
