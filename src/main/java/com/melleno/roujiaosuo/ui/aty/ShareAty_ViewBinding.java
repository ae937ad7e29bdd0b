/*
 * Wires ShareAty's cancel button. The constructor finds btn_cancel in the given root view, stores
 * it in the activity's btnCancel field and routes its clicks to onViewClicked through
 * ButterKnife's DebouncingOnClickListener; unbind undoes all of this.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ShareAty_ViewBinding implements Unbinder {
  private ShareAty target;

  /**
   * Kept here so unbind can still remove the listener after the activity's field has been cleared.
   */
  private View viewBtnCancel;

  @UiThread
  public ShareAty_ViewBinding(final ShareAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAty target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
