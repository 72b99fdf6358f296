/*
 * Shows the user's messages as a bundled HTML page inside a WebView, under a title bar with a back
 * button. init sets up the bar, finds the WebView and calls initData. initData configures the
 * WebView, starts loading the asset page and installs the clients. When a page finishes loading,
 * the web client passes the server base URL and the session token to the page's setOption
 * JavaScript function.
 */
package hc.android.bdtgapp.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.Observable;

/**
 * 消息界面
 */
public class MessagesActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.top_title)
	TextView top_title;
	LinearLayout top_left;
	
	/**
	 * Bundled asset page; onPageFinished calls its setOption function with the base URL and the
	 * token.
	 */
	private String mUrl = "file:///android_asset/html/my_news.html";
	WebView mWebView;
	@Override
	protected int getLayoutId() {
		return R.layout.act_messages;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Looks the title up directly, so the field is set here whatever injection left in it.
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("我的消息");
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		top_left.setOnClickListener(this);
		
		mWebView = (WebView) findViewById(R.id.webView1);
		initData();
	}


	@Override
	public void onClick(View v) {
		// The bar's left area acts as a back button and closes the screen.
		if(v == top_left){
			finish();
		}
	}
	
	public void initData(){
		
		 WebSettings mSettings = mWebView.getSettings();
		 mSettings.setJavaScriptEnabled(true);
		 //不保存用户输入的表单数据
		 mSettings.setSaveFormData(false);
		 //不保存用户的密码数据
		 mSettings.setSavePassword(false);
		 mSettings.setSupportZoom(false);
		 mSettings.setDomStorageEnabled(true);
		 mSettings.setPluginState(WebSettings.PluginState.ON);
		 mWebView.getSettings().setAllowFileAccess(true);
		 mWebView.getSettings().setAllowContentAccess(true);
		 mWebView.loadUrl(mUrl); 
		 //设置Web视图H5
		 final HelloWebViewClient webViewClient = new HelloWebViewClient();	 
		 mWebView.setWebViewClient(webViewClient);
		 mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
			        final JsResult result) {
			    return super.onJsAlert(view, url, message, result);
			}
			
			});
	}


	/**
	 * Empty, so this screen ignores notifications from the observed data source.
	 */
	@Override
	public void update(Observable observable, Object data) {

	}

	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//拦截页面内跳转
			return true;
		} 
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			//网页加载完成后回调，通过loadUrl方法将baseurl和token传到js中
			mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','token':'"+SettingHelper.getSessiontoken(HCApplication.getInstance())+"'})");
		}

	}
}
