/*
 * Holds one element reading of a device, parsed from a JSON object. Every string field is
 * normalised so that a missing key or a JSON null becomes an empty string. getPostStr builds a
 * smaller JSON text from the reading, using a device code passed in by the caller.
 */
package hc.android.bdtgapp.info;

import hc.android.bdtgapp.utils.StrUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementInfo implements Serializable {
	/** 要素等级 */
	public String elementlvl = "";


	public String elementflu = "";

	/** 要素值 **/
	public String elementvalue = "";

	/** 要素类型 **/
	public String elememtname = "";


	public String elementdec = "";

	/** 要素名字（中文名） **/
	public String elememtcname = "";
	public String colletdate = "";
	public String elementlvlid = "";
	public String moduleno = "";
	public String elementcode = "";

	public String isnormal = "";

	public int elementlvlscore;

	public String elementunit = "";

	public String elementlvlcolor = "";

	public String devcode = "";

	/** 统计要素 */
	public ElementInfo(String jsonString) throws JSONException {
		JSONObject obj = new JSONObject(jsonString);

		// optString renders a JSON null as the text "null", so each field is compared against it
		// and stored as "" instead; a missing key already yields "". A genuine "null" string value
		// also becomes "".
		if (obj.optString("elementlvl").equals("null")) {
			this.elementlvl = "";
		} else {
			this.elementlvl = obj.optString("elementlvl");
		}

		if (obj.optString("devcode").equals("null")) {
			this.devcode = "";
		} else {
			this.devcode = obj.optString("devcode");
		}

		// optInt gives 0 when the score is missing or not numeric.
		this.elementlvlscore = obj.optInt("elementlvlscore");

		if (obj.optString("elementflu").equals("null")) {
			this.elementflu = "";
		} else {
			this.elementflu = obj.optString("elementflu");
		}

		if (obj.optString("elememtcname").equals("null")) {
			this.elememtcname = "";
		} else {
			this.elememtcname = obj.optString("elememtcname");
		}

		if (obj.optString("elementvalue").equals("null")) {
			this.elementvalue = "";
		} else {
			this.elementvalue = obj.optString("elementvalue");
		}
		if (obj.optString("elememtname").equals("null")) {
			this.elememtname = "";
		} else {
			this.elememtname = obj.optString("elememtname");
		}
		if (obj.optString("elementdec").equals("null")) {
			this.elementdec = "";
		} else {
			this.elementdec = obj.optString("elementdec");
		}
		if (obj.optString("colletdate").equals("null")) {
			this.colletdate = "";
		} else {
			this.colletdate = obj.optString("colletdate");
		}
		if (obj.optString("elementlvlid").equals("null")) {
			this.elementlvlid = "";
		} else {
			this.elementlvlid = obj.optString("elementlvlid");
		}
		if (obj.optString("moduleno").equals("null")) {
			this.moduleno = "";
		} else {
			this.moduleno = obj.optString("moduleno");
		}
		if (obj.optString("elementcode").equals("null")) {
			this.elementcode = "";
		} else {
			this.elementcode = obj.optString("elementcode");
		}

		if (obj.optString("isnormal").equals("null")) {
			this.isnormal = "";
		} else {
			this.isnormal = obj.optString("isnormal");
		}

		if (obj.optString("elementunit").equals("null")) {
			this.elementunit = "";
		} else {
			this.elementunit = obj.optString("elementunit");
		}

		if (obj.optString("elementlvlcolor").equals("null")) {
			this.elementlvlcolor = "";
		} else {
			this.elementlvlcolor = obj.optString("elementlvlcolor");
		}

	}

	/**
	 * Uses the devcode argument rather than the field, and passes colletdate through
	 * StrUtil.getDateStr. The level, name, status, normal and color fields are left out. A put
	 * failure is printed, and the partly built object is still returned as text.
	 */
	public String getPostStr(String devcode) {
		JSONObject obj = new JSONObject();
		try {

			obj.put("devcode", devcode);
			obj.put("moduleno", moduleno);
			obj.put("elementvalue", elementvalue);
			obj.put("elementunit", elementunit);
			obj.put("elementflu", elementflu);

			obj.put("elementdec", elementdec);
			obj.put("colletdate", StrUtil.getDateStr(colletdate));
			obj.put("elementcode", elementcode);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

}
