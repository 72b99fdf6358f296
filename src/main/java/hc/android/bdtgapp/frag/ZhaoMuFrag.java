/*
 * Shows a recruitment list from a bundled HTML page in a WebView and turns taps on it into native
 * screens. init sets the header text and calls initData, which configures the WebView, starts
 * loading the asset and attaches both clients. When a page finishes, the server base URL is pushed
 * into the page's setOption script. Each link navigation is intercepted and opens ZhaomuXQActivity
 * with an id pulled from the URL, a title and the stored user type.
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
import hc.android.bdtgapp.act.ZhaomuXQActivity;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhaoMuFrag extends BaseFragment{

	@InjectView(R.id.top_title)
	TextView top_title;
	@InjectView(R.id.webView1)
	WebView mWebView;
	
	private String Url = "file:///android_asset/html/recuritList.html";
	@Override
	public void init(LayoutInflater inflater, ViewGroup container,
					 Bundle savedInstanceState) {
		super.init(inflater, container, savedInstanceState);
		top_title.setText("招募广场");
		initData();
	}
	
	
	@Override
	protected int getLayoutId(){
		return R.layout.act_zhaomu;
	}
	public void initData(){
		
		
		WebSettings mSettings = mWebView.getSettings();
		// JavaScript must be on for the page's own script and for the later javascript: call to
		// setOption in onPageFinished.
		mSettings.setJavaScriptEnabled(true);

		mSettings.setSaveFormData(false);
		mSettings.setSavePassword(false);

		mSettings.setSupportZoom(false);

		mSettings.setDomStorageEnabled(true);
		mSettings.setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setAllowContentAccess(true);
		mWebView.loadUrl(Url);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}
		});
	}
	private class HelloWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Quotes arrive percent-encoded, so they are restored before the pattern can match.
			// For example, {%22id%22:%2242%22} becomes {"id":"42"}, and group 1 yields 42.
			url = url.replace("%22", "\"");
			String id = "";
			Pattern p=Pattern.compile("\":\"(.*?)\"");
			Matcher m=p.matcher(url);
			// Only the last match is kept, so with several string values the final one becomes the
			// id. With no match, the id stays empty.
			while(m.find()){
				id = m.group(1);
			}
			Intent intent = new Intent(getActivity(),ZhaomuXQActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("top", "招募详情");
			String userType = SettingHelper.getUserType(HCApplication.getInstance());
			intent.putExtra("userType", userType);
			startActivity(intent);
			// Returning true stops the WebView from navigating, so the list page stays loaded
			// behind the new activity.
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			//注入页面参数
			mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"'})");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void onClick(View v) {}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void update(Observable observable, Object data) {}

	
	private void setRP(boolean block) {}
	
}
