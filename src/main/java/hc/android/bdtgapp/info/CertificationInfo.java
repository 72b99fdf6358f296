/*
 * Plain holder for one certification entry: an int type and an int status, plus a name, each set
 * by callers.
 */
package hc.android.bdtgapp.info;

/**
 * 一项认证：type为认证种类，status为审核状态
 */
public class CertificationInfo {
	private int type;
	private String name;
	private int status;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
