/*
 * Connects CallDialogFmt to its inflated layout. The constructor looks up each view by id, stores
 * it in the dialog's fields and attaches debouncing click listeners to both buttons that forward
 * to onViewClicked. unbind reverses this and may run only once.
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

public class CallDialogFmt_ViewBinding implements Unbinder {
  private CallDialogFmt target;

  /**
   * Holds the cancel button so unbind can remove its listener; viewSource0 holds the sure button
   * the same way.
   */
  private View viewSource;

  private View viewSource0;

  @UiThread
  public CallDialogFmt_ViewBinding(final CallDialogFmt target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so the layout and the field types must agree.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewSource = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSource0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallDialogFmt target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.tvTitle = null;

    // Removing the listeners drops their references to target, so the view tree no longer keeps
    // the dialog reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource0.setOnClickListener(null);
    viewSource0 = null;
  }
}
