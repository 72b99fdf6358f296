/*
 * Binds eleven TextView fields of the activity to views looked up by layout id, and clears them
 * again, using ButterKnife's injector contract. inject finds each required view in source through
 * the Finder, casts it and stores it on the target. reset sets the same fields back to null, so
 * any field added to inject also needs a matching line in reset.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class ZhaomuXQActivity$$ViewInjector<T extends ZhaomuXQActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws instead of returning null when the id is absent, and
    // the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.zmxq_tv_top, "field 'zmxq_tv_top'");
    // castView converts the view to the field's declared type and also reports this field name if
    // the view is of another type.
    target.zmxq_tv_top = finder.castView(view, R.id.zmxq_tv_top, "field 'zmxq_tv_top'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_q, "field 'zmxq_tv_q'");
    target.zmxq_tv_q = finder.castView(view, R.id.zmxq_tv_q, "field 'zmxq_tv_q'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_zc, "field 'zmxq_tv_zc'");
    target.zmxq_tv_zc = finder.castView(view, R.id.zmxq_tv_zc, "field 'zmxq_tv_zc'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_js, "field 'zmxq_tv_js'");
    target.zmxq_tv_js = finder.castView(view, R.id.zmxq_tv_js, "field 'zmxq_tv_js'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_zy, "field 'zmxq_tv_zy'");
    target.zmxq_tv_zy = finder.castView(view, R.id.zmxq_tv_zy, "field 'zmxq_tv_zy'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_zg, "field 'zmxq_tv_zg'");
    target.zmxq_tv_zg = finder.castView(view, R.id.zmxq_tv_zg, "field 'zmxq_tv_zg'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_xz, "field 'zmxq_tv_xz'");
    target.zmxq_tv_xz = finder.castView(view, R.id.zmxq_tv_xz, "field 'zmxq_tv_xz'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_rq, "field 'zmxq_tv_rq'");
    target.zmxq_tv_rq = finder.castView(view, R.id.zmxq_tv_rq, "field 'zmxq_tv_rq'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_sj, "field 'zmxq_tv_sj'");
    target.zmxq_tv_sj = finder.castView(view, R.id.zmxq_tv_sj, "field 'zmxq_tv_sj'");
    view = finder.findRequiredView(source, R.id.zmxq_tv_nr, "field 'zmxq_tv_nr'");
    target.zmxq_tv_nr = finder.castView(view, R.id.zmxq_tv_nr, "field 'zmxq_tv_nr'");
    // mZmFlag is the one field whose name does not follow its id, so the description string
    // carries the field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_zm_flag, "field 'mZmFlag'");
    target.mZmFlag = finder.castView(view, R.id.tv_zm_flag, "field 'mZmFlag'");
  }

  /**
   * Nulls every field that inject set, so the target holds no view references once it is unbound.
   */
  @Override public void reset(T target) {
    target.zmxq_tv_top = null;
    target.zmxq_tv_q = null;
    target.zmxq_tv_zc = null;
    target.zmxq_tv_js = null;
    target.zmxq_tv_zy = null;
    target.zmxq_tv_zg = null;
    target.zmxq_tv_xz = null;
    target.zmxq_tv_rq = null;
    target.zmxq_tv_sj = null;
    target.zmxq_tv_nr = null;
    target.mZmFlag = null;
  }
}
