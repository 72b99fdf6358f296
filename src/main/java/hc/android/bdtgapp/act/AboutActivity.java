/*
 * Shows a fixed About page from the bundled HTML assets in a WebView, with a back control that
 * closes the screen. BaseActivity.onCreate calls init once the views are bound. init sets the
 * title and back control, then initData configures the WebView and starts the load. Link taps are
 * swallowed, and the finished page is handed the app version through JavaScript.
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
import hc.android.bdtgapp.Utils;

import java.util.Observable;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.top_title)
    TextView top_title;
    @InjectView(R.id.webView1)
    WebView mWebView;
    @InjectView(R.id.top_left)
    LinearLayout       mBack;
    /**
     * The page must define setVersion, which onPageFinished calls.
     */
    private  String  Url = "file:///android_asset/html/aboutUs.html";
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        top_title.setText("关于我们");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about;
    }
    public void initData()
    {
        WebSettings mSettings = mWebView.getSettings();  
        mSettings.setJavaScriptEnabled(true);//设定支持javascript  
        mSettings.setSaveFormData(false);  
        mSettings.setSavePassword(false);  
        mSettings.setSupportZoom(false);//不支持缩放  
        mSettings.setDomStorageEnabled(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);  //使支持Flash
        mWebView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        mWebView.getSettings().setAllowContentAccess(true); //设置可以访问内容
        mWebView.loadUrl(Url);  
        mWebView.setWebViewClient(new HelloWebViewClient());  
        mWebView.setWebChromeClient(new WebChromeClient()  
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,  
                                     final android.webkit.JsResult result)  
            {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Only mBack is given this listener, so other views never reach here.
        if(v == mBack)
        {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Receives HcData notifications while BaseActivity keeps it registered, but acts on none of
     * them.
     */
    @Override
    public void update(Observable observable, Object data) {

    }

    private class    HelloWebViewClient extends WebViewClient {
        //拦截所有链接跳转，不在页面内打开新链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True means the app handled the link, so the WebView neither navigates nor hands the
            // URL to another app; every link on the page does nothing.
            return true;  // 缺省是false，webview会调用系统浏览器
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
        //加载完毕的回调
        @Override
        public void onPageFinished(WebView view, String url) {

            // Then runs setVersion on the page with the version name from Utils, e.g.
            // javascript:setVersion('1.2') for version 1.2.
            super.onPageFinished(view, url);
            //把版本号传给页面显示
            mWebView.loadUrl("javascript:setVersion('"+ Utils.getVersionName(getApplicationContext()) + "')");
        }
    }
}
