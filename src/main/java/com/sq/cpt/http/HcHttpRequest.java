/*
 * Base for request senders: each instance creates its own HcHttpClient and a Handler on the main
 * looper. postView hands a result to a listener on the main thread, and a null listener means
 * nothing is posted.
 */
package com.sq.cpt.http;

import android.os.Handler;
import android.os.Looper;

import hc.android.udp.HcHttpClient;

/**
 * 请求的基类：子类用mClient执行请求，结果经mHandler交给IHttpResponse
 */
public class HcHttpRequest {
	protected HcHttpClient mClient = new HcHttpClient();
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	public HcHttpRequest() {
	}

	public void postView(final Object data, final IHttpResponse response) {
		if (response == null)
			return;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				response.notify(data);
			}
		});
	}
}
