/*
 * Binds the views of MyFrag's layout to its fields and wires most of them to its single click
 * handler. inject looks up each id in source through the finder, casts the view to the field's
 * type and stores it on target. For clickable views it also attaches a DebouncingOnClickListener
 * that forwards the tapped view to target.onClick, which tells the views apart by identity. reset
 * later nulls every field that inject set, so inject must run before the fields are read, and
 * reset runs once the view hierarchy is no longer used.
 */
package hc.android.bdtgapp.frag;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import hc.android.bdtgapp.R;
import hc.android.bdtgapp.view.CircularImage;

/**
 * Bound to MyFrag or a subclass so the assignments and onClick calls compile against MyFrag's
 * package-private fields and method, which also keeps this class in the same package.
 */
public class MyFrag$$ViewInjector<T extends MyFrag> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it. findRequiredView fails with
   * the given description when an id is absent from source, so all 18 ids must exist in the
   * layout; the description strings only feed that error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each setOnClickListener must come before the next findRequiredView
    // reassigns it, or the listener would land on the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.top_title, "field 'top_title'");
    target.top_title = finder.castView(view, R.id.top_title, "field 'top_title'");
    view = finder.findRequiredView(source, R.id.my_myll, "field 'my_myll' and method 'onClick'");
    target.my_myll = finder.castView(view, R.id.my_myll, "field 'my_myll'");
    // The debouncing base class filters out rapid repeat taps before calling doClick, which hands
    // the tapped view to onClick so it can be compared with the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_zmll, "field 'my_zmll' and method 'onClick'");
    target.my_zmll = finder.castView(view, R.id.my_zmll, "field 'my_zmll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // No listener here: mUserTypeText is only a label, but its text later becomes the user_type
    // extra when my_zmll is tapped.
    view = finder.findRequiredView(source, R.id.tv_type_text, "field 'mUserTypeText'");
    target.mUserTypeText = finder.castView(view, R.id.tv_type_text, "field 'mUserTypeText'");
    view = finder.findRequiredView(source, R.id.my_rzll, "field 'my_rzll' and method 'onClick'");
    target.my_rzll = finder.castView(view, R.id.my_rzll, "field 'my_rzll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_aboutll, "field 'my_aboutll' and method 'onClick'");
    target.my_aboutll = finder.castView(view, R.id.my_aboutll, "field 'my_aboutll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_bbll, "field 'my_bbll' and method 'onClick'");
    target.my_bbll = finder.castView(view, R.id.my_bbll, "field 'my_bbll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_xxll, "field 'my_xxll' and method 'onClick'");
    target.my_xxll = finder.castView(view, R.id.my_xxll, "field 'my_xxll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.standard_specification_ll,
        "field 'mLlStandardSpecification' and method 'onClick'");
    target.mLlStandardSpecification = finder.castView(view, R.id.standard_specification_ll, "field 'mLlStandardSpecification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_outlogin, "field 'btn_outlogin' and method 'onClick'");
    target.btn_outlogin = finder.castView(view, R.id.btn_outlogin, "field 'btn_outlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_xx3, "field 'my_xx3' and method 'onClick'");
    target.my_xx3 = finder.castView(view, R.id.my_xx3, "field 'my_xx3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_xx4, "field 'my_xx4' and method 'onClick'");
    target.my_xx4 = finder.castView(view, R.id.my_xx4, "field 'my_xx4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_xx5, "field 'my_xx5' and method 'onClick'");
    target.my_xx5 = finder.castView(view, R.id.my_xx5, "field 'my_xx5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_userpic, "field 'img_userpic' and method 'onClick'");
    target.img_userpic = finder.castView(view, R.id.img_userpic, "field 'img_userpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // img_userpic1, tv_userpic and login_top get listeners too, but MyFrag.onClick has no branch
    // for them, so their taps end with no effect.
    view = finder.findRequiredView(source, R.id.img_userpic1, "field 'img_userpic1' and method 'onClick'");
    target.img_userpic1 = finder.castView(view, R.id.img_userpic1, "field 'img_userpic1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_userpic, "field 'tv_userpic' and method 'onClick'");
    target.tv_userpic = finder.castView(view, R.id.tv_userpic, "field 'tv_userpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_top, "field 'login_top' and method 'onClick'");
    target.login_top = finder.castView(view, R.id.login_top, "field 'login_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Display-only, like top_title; MyFrag.update writes the version comparison into it.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
  }

  /**
   * Clears exactly the 18 fields inject assigned, so the fragment holds no views after this; any
   * field read afterwards is null.
   */
  @Override public void reset(T target) {
    target.top_title = null;
    target.my_myll = null;
    target.my_zmll = null;
    target.mUserTypeText = null;
    target.my_rzll = null;
    target.my_aboutll = null;
    target.my_bbll = null;
    target.my_xxll = null;
    target.mLlStandardSpecification = null;
    target.btn_outlogin = null;
    target.my_xx3 = null;
    target.my_xx4 = null;
    target.my_xx5 = null;
    target.img_userpic = null;
    target.img_userpic1 = null;
    target.tv_userpic = null;
    target.login_top = null;
    target.mTvVersion = null;
  }
}
