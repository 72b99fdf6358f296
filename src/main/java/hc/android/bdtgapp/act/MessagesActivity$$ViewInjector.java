/*
 * Binds the title text view of a MessagesActivity into its top_title field through ButterKnife,
 * and clears that field again on reset.
 */
package hc.android.bdtgapp.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hc.android.bdtgapp.R;

public class MessagesActivity$$ViewInjector<T extends MessagesActivity> implements ButterKnife.Injector<T>{

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The description string names the field, so a missing or wrongly typed view is reported
      // against it.
      view = (View) finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
      target.top_title = (TextView) finder.castView(view, R.id.top_title, "field 'top_title'");
    }

    @Override public void reset(T target) {
      target.top_title = null;
    }
}
