/*
 * Connects a SelectDateDialogFmt's title, year picker and two buttons to views in its layout, and
 * sends clicks on both buttons to the dialog's onViewClicked. unbind clears the four fields and
 * detaches both listeners, and it may run only once.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SelectDateDialogFmt_ViewBinding implements Unbinder {
  private SelectDateDialogFmt target;

  private View viewBtnCancel;

  private View viewBtnSure;

  @UiThread
  public SelectDateDialogFmt_ViewBinding(final SelectDateDialogFmt target, View source) {
    this.target = target;

    View view;
    // The title and the picker are only read or written by the dialog, so they get no listener and
    // are not kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", NumberPicker.class);
    // Throws if btn_cancel is missing or is not a Button, and the quoted field text is added to
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    // Both buttons share onViewClicked, which branches on the view id. The debouncing listener
    // ignores a repeat click that arrives before the previous one is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateDialogFmt target = this.target;
    // target is cleared right after this check, so calling unbind again throws instead of running
    // the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.datePicker = null;
    target.btnCancel = null;
    target.btnSure = null;

    // Detaching the listeners releases the anonymous classes that captured the dialog.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
