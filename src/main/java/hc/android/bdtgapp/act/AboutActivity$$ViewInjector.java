/*
 * Fills AboutActivity's three @InjectView fields by finding each id in source and casting the view
 * to the field's type, and reset nulls the same fields again.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = (TextView) finder.castView(view, R.id.top_title, "field 'top_title'");
    // The quoted label only names the field in the error raised for a missing or mistyped view; id
    // webView1 feeds mWebView, and top_left feeds mBack.
    view = (View) finder.findRequiredView(source, R.id.webView1, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView1, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.top_left, "field 'mBack'");
    target.mBack = (LinearLayout) finder.castView(view, R.id.top_left, "field 'mBack'");
  }

  @Override public void reset(T target) {
    target.top_title = null;
    target.mWebView = null;
    target.mBack = null;
  }
}
