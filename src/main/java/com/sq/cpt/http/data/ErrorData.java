/*
 * Failure report: the failed request's code, a numeric error code and a message.
 */
package com.sq.cpt.http.data;

import com.sq.cpt.http.utils.REQCODE;

public class ErrorData {
	public REQCODE reqCode;
	public int errorCode;
	public String errorMsg;
}
