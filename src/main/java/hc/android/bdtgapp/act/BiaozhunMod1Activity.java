/*
 * Shows a first-level standards list page from bundled HTML in a WebView and opens
 * BiaozhunMod2Activity for whichever entry is tapped. init reads an optional id extra, then
 * initData wires the back control, configures the WebView and loads the page. When the page
 * finishes, it receives the API base URL and the escaped id through setOption. Each link the page
 * follows is intercepted, an id is pulled out of the URL, and the next screen is started with it.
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

import butterknife.InjectView;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.http.HcHttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiaozhunMod1Activity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.top_title)
    TextView top_title;
    @InjectView(R.id.webView1)
    WebView mWebView;
    LinearLayout       top_left;
    private  String  Url = "file:///android_asset/html/listMod.html";
    /**
     * Null when the intent has no id extra; escapeJsString then passes the text null to the page.
     */
    private  String id;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        top_title.setText("标准规范");
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_xiangmu_detail;
    }
    public void initData()
    {
        top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setVisibility(View.VISIBLE);
        top_left.setOnClickListener(this);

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
    public void onClick(View view) {
        if (view == top_left)
        {
            finish();
        }
    }

    private class    HelloWebViewClient extends WebViewClient {
        //拦截链接，从链接中取出id并打开下一级页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Decodes only %22 to a quote, then keeps the last ":"value" match; e.g.
           // %22id%22:%2242%22 becomes "id":"42" and gives 42. With no match the next screen still
           // opens, with an empty id.
           String str =  url.replace("%22","\"");
            Pattern p = Pattern.compile("\":\"(.*?)\"");
            Matcher m = p.matcher(str);
            String id = "";
            while (m.find()) {
                id = m.group(1);
            }
            Intent intent = new Intent(BiaozhunMod1Activity.this,BiaozhunMod2Activity.class);
            intent.putExtra("id",id);
            startActivity(intent);
            // The WebView itself never navigates; every link becomes a new screen.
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

            // For id 7 the page runs setOption({'baseurl':'<EXTERNAL_URL>','id':'7'}), with the
            // base URL inserted as it stands.
            super.onPageFinished(view, url);
            //把接口地址和id传给页面
            mWebView.loadUrl("javascript:setOption({'baseurl':'"+HcHttpRequest.EXTERNAL_URL+"','id':'" +
                    escapeJsString(id) +
                    "'})");
        }
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
