/*
 * Stores ExtendStoreAty's fee and result text views in its fields and sends pay taps to the
 * no-argument onViewClicked. unbind clears the two fields and the pay listener, and only once.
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

/**
 * Binds ExtendStoreAty. The pay button goes to its onViewClicked.
 */
public class ExtendStoreAty_ViewBinding implements Unbinder {
  private ExtendStoreAty target;

  private View btnPayView;

  @UiThread
  public ExtendStoreAty_ViewBinding(final ExtendStoreAty target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The pay button has no field in the activity, so it is looked up only to attach the listener
    // and is kept solely in btnPayView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendStoreAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvPayResult = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
