/*
 * Binds the two buttons of SureGetGoodsDialogFmt and sends clicks on either one to its
 * onViewClicked, which tells them apart by id. unbind sets the fields to null, removes the
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SureGetGoodsDialogFmt_ViewBinding implements Unbinder {
  private SureGetGoodsDialogFmt target;

  /**
   * Kept so unbind can remove the click listener; viewSure serves the same purpose for the sure
   * button.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public SureGetGoodsDialogFmt_ViewBinding(final SureGetGoodsDialogFmt target, View source) {
    this.target = target;

    View view;
    // Throws, quoting this description, when btn_cancel is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    // Repeated clicks in the same frame are dropped, so one tap confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SureGetGoodsDialogFmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail the check above.
    this.target = null;

    target.btnCancel = null;
    target.btnSure = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
