/*
 * Pair of strings, content and value, with getters and setters only.
 */
package hc.android.bdtgapp.info;

/**
 * 字典项：content显示，value提交
 */
public class Dict {
	private String content;
	private String value;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
