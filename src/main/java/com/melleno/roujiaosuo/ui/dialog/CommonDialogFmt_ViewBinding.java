/*
 * Attaches a dialog's title and message text views and its cancel and sure buttons to its fields
 * by id. Both buttons send clicks through debouncing listeners to one onViewClicked(View), so that
 * handler must tell them apart by id. unbind() nulls the four fields, removes both listeners, and
 * throws if run twice.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class CommonDialogFmt_ViewBinding implements Unbinder {
  private CommonDialogFmt target;

  /**
   * Private copies of the two button views; only unbind() uses them, to detach the listeners.
   */
  private View viewBtnCancel;

  private View viewBtnSure;

  @UiThread
  public CommonDialogFmt_ViewBinding(final CommonDialogFmt target, View source) {
    this.target = target;

    View view;
    // Views are looked up in this order, so a missing or wrongly typed view throws before any
    // later view is bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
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
    CommonDialogFmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeat unbind() fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnCancel = null;
    target.btnSure = null;

    // This runs after the dialog's fields are nulled, which is why the button views are held
    // separately here.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
