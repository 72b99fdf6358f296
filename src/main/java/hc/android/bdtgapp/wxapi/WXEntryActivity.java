package hc.android.bdtgapp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 
 * @describe 微信SDK所需类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
