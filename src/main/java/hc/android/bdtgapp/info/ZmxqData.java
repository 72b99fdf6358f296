/*
 * Bean of eleven private string fields, each behind a getter and setter pair, with no defaults,
 * checks or conversion. A field that has not been set reads as null. The class implements
 * Serializable, so every field, including title declared further down, must remain serializable.
 */
package hc.android.bdtgapp.info;

import java.io.Serializable;

public class ZmxqData implements Serializable{
	private String zy;
	private String xc;
	private String description;
	private String jzrq;
	private String yjsj;
	private String zwxz;
	private String zmjs;
	private String zyzg;
	private String zc;
	private String prflg;
	
	public String getPrflg() {
		return prflg;
	}
	public void setPrflg(String prflg) {
		this.prflg = prflg;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getJzrq() {
		return jzrq;
	}
	public void setJzrq(String jzrq) {
		this.jzrq = jzrq;
	}
	public String getYjsj() {
		return yjsj;
	}
	public void setYjsj(String yjsj) {
		this.yjsj = yjsj;
	}
	public String getZc() {
		return zc;
	}
	public void setZc(String zc) {
		this.zc = zc;
	}
	public String getZmjs() {
		return zmjs;
	}
	public void setZmjs(String zmjs) {
		this.zmjs = zmjs;
	}
	public String getZwxz() {
		return zwxz;
	}
	public void setZwxz(String zwxz) {
		this.zwxz = zwxz;
	}
	public String getZy() {
		return zy;
	}
	public void setZy(String zy) {
		this.zy = zy;
	}
	public String getZyzg() {
		return zyzg;
	}
	public void setZyzg(String zyzg) {
		this.zyzg = zyzg;
	}
	/**
	 * Declared among the accessors but otherwise the same as the other fields: private, with a
	 * plain getter and setter.
	 */
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getXc() {
		return xc;
	}
	public void setXc(String xc) {
		this.xc = xc;
	}
	
}
