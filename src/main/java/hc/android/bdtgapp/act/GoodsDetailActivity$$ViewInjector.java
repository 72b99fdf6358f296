/*
 * Binds the title TextView and the goods WebView of a GoodsDetailActivity by resource id, and
 * reset clears both. Both lookups are required, so a layout without either id fails the injection
 * with an error naming the field.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class GoodsDetailActivity$$ViewInjector<T extends GoodsDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = finder.castView(view, R.id.top_title, "field 'top_title'");
    view = finder.findRequiredView(source, R.id.goods_wv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.goods_wv, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.top_title = null;
    target.mWebView = null;
  }
}
