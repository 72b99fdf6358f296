/*
 * Shows project listings from a bundled HTML page in a WebView and turns taps in that page into
 * native detail screens. initData configures the WebView and loads the asset page. Once a page
 * finishes loading, the client passes the server base URL into the page's script. Every later
 * navigation is intercepted, reduced to an id and opened in XiangmuDetailActivity instead of
 * inside the WebView.
 */
package hc.android.bdtgapp.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.act.XiangmuDetailActivity;

import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XiangMuFrag extends BaseFragment {
	@InjectView(R.id.webView1) WebView mWebView;
	@InjectView(R.id.top_title) TextView top_title;

    private String Url="file:///android_asset/html/proList.html";

	@Override
	public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.init(inflater, container, savedInstanceState);
        top_title.setText("项目信息");

		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_xiangmu;
	}

	public void initData() {
		WebSettings mSettings = mWebView.getSettings();
		mSettings.setJavaScriptEnabled(true);
		mSettings.setSaveFormData(false);
		mSettings.setSavePassword(false);
		mSettings.setSupportZoom(false);
		mSettings.setDomStorageEnabled(true);
		mSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        // 允许通过URL的方式访问本地资源
        mWebView.getSettings().setAllowContentAccess(true);

		// loadUrl only schedules the load, so the clients set just below are in place when the
		// page events arrive.
		mWebView.loadUrl(Url);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {    //重写WebChromeClient

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);

			}

		});

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	public void onClick(View v) {

    }
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void update(Observable observable, Object data) {

	}
	private void setRP(boolean b){
	}
	private class HelloWebViewClient extends  WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    String s=url.replace("%22","\"");
			Pattern p = Pattern.compile("\":\"(.*?)\"");
			Matcher m = p.matcher(s);
			String id="";
			while(m.find()){
				id=m.group(1);
			}
			Intent intent=new Intent(getActivity(), XiangmuDetailActivity.class);
			intent.putExtra("id",id);
			startActivity(intent);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after each finished page load and calls the page's setOption with the base URL,
			// so the page script must define setOption.
			mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"'})");

			
		}

	}

}
