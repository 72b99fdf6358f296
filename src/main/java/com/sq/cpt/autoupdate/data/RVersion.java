/*
 * Wraps a server's version reply, parsed at construction into a JSONObject, together with the
 * request code it answers.
 */
package com.sq.cpt.autoupdate.data;

import com.sq.cpt.http.utils.REQCODE;

import org.json.JSONException;
import org.json.JSONObject;

public class RVersion {
	public REQCODE reqCode;
	protected JSONObject obj;

	public RVersion(String data) throws JSONException {
		obj = new JSONObject(data);
	}
}
