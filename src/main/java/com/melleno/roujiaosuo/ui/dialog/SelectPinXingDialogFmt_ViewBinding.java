/*
 * Connects SelectPinXingDialogFmt's fields and click handler to the views of an inflated layout,
 * and later undoes that. The constructor looks up each required view by id, assigns it to the
 * fragment's field, and routes clicks on the close icon and the confirm button to onViewClicked.
 * unbind reverses every step and may run only once.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SelectPinXingDialogFmt_ViewBinding implements Unbinder {
  private SelectPinXingDialogFmt target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View ivDelView;

  private View btnSureView;

  @UiThread
  public SelectPinXingDialogFmt_ViewBinding(final SelectPinXingDialogFmt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field and method description if the layout lacks the id,
    // so a missing view surfaces when the dialog is created rather than as a null later.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    SelectPinXingDialogFmt target = this.target;
    // target is cleared first, so a second unbind call fails here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.recyclerView = null;
    target.btnSure = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
