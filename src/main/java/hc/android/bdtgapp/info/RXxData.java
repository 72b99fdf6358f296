/*
 * Builds the list of entries under hbpinfo.zs from a JSON string, keeping only those whose zs_lvl
 * is not empty.
 */
package hc.android.bdtgapp.info;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RXxData implements Serializable {
	public int reqCode = 0;
	public int cityId;
	public ArrayList<XxInfo> zsList;
	
	public RXxData(String jsonstr) throws JSONException{
		zsList = new ArrayList<XxInfo>();
		JSONObject obj = new JSONObject(jsonstr);
		// Without an "hbpinfo" or "zs" node the list stays empty rather than null.
		if (!obj.isNull("hbpinfo")) {
			obj = obj.getJSONObject("hbpinfo");
			if (!obj.isNull("zs")) {
				// zs is read as a string and parsed again, so it may be either an array or a
				// string holding one.
				JSONArray jzsarr = new JSONArray(obj.getString("zs"));
				for (int i = 0; i < jzsarr.length(); i++) {
					XxInfo t = new XxInfo(jzsarr.getJSONObject(i).toString());
					// 只保留带等级的条目
					if (!t.zs_lvl.equals(""))
						zsList.add(t);
				}
			}
		}
	}
}
