/*
 * Executes one HTTP request and routes the outcome. A 200 body whose result code is zero goes to
 * the subclass's parseJson; anything else becomes an error Message on the caller's Handler. run is
 * final, so subclasses supply only parseJson and cannot skip the status check or the error
 * mapping. Set reqCode before run, because every error message carries it in arg1.
 */
package hc.android.bdtgapp.http;

import android.os.Handler;
import android.os.Message;

import hc.android.bdtgapp.data.ErrorData;
import hc.android.bdtgapp.data.RetData;
import hc.android.bdtgapp.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public abstract class AbstractHttp implements Runnable {
	public int reqCode = 0;
	protected String reqPage = "";
	private Handler mHandler;
	private HttpClient mClient;
	private HttpUriRequest mRequest;
	private HttpResponse mHttpResponse = null;

	public AbstractHttp(AbstractHcHttpClient client, HttpUriRequest request,
			Handler handler) {
		this.mClient = client.getClient();
		this.mHandler = handler;
		this.mRequest = request;
	}

	@Override
	public final void run() {
		try {
			mHttpResponse = this.mClient.execute(mRequest);

			if (this.mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String reStr = EntityUtils.toString(mHttpResponse.getEntity(),
						HTTP.UTF_8);
				LOG.D("###http rec data-->" +reStr);
				RetData retData = new RetData(reStr);
				// RetData parses the envelope first. A JSONException from it or from parseJson
				// lands in the Error_ParseData branch below.
				if (retData.error_code == 0) {
					parseJson(reStr);
				} else {
					sendErrorMessage(retData.error_code, retData.reason);
				}
			} else {
				String reStr = EntityUtils.toString(mHttpResponse.getEntity(),
						HTTP.UTF_8);
				LOG.D("###http code " +mHttpResponse.getStatusLine().getStatusCode() + ",data-->"+reStr);
				// Non-200 bodies are only read and logged. The caller sees Error_NetEx with an
				// empty message.
				sendErrorMessage(ErrorData.Error_NetEx, "");
			}
		} catch (ParseException e) {
			sendErrorMessage(ErrorData.Error_NetEx, "");
			e.printStackTrace();
		} catch (IOException e) {
			sendErrorMessage(ErrorData.Error_NetEx, "");
			e.printStackTrace();
		} catch (JSONException e) {
			sendErrorMessage(ErrorData.Error_ParseData, "");
			e.printStackTrace();
		}
	}

	private void sendErrorMessage(int errorCode, String errorMsg) {
		// what is always 400, arg2 holds the error code and obj the message, so the Handler tells
		// requests and failures apart by arg1 and arg2.
		Message msg = mHandler.obtainMessage(400);
		msg.arg1 = reqCode;
		msg.arg2 = errorCode;
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);
	}

	public abstract void parseJson(String strData) throws JSONException;

	/**
	 * Does nothing by default, and run never calls it; subclasses may override it.
	 */
	public void parseInputStream(InputStream is) {
	}
}
