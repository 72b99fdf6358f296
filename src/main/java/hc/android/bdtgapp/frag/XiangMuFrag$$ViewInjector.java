/*
 * Binds XiangMuFrag's title label and WebView by id, with no click listeners; inject must run
 * before the fields are used, and reset nulls the same two fields afterwards.
 */
package hc.android.bdtgapp.frag;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class XiangMuFrag$$ViewInjector<T extends XiangMuFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = finder.castView(view, R.id.top_title, "field 'top_title'");
    view = finder.findRequiredView(source, R.id.webView1, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView1, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.top_title = null;
    target.mWebView = null;
  }
}
