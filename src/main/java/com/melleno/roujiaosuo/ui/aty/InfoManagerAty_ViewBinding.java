/*
 * Binds InfoManagerAty's three text views from the given root view and sends their clicks to
 * target.onViewClicked through debouncing listeners. References to the three views are kept so
 * that unbind can detach the listeners and clear the target's fields. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class InfoManagerAty_ViewBinding implements Unbinder {
  private InfoManagerAty target;

  private View tv1View;
  private View tv2View;
  private View tv3View;

  @UiThread
  public InfoManagerAty_ViewBinding(InfoManagerAty target, View source) {
    this.target = target;

    View view;
    // Looking up a missing id or a view that is not a TextView throws, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    // The debouncing listener suppresses rapid repeat taps, so one quick double tap starts a
    // single activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoManagerAty target = this.target;
    // A null target means unbind already ran; the exception makes a repeated call fail instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // The listeners are removed because each one captured target, which would otherwise stay
    // reachable through the views.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
