/*
 * Binds ServiceShowDialog's close icon and its two text views from the inflated layout, and routes
 * taps on the icon to the no-argument onViewClicked. unbind nulls the three fields, detaches the
 * icon's listener, and throws if called a second time.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ServiceShowDialog_ViewBinding implements Unbinder {
  private ServiceShowDialog target;

  private View tvDelView;

  @UiThread
  public ServiceShowDialog_ViewBinding(final ServiceShowDialog target, View source) {
    this.target = target;

    View view;
    // The close icon is the only view given a listener, so it is the only one whose reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", ImageView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The text views are only assigned, since the dialog sets their text itself.
    target.tvYp = Utils.findRequiredViewAsType(source, R.id.tv_yp, "field 'tvYp'", TextView.class);
    target.tvYpContent = Utils.findRequiredViewAsType(source, R.id.tv_yp_content, "field 'tvYpContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceShowDialog target = this.target;
    // target is cleared before the fields, so a repeated call is caught at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDel = null;
    target.tvYp = null;
    target.tvYpContent = null;

    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
