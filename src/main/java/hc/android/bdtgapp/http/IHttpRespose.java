/*
 * Callback that receives every parsed result or ErrorData posted.
 */
package hc.android.bdtgapp.http;

public interface IHttpRespose {
	public void notify(Object category);
}
