// Stand-in for the Umeng push SDK (not served in the API this code calls): a pushed message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public int builder_id;
	public String custom;
	public String title;
	public String text;
	public Map<String, String> extra = new HashMap<String, String>();
}
