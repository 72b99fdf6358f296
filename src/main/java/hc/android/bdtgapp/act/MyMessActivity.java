/*
 * Shows the user's own recruitment or application list, chosen by the "user_type" extra, as a
 * bundled HTML page in a WebView, and turns taps inside that page into native detail screens. init
 * picks the page URL and title from the extra, then initData configures and loads the WebView and
 * attaches HelloWebViewClient. When a page finishes loading, the client calls the page's setOption
 * function with the server base URL and the session token, so the page's scripts can fetch data.
 * Any navigation the page attempts is intercepted, an id is pulled from the URL, and
 * ZhaomuXQActivity is opened instead.
 */
package hc.android.bdtgapp.act;

import android.content.Intent;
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
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.utils.SettingHelper;

import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMessActivity extends BaseActivity implements View.OnClickListener{
    TextView top_title;
    LinearLayout top_left;
    WebView mWebView;
    /**
     * The raw "user_type" extra; it is shown as the screen title and also selects which asset page
     * is loaded.
     */
    String mUserType;
    private String mUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.act_messages;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        top_title = (TextView) findViewById(R.id.top_title);
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);
        if (getIntent()!=null){
            mUserType = getIntent().getStringExtra("user_type");
            top_title.setText(mUserType);
            // The two recognised values map to two asset pages; any other value leaves mUrl unset.
            if (mUserType.equals("我的招募")){
                mUrl = "file:///android_asset/html/my_zhaomu.html";
            }else if (mUserType.equals("我的应募")){
                mUrl = "file:///android_asset/html/my_yingmu.html";
            }
        }
        mWebView = (WebView) findViewById(R.id.webView1);
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v==top_left){
            finish();
        }
    }

    @Override
    public void update(Observable observable, Object data) {

    }
    public void initData() {
        WebSettings mSettings = this.mWebView.getSettings();
        // JavaScript and DOM storage are enabled because the asset pages are script-driven and
        // receive their settings through the setOption call made after loading.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSaveFormData(false);
        mSettings.setSavePassword(false);
        mSettings.setSupportZoom(false);
        mSettings.setDomStorageEnabled(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new HelloWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }
    /**
     * Intercepts every URL the page tries to open, so the WebView itself never leaves the asset
     * page, and it pushes the configuration into the page once loading ends.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The last quoted JSON value in the URL is taken as the recruit id
            String ss = url.replace("%22","\"");
            String id = "";
            // Captures each quoted value that follows a key. For example, a URL ending in
            // {%22id%22:%2242%22} becomes {"id":"42"}, the pattern matches once, and id is "42".
            // If nothing matches, id stays empty and the detail screen is still opened.
            Pattern p = Pattern.compile("\":\"(.*?)\"");
            Matcher m = p.matcher(ss);
            while(m.find()) {
                id = m.group(1);
            }
            Intent i =new Intent(MyMessActivity.this, ZhaomuXQActivity.class);
            i.putExtra("top","招募详情");
            i.putExtra("id",id);
            // The detail screen gets the title text, the extracted id and a flag of 2.
            i.putExtra("flag",2);
            startActivity(i);
            // Returning true tells the WebView not to load the URL itself.
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page load. The base URL and the current session token are
            // spliced into a JavaScript object literal inside single quotes.
            mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','token':'"+SettingHelper.getSessiontoken(HCApplication.getInstance())+"'})");
        }
    }
}
