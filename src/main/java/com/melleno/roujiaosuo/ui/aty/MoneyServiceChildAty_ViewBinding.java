/*
 * Binds MoneyServiceChildAty's image and button and sends button clicks to its no-argument
 * onViewClicked. It keeps the button view so unbind can remove the listener; unbind also nulls
 * both fields and can run only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class MoneyServiceChildAty_ViewBinding implements Unbinder {
  private MoneyServiceChildAty target;

  private View btnRequestView;

  @UiThread
  public MoneyServiceChildAty_ViewBinding(MoneyServiceChildAty target, View source) {
    this.target = target;

    View view;
    // The image has no click handler, so it is found and cast in a single call and no view
    // reference is kept.
    target.iv_info = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'iv_info'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_request, "field 'btnRequest' and method 'onViewClicked'");
    target.btnRequest = Utils.castView(view, R.id.btn_request, "field 'btnRequest'", Button.class);
    btnRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyServiceChildAty target = this.target;
    // A cleared target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_info = null;
    target.btnRequest = null;

    btnRequestView.setOnClickListener(null);
    btnRequestView = null;
  }
}
