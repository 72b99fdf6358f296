/*
 * Shows a web page in a WebView with a back button and a title; by default these are a bundled
 * about page and a detail title, and the url and top extras can replace them. After each page
 * finishes loading, the page's setOption script function receives the server base URL and the id
 * extra. The right button appears only for a logged-in user with newsType "1", and it opens
 * TenderActivity with the id as recruit_id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.application.HCApplication;
import hc.android.bdtgapp.http.HcHttpRequest;
import hc.android.bdtgapp.utils.SettingHelper;

public class WebdetActivity  extends BaseActivity implements View.OnClickListener{
    WebView mWebView;
    LinearLayout top_left;
    ImageView top_right;
    TextView top_title;
    private String Url = "file:///android_asset/html/aboutUs.html";
    private String top = "详情";
    private String id = "";
    private String newsType = "";
    @Override
    protected int getLayoutId() {
        return R.layout.act_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        top_title=(TextView)findViewById(R.id.top_title);
        // Each extra overrides its default only when present, so a missing newsType stays empty
        // and hides the right button.
        if(getIntent().hasExtra("newsType")){
            newsType = getIntent().getStringExtra("newsType");
        }
        if(getIntent().hasExtra("url")){
            Url = getIntent().getStringExtra("url");
        }
        if(getIntent().hasExtra("id")){
            id = getIntent().getStringExtra("id");
        }
        if(getIntent().hasExtra("top")){
            top = getIntent().getStringExtra("top");
        }
        top_title.setText(top);
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);
        top_right = (ImageView) findViewById(R.id.top_right);

        // 用户登录后才显示
        if(SettingHelper.isLogin(HCApplication.getInstance()) && newsType.equals("1")){
            top_right.setVisibility(View.VISIBLE);
        }else {
            top_right.setVisibility(View.GONE);
        }
        top_right.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webView1);
        initData();
    }

    @Override
    public void onClick(View v) {
        if(v==top_left){
            finish();
        }else if(v == top_right){
            // The id extra is forwarded under the recruit_id key.
            startActivity(new Intent(WebdetActivity.this, TenderActivity.class).putExtra("recruit_id", id));
        }
    }

    public void initData() {

        // 启用javascript
        WebSettings mSettings = mWebView.getSettings();
        // JavaScript must be on for the setOption call made in onPageFinished to run.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSaveFormData(false);
        mSettings.setSavePassword(false);
        mSettings.setSupportZoom(false);
        mSettings.setDomStorageEnabled(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);

        // 只访问应用内置的 asset 文件，不访问本地文件系统
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.loadUrl(Url);// 载入你的项目的 Web 应用程序 URL
        mWebView.setWebViewClient(new HelloWebViewClient()); // 指定一个
        // WebViewClient
        // 去接收一些通知，例如错误

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Returning true from shouldOverrideUrlLoading keeps the WebView on the current page, so
     * tapping a link in it does nothing.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截网页里面的链接，不进行跳转
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Runs after each finished load and passes the base URL and id as a JavaScript object
         * literal; the page must define setOption for this to have any effect.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','id':'"+id+"'})");
        }
    }

}
