/*
 * Single callback for request outcomes; AbstractHttp passes ErrorData through it.
 */
package com.sq.cpt.http;

public interface IHttpResponse {
	public void notify(Object data);
}
