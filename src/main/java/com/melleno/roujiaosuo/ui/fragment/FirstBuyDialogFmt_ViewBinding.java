/*
 * Binds all five FirstBuyDialogFmt views by id and attaches a debouncing click listener only to
 * btn_sure, which calls onViewClicked with no argument. btnCancel is bound even though the dialog
 * hides it, so the layout must still contain it. unbind clears the fields and the listener, and
 * throws if called twice.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class FirstBuyDialogFmt_ViewBinding implements Unbinder {
  private FirstBuyDialogFmt target;

  /**
   * Holds the sure button so unbind can remove its listener.
   */
  private View viewSource;

  @UiThread
  public FirstBuyDialogFmt_ViewBinding(final FirstBuyDialogFmt target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // The cancel button gets no listener here because onViewClicked is bound to btn_sure alone.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSource = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so dismiss is
    // not called twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstBuyDialogFmt target = this.target;
    // Nulling target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnCancel = null;
    target.tvLine = null;
    target.btnSure = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
