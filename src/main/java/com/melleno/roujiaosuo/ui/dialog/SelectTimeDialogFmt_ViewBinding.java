/*
 * Wires SelectTimeDialogFmt to its inflated layout. The constructor finds the close icon, the date
 * wheel and the confirm button by id, stores them in the fragment's fields, and sends clicks on
 * the icon and the button to onViewClicked. unbind clears those fields and listeners, and must be
 * called only once, after the views are no longer in use.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;
import com.weigan.loopview.LoopView;

public class SelectTimeDialogFmt_ViewBinding implements Unbinder {
  private SelectTimeDialogFmt target;

  /**
   * Held only so unbind can detach the close icon's listener.
   */
  private View ivDelView;

  private View btnSureView;

  @UiThread
  public SelectTimeDialogFmt_ViewBinding(final SelectTimeDialogFmt target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after another, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wheel gets no click handler here, so it is found and cast in a single step.
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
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
    SelectTimeDialogFmt target = this.target;
    // Fails on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.loopView = null;
    target.btnSure = null;

    // Detaching the listeners removes their hold on the fragment.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
