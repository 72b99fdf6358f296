/*
 * Binds TenderActivity's views: inject looks up each required view by id from the given source,
 * stores it in the matching field, and attaches debounced click listeners that forward the tapped
 * view to target.onClick. The query and cancel views are both stored and clickable, the
 * description field is only stored, and top_left only gets a listener. reset clears the three
 * stored fields so the views are no longer referenced.
 */
package hc.android.bdtgapp.act;

import android.view.View;

import hc.android.bdtgapp.R;

public class TenderActivity$$ViewInjector<T extends hc.android.bdtgapp.act.TenderActivity> implements butterknife.ButterKnife.Injector<T> {

  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, using the
    // description text in its message.
    view = (View) finder.findRequiredView(source, R.id.tv_query, "field 'mTvQuery' and method 'onClick'");
    target.mTvQuery = finder.castView(view, R.id.tv_query, "field 'mTvQuery'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.etCon, "field 'mEtDes'");
    target.mEtDes = finder.castView(view, R.id.etCon, "field 'mEtDes'");
    // No field is assigned for top_left; only the click routing is set up.
    view = (View) finder.findRequiredView(source, R.id.top_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mTvQuery = null;
    target.mTvCancel = null;
    target.mEtDes = null;
  }
}
