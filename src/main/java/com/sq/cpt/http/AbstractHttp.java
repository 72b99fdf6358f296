/*
 * Runs one HTTP request on whatever thread calls run, typically a worker of HcHttpClient.execute,
 * and decides between failure and success. A non-200 status, a nonzero error_code in the JSON body
 * or any exception becomes an ErrorData, which is posted to the Handler and then passed to the
 * listener. On success the body goes to parseJson, or, for REQCODE.DOWNLOAD_FILE, the raw stream
 * goes to parseInputStream, so subclasses only write parsing. reqCode must be set before run,
 * because it selects the branch and is copied into every error.
 */
package com.sq.cpt.http;

import android.os.Handler;

import com.sq.cpt.http.data.ErrorData;
import com.sq.cpt.http.utils.LOG;
import com.sq.cpt.http.utils.REQCODE;

import hc.android.udp.HcHttpClient;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行一个请求：下载请求交出数据流，其余请求解析JSON；失败时交出ErrorData
 */
public abstract class AbstractHttp implements Runnable {
	/**
	 * Listener for errors; a null listener silently drops them.
	 */
	public IHttpResponse mResponse;
	/**
	 * Compared by identity with REQCODE.DOWNLOAD_FILE; any other value, including null, takes the
	 * JSON path.
	 */
	public REQCODE reqCode;
	private HttpClient mClient;
	private HttpUriRequest mRequest;
	private Handler mHandler;

	public AbstractHttp(HcHttpClient client, HttpUriRequest request, Handler handler, IHttpResponse response) {
		mClient = client.getClient();
		mRequest = request;
		mHandler = handler;
		mResponse = response;
	}

	/**
	 * Final so every subclass gets the same status and error_code checks; only parsing is left to
	 * subclasses.
	 */
	@Override
	public final void run() {
		try {
			HttpResponse response = mClient.execute(mRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Drains the body before reporting, so the pooled connection is released for
				// reuse.
				EntityUtils.consume(response.getEntity());
				sendError(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase());
			} else if (reqCode == REQCODE.DOWNLOAD_FILE) {
				// The stream is handed over open and unread, on this worker thread.
				parseInputStream(response.getEntity().getContent());
			} else {
				String data = EntityUtils.toString(response.getEntity(), "UTF-8");
				LOG.D("rec data-->" + data);
				JSONObject obj = new JSONObject(data);
				// A missing error_code reads as 0 and counts as success;
				// {"error_code":5,"reason":"x"} becomes sendError(5, "x").
				if (obj.optInt("error_code") != 0) {
					sendError(obj.optInt("error_code"), obj.optString("reason"));
				} else {
					// parseJson gets the raw string, not the object already parsed here.
					parseJson(data);
				}
			}
		} catch (JSONException e) {
			// Any JSONException, including one thrown by parseJson, reports code 221; every other
			// exception reports 220 with its text.
			sendError(221, e.toString());
		} catch (Exception e) {
			sendError(220, e.toString());
		}
	}

	private void sendError(int code, String msg) {
		final ErrorData error = new ErrorData();
		error.reqCode = reqCode;
		error.errorCode = code;
		error.errorMsg = msg;
		// The listener runs on the handler's thread rather than the worker, and its null check is
		// made at delivery time.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mResponse != null)
					mResponse.notify(error);
			}
		});
	}

	public abstract void parseJson(String data) throws JSONException;

	/**
	 * Empty by default, so a download whose subclass does not override it drops the stream.
	 */
	public void parseInputStream(InputStream is) {
	}
}
