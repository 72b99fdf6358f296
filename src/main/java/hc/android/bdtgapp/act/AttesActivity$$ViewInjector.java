/*
 * Binds AttesActivity's six @InjectView fields: each id is found in source, cast to the field's
 * view type and assigned to target. reset nulls the same six fields so the activity no longer
 * holds those views.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class AttesActivity$$ViewInjector<T extends AttesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label names the field in the error raised when the id is missing; et_real_name
    // maps to mEtName, et_card to mCard and status to mTvStatus.
    view = (View) finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = (TextView) finder.castView(view, R.id.top_title, "field 'top_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = (View) finder.findRequiredView(source, R.id.et_real_name, "field 'mEtName'");
    target.mEtName = (EditText) finder.castView(view, R.id.et_real_name, "field 'mEtName'");
    view = (View) finder.findRequiredView(source, R.id.et_card, "field 'mCard'");
    target.mCard = (EditText) finder.castView(view, R.id.et_card, "field 'mCard'");
    view = (View) finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = (Button) finder.castView(view, R.id.submit, "field 'mSubmit'");
    view = (View) finder.findRequiredView(source, R.id.status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.status, "field 'mTvStatus'");
  }

  /**
   * Covers exactly the fields inject set, no others.
   */
  @Override public void reset(T target) {
    target.top_title = null;
    target.mTvName = null;
    target.mEtName = null;
    target.mCard = null;
    target.mSubmit = null;
    target.mTvStatus = null;
  }
}
