/*
 * Shows the bundled project detail page in a WebView under a fixed title, with a back button.
 * top_title and mWebView are injected view fields, while top_left is looked up in initData. After
 * each load, the page's setOption function gets the server base URL and the id extra.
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

public class XiangmuDetailActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.webView1)
    WebView mWebView;
    LinearLayout top_left;
    @InjectView(R.id.top_title)
    TextView top_title;
    private String Url = "file:///android_asset/html/proDetail.html";
    private String id;
    @Override
    protected void init(Bundle savedInstanceState) {
        // top_title is used right after this, so the injected fields must already be bound.
        super.init(savedInstanceState);
        top_title.setText("项目详情");
        // Without an id extra, id stays null, and the concatenation in onPageFinished then writes
        // the text null into the script.
        if(getIntent().hasExtra("id")){
            id = getIntent().getStringExtra("id");
        }

        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_xiangmu_detail;
    }

    public void initData() {

        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);

        // 启用javascript
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSaveFormData(false);
        mSettings.setSavePassword(false);
        mSettings.setSupportZoom(false);
        mSettings.setDomStorageEnabled(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);

        // 支持访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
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

    @Override
    public void onClick(View v) {
        // Only the back area is wired to this listener.
        if(v==top_left)
            finish();
    }

    /**
     * Link taps inside the page are swallowed by returning true, so the WebView never navigates
     * away from the detail page.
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
         * Runs on each finished load, so any reload sends the options again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 页面加载完后传入服务器地址和项目id
            mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','id':'"+id+"'})");
        }
    }
}
