/*
 * Singleton that sends two kinds of GET through the com.sq.cpt.http request base. One is a version
 * check whose JSON body becomes VersionData; the other is a file download whose response stream is
 * passed on. Each send method builds an HttpGet, wraps it in a task carrying the callback and
 * request code, and hands it to the inherited mClient. Results go out through postView to that
 * callback.
 */
package hc.android.bdtgapp.http;

import com.sq.cpt.http.IHttpResponse;
import com.sq.cpt.http.utils.LOG;
import com.sq.cpt.http.utils.REQCODE;

import hc.android.bdtgapp.data.VersionData;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * 升级接口
 */
public class AutoUpdateHcHttpRequest extends com.sq.cpt.http.HcHttpRequest{
	private static final AutoUpdateHcHttpRequest mRequest = new AutoUpdateHcHttpRequest();
	public static AutoUpdateHcHttpRequest getRequest(){
		return mRequest;
	}
	public void sendCheckVersion(String uri,REQCODE req,IHttpResponse response){
        LOG.D_uri(uri);
        HttpGet get = new HttpGet(uri);
        VersionCheck d = new VersionCheck(get,response);
        // mResponse and reqCode are set on the task before execute, so parsing can tag and route
        // the result.
        d.mResponse = response;
        d.reqCode = req;
        mClient.execute(d);
	}

	public void downLoadFile(String uri,REQCODE req,IHttpResponse response){
        LOG.D_uri(uri);
        HttpGet get = new HttpGet(uri);
        DownloadFile d = new DownloadFile(get,response);
        d.mResponse = response;
        d.reqCode = req;
        mClient.execute(d);
	}
	
	private class VersionCheck extends com.sq.cpt.http.AbstractHttp{
		public VersionCheck(HttpUriRequest request,IHttpResponse response) {
			super(AutoUpdateHcHttpRequest.this.mClient,request,AutoUpdateHcHttpRequest.this.mHandler,response);
		}

		@Override
		public void parseJson(String data) throws JSONException{
			VersionData r = new VersionData(data);
			// The request code is copied onto the result so the callback can tell which request it
			// answers.
			r.reqCode = this.reqCode;
			AutoUpdateHcHttpRequest.this.postView(r, this.mResponse);
		}
	}

	private class DownloadFile extends com.sq.cpt.http.AbstractHttp{
		public DownloadFile(HttpUriRequest request,IHttpResponse response) {
			super(AutoUpdateHcHttpRequest.this.mClient,request,AutoUpdateHcHttpRequest.this.mHandler,response);
		}

		@Override
		public void parseJson(String data) throws JSONException{
		}

		@Override
		public void parseInputStream(InputStream is){
			// The stream is passed on as is. parseJson stays empty because this download has no
			// JSON body to read.
			AutoUpdateHcHttpRequest.this.postView(is, this.mResponse);
		}
	}
}
