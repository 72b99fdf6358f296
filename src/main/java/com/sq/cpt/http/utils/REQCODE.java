/*
 * Request codes are distinct instances compared with ==; subclasses add more of them.
 */
package com.sq.cpt.http.utils;

/**
 * 请求编码
 */
public class REQCODE {
	public static final REQCODE DOWNLOAD_FILE = new REQCODE();
}
