/*
 * ButterKnife binder for HangYeFrag. inject finds R.id.top_title and R.id.webView1 in source,
 * casts them and assigns top_title and mWebView, failing with the quoted field name when a view is
 * absent. reset clears both references.
 */
package hc.android.bdtgapp.frag;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class HangYeFrag$$ViewInjector<T extends HangYeFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
