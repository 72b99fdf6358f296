/*
 * ButterKnife binder for GoodsFrag. inject finds R.id.webView and R.id.top_title in source, casts
 * them and assigns mWebView and mTvTitle, failing with the quoted field name when a view is
 * absent. reset clears both references.
 */
package hc.android.bdtgapp.frag;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class GoodsFrag$$ViewInjector<T extends GoodsFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.top_title, "field 'mTvTitle'");
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.mTvTitle = null;
  }
}
