/*
 * Shows a standards list page from the app's bundled HTML assets in a WebView and passes it
 * parameters once it has loaded. init sets the title, reads an optional "id" extra and calls
 * initData, which wires the back area and then configures and loads the WebView. When the page
 * finishes loading, the inner client runs a JavaScript setOption call that carries the server base
 * URL and the id, with the id escaped by jsString. That client also keeps links inside the page
 * from navigating.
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

public class BiaozhunMod2Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * 标题
	 */
	@InjectView(R.id.top_title)
	 TextView top_title;

	/**
	 * 返回键
	 */
	 LinearLayout top_left;
	
	@InjectView(R.id.webView1)
	WebView mWebView;

	private String Url = "file:///android_asset/html/listMod.html";
	private String id;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		top_title.setText("标准规范");
		if(getIntent().hasExtra("id")){
			// If the extra is missing, id stays null, and onPageFinished then sends the string
			// 'null', because String.valueOf on a null object yields "null".
			id = getIntent().getStringExtra("id");
		}
		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_xiangmu_detail;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// 返回
		top_left = (LinearLayout) findViewById(R.id.top_left);
		top_left.setVisibility(View.VISIBLE);
		top_left.setOnClickListener(this);

		WebSettings mSettings = mWebView.getSettings();
		mSettings.setJavaScriptEnabled(true); // 允许加载javascript
		mSettings.setSaveFormData(false); // 不保存表单数据
		mSettings.setSavePassword(false); // 不保存密码数据
		mSettings.setSupportZoom(false); // 不支持放大缩小
		mSettings.setDomStorageEnabled(true); // 开启DOM storage
		mSettings.setPluginState(WebSettings.PluginState.ON); // 允许加载插件
		mWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
		mWebView.getSettings().setAllowContentAccess(true);
		mWebView.loadUrl(Url);
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

		});
	}

	@Override
	public void onClick(View view) {

		// 返回
		if (view == top_left) {
			this.finish();
			return;
		}

	}
	
	private static String jsString(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append('\'').toString();
	}

	  // 拦截网页内的链接跳转，页面加载完成后传入参数
	  private class HelloWebViewClient extends WebViewClient {
	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, String url) {

	    // Returning true tells the WebView that the app handled the URL, so clicked links never
	    // leave the asset page.
	    return true;
	   }

	   @Override
	   public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	   }

	   @Override
	   public void onPageFinished(WebView view, String url) {
	    super.onPageFinished(view, url);    
	    // Runs after each page load. The base URL is placed between quotes as it is, while the id
	    // goes through jsString.
	    mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','id':"+jsString(String.valueOf(id))+"})");
	   }
	  }

}
