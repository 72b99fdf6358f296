/*
 * Shows the standards list, a local HTML asset, in a WebView titled 标准规范, and hands item taps to a
 * native screen. init sets the title and calls initData, which configures the WebView, loads
 * listMod.html and installs HelloWebViewClient. After a page loads, the client passes the server
 * base URL to the page's setOption. On navigation it cancels the load, pulls an id from the URL
 * and starts BiaozhunMod1Activity with it under the extra key id.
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
import hc.android.bdtgapp.act.BiaozhunMod1Activity;

import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiaoZhenFrag extends BaseFragment {

	@InjectView(R.id.top_title)
	TextView top_title;


	@InjectView(R.id.webView1)
	WebView mWebView;
	
	private String Url = "file:///android_asset/html/listMod.html";
	@Override
	protected int getLayoutId() {
		return R.layout.act_biaozhun;
	}

	@Override
	public void init(LayoutInflater inflater, ViewGroup container,
					 Bundle savedInstanceState) {
		super.init(inflater, container, savedInstanceState);
		top_title.setText("标准规范");
		initData();
	}
	
	public void initData(){
		final WebSettings mSettings = mWebView.getSettings();
		// JavaScript must stay enabled for the setOption call made in onPageFinished.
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
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{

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
	
	private void setRP(boolean b) {
	}
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// the page encodes the item as JSON in the URL; take the last "key":"value" value as id
			url = url.replace("%22","\"");
			String id = "";
			Pattern style = Pattern.compile("\":\"(.*?)\"");
			Matcher m = style.matcher(url);
			while (m.find()) {
				id = m.group(1);
			}

			Intent intent = new Intent(getActivity(),BiaozhunMod1Activity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			// Returning true stops the WebView from loading the URL itself, so the list page stays
			// in place behind the new activity.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after each finished page load and needs the page to define setOption; the base
			// URL is spliced into a single-quoted JS literal.
			mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"'})");

		}
	}
}
