/*
 * Binds the views of MyAuthenticateActivity into its fields. The title, account name, back area
 * and real-name text are cast to their widget types, while the five included certification rows
 * are kept as plain View roots. Each lookup goes through findRequiredView, so a layout lacking any
 * of these ids fails injection. reset sets every bound field back to null.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class MyAuthenticateActivity$$ViewInjector<T extends MyAuthenticateActivity> implements ButterKnife.Injector<T>{

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.top_title, "field 'mTitle'");
      target.mTitle = (TextView) finder.castView(view, R.id.top_title, "field 'mTitle'");
      view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
      target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
      view = (View) finder.findRequiredView(source, R.id.top_left, "field 'mLeft'");
      target.mLeft = (LinearLayout) finder.castView(view, R.id.top_left, "field 'mLeft'");
      view = (View) finder.findRequiredView(source, R.id.et_real_name, "field 'mRealName'");
      target.mRealName = (TextView) finder.castView(view, R.id.et_real_name, "field 'mRealName'");
      view = (View) finder.findRequiredView(source, R.id.include_auth_name, "field 'mInAuthName'");
      // Included rows stay untyped; the activity finds the logo, label and buttons inside each one
      // itself.
      target.mInAuthName = view;
      view = (View) finder.findRequiredView(source, R.id.include_auth_job, "field 'mInAuthJob'");
      target.mInAuthJob = view;
      view = (View) finder.findRequiredView(source, R.id.include_auth_que, "field 'mInAuthQue'");
      target.mInAuthQue = view;
      view = (View) finder.findRequiredView(source, R.id.include_auth_owner, "field 'mInAuthOwner'");
      target.mInAuthOwner = view;
      view = (View) finder.findRequiredView(source, R.id.include_auth_qua, "field 'mInAuthQua'");
      target.mInAuthQua = view;
    }

    /**
     * Clears the same nine fields that inject set, so the activity stops holding the views.
     */
    @Override public void reset(T target) {
      target.mTitle = null;
      target.mName = null;
      target.mLeft = null;
      target.mRealName = null;
      target.mInAuthName = null;
      target.mInAuthJob = null;
      target.mInAuthQue = null;
      target.mInAuthOwner = null;
      target.mInAuthQua = null;
    }
}
