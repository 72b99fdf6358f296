/*
 * Binds the input and button fields of a ForgetPwActivity by resource id and routes clicks on the
 * send-code button, the submit button and the back area to the activity's onClick. Each listener
 * is a ButterKnife DebouncingOnClickListener, which collapses rapid repeat clicks into one. reset
 * clears only the field references, and the listeners stay attached.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import hc.android.bdtgapp.R;

public class ForgetPwActivity$$ViewInjector<T extends ForgetPwActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.bt_send_code, "field 'mSendCode' and method 'onClick'");
    target.mSendCode = finder.castView(view, R.id.bt_send_code, "field 'mSendCode'");
    // The same view is both stored and given the listener, which hands the clicked view to onClick
    // so it can tell the buttons apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'mEtRepwd'");
    target.mEtRepwd = finder.castView(view, R.id.et_repwd, "field 'mEtRepwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back area gets a listener but no field, so the activity looks it up itself to compare
    // against it in onClick.
    view = finder.findRequiredView(source, R.id.top_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mEtAccount = null;
    target.mSendCode = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mEtRepwd = null;
    target.mBtnSubmit = null;
  }
}
