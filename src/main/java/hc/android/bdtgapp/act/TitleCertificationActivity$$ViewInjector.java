/*
 * Binds the certification screen's views to the activity's fields and routes clicks on seven views
 * to its single onClick method. inject looks up each view by resource id in the given source,
 * casts it to the field's declared type and stores it on the target, attaching a debouncing
 * listener where a click handler is bound. reset later clears the same fields. inject must run
 * before the activity touches any of these fields, because they stay null until then.
 */
package hc.android.bdtgapp.act;

import android.view.View;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class TitleCertificationActivity$$ViewInjector<T extends hc.android.bdtgapp.act.TitleCertificationActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes injection fail
   * at once, with the quoted description naming the field or method, rather than leaving a null
   * field. The one local view is reused for every lookup, so each listener is attached right after
   * its own lookup and before view is reassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.top_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.top_left, "field 'mBack'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap on back or submit reaches onClick once. Every bound view shares
    // target.onClick, which tells them apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_user_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvRealName'");
    target.mTvRealName = finder.castView(view, R.id.tv_name, "field 'mTvRealName'");
    view = finder.findRequiredView(source, R.id.tv_vocational, "field 'mTvVocational'");
    target.mTvVocational = finder.castView(view, R.id.tv_vocational, "field 'mTvVocational'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.iv_credentials, "field 'mIvCredentials'");
    target.mIvCredentials = finder.castView(view, R.id.iv_credentials, "field 'mIvCredentials'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.submit, "field 'mTvSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.re_submit, "field 'mTvReSubmit' and method 'onClick'");
    target.mTvReSubmit = finder.castView(view, R.id.re_submit, "field 'mTvReSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.linear_bottom_addPic, "field 'mLlAddPic'");
    target.mLlAddPic = finder.castView(view, R.id.linear_bottom_addPic, "field 'mLlAddPic'");
    view = finder.findRequiredView(source, R.id.common_spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.common_spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mLlChoose'");
    target.mLlChoose = finder.castView(view, R.id.ll_choose, "field 'mLlChoose'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'mLlCompany'");
    target.mLlCompany = finder.castView(view, R.id.ll_company, "field 'mLlCompany'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'mEtCompanyName'");
    target.mEtCompanyName = finder.castView(view, R.id.et_company_name, "field 'mEtCompanyName'");
    // The credentials frame gets both a field and a click listener. For a read-only enterprise
    // record the activity calls setClickable(false) on this field to stop the listener firing,
    // rather than removing it.
    view = finder.findRequiredView(source, R.id.fl_credentials, "field 'mFlCredentials' and method 'onClick'");
    target.mFlCredentials = finder.castView(view, R.id.fl_credentials, "field 'mFlCredentials'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_real, "field 'mLlReal'");
    target.mLlReal = finder.castView(view, R.id.ll_real, "field 'mLlReal'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'");
    target.mIvAdd = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    // mValidity is stored as a plain View with no cast, because the activity only toggles its
    // visibility and looks up the validity input inside it itself.
    view = finder.findRequiredView(source, R.id.include_validity, "field 'mValidity'");
    target.mValidity = view;
    // The three picker rows bind only a click handler and get no field, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.linear_fromXC, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_fromPS, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_Cancel, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields that inject set; the click listeners stay attached to their views and
   * still reach the target through them.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mBack = null;
    target.mTvName = null;
    target.mTvRealName = null;
    target.mTvVocational = null;
    target.mTvNumber = null;
    target.mEtNumber = null;
    target.mIvCredentials = null;
    target.mTvSubmit = null;
    target.mTvReSubmit = null;
    target.mTvStatus = null;
    target.mLlAddPic = null;
    target.mSpinner = null;
    target.mLlChoose = null;
    target.mLlCompany = null;
    target.mTvCompanyName = null;
    target.mEtCompanyName = null;
    target.mFlCredentials = null;
    target.mLlReal = null;
    target.mIvAdd = null;
    target.mValidity = null;
  }
}
