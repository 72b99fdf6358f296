/*
 * Maps push-notification settings to and from JSON: one time window given by starttime and
 * endtime, plus integer fields for module, type and each notification category. The string
 * constructor fills the fields from a JSON object, and toJSONStr writes the same keys back as a
 * flat object. Because the constructor accepts both the flat form and one wrapped in "hbpinfo",
 * its own output can be parsed back.
 */
package hc.android.bdtgapp.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSetInfo implements Serializable {
	public int module;
	public int type;
	//开始时间
	public String starttime = "00:00";
	//结束时间
	public String endtime = "00:00";
	public int weather; //天气预报
	public int follow; //关注热点
	public int comment; //评论消息
	public int health;
	public int activity;
	public int message;
	public int alarmforcast; //气象预警报
	
	
	public PushSetInfo() {}
	
	/**
	 * Missing keys become 0 for int fields and an empty string for the two time fields, which
	 * replaces their "00:00" defaults.
	 */
	public PushSetInfo(String jsonstr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			// 数据可能包裹在 hbpinfo 节点中
			if (!jsonObject.isNull("hbpinfo")) 
				jsonObject = jsonObject.getJSONObject("hbpinfo");
			module = jsonObject.optInt("module");
			type = jsonObject.optInt("type");
			starttime = jsonObject.optString("starttime");
			endtime = jsonObject.optString("endtime");
			weather = jsonObject.optInt("weather");
			follow = jsonObject.optInt("follow");
			comment = jsonObject.optInt("comment");
			health = jsonObject.optInt("health");
			activity = jsonObject.optInt("activity");
			message = jsonObject.optInt("message");
			alarmforcast = jsonObject.optInt("alarmforcast");
			
		} catch (JSONException e) {
			// Only the JSONObject constructor and getJSONObject can throw here, so on bad input
			// every field keeps its initializer default.
			e.printStackTrace();
		}
	}

	/**
	 * Never fails: a put error is only printed, and whatever was added so far is still serialized.
	 */
	public String toJSONStr(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("module", module);
			jsonObject.put("type", type);
			jsonObject.put("starttime", starttime);
			jsonObject.put("endtime", endtime);
			jsonObject.put("weather", weather);
			jsonObject.put("follow", follow);
			jsonObject.put("comment", comment);
			jsonObject.put("health", health);
			jsonObject.put("activity", activity);
			jsonObject.put("message", message);
			jsonObject.put("alarmforcast", alarmforcast);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}	
}
