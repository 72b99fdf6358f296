/*
 * Shows a bundled HTML page titled as the standards list in a WebView, with a back button that
 * finishes the activity. onCreate wires the header views and calls initData, which configures the
 * WebView, loads listMod.html and attaches HelloWebViewClient. After each page load the client
 * calls the page's setOption function with the server base URL only, with no session token. Every
 * navigation the page attempts is swallowed, so the user stays on the one page. It extends
 * Activity directly rather than BaseActivity, and its Observer update method is empty.
 */
package hc.android.bdtgapp.act;

import android.app.Activity;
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

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.http.HcHttpRequest;

import java.util.Observable;
import java.util.Observer;

public class StandardSpecificationActivity extends Activity implements View.OnClickListener,Observer {
    WebView mWebView;
    TextView mTitle;
    private LinearLayout mBack;
    /**
     * Fixed asset page; unlike MyMessActivity, no intent extra chooses the page here.
     */
    private String Url = "file:///android_asset/html/listMod.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_biaozhun);
        mTitle = (TextView) findViewById(R.id.top_title);
        mBack = (LinearLayout) findViewById(R.id.top_left);
        mBack.setVisibility(View.VISIBLE);
        mWebView = (WebView) findViewById(R.id.webView1);
        mTitle.setText("标准规范");
        initData();
        mBack.setOnClickListener(this);
    }
    public void initData() {
        WebSettings mSettings = this.mWebView.getSettings();
        // JavaScript must be on for the setOption call injected in onPageFinished to run.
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
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }
    @Override
    public void onClick(View view) {
        if (view == mBack) {
            finish();
        }
    }
    @Override
    public void update(Observable observable, Object o) {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setRP(boolean isBar){

    }
    /**
     * Keeps the WebView pinned to the loaded asset page and passes the server base URL into it
     * once loading ends.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true with no other action means links inside the page do nothing.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the base URL is passed; the page gets no token from this screen.
            mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"'})");
        }
    }
}
