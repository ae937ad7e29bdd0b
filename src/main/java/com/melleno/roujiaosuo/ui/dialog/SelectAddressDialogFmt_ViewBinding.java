/*
 * Connects a SelectAddressDialogFmt's view fields to views looked up by id in its inflated layout,
 * and sends clicks on the delete icon and the back text to the dialog's one onViewClicked handler.
 * The constructor runs on the UI thread once the layout exists, and unbind undoes it and may run
 * only once.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SelectAddressDialogFmt_ViewBinding implements Unbinder {
  private SelectAddressDialogFmt target;

  /**
   * Holds the clickable view only so unbind can detach its listener; viewTvBack below works the
   * same way.
   */
  private View viewIvDel;

  private View viewTvBack;

  @UiThread
  public SelectAddressDialogFmt_ViewBinding(final SelectAddressDialogFmt target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws, and the quoted field text is
    // used in the exception message.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onViewClicked'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    viewIvDel = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // re-enabled on the main thread. Both clickable views call the same onViewClicked, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressDialogFmt target = this.target;
    // this.target is cleared right below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.iv_del = null;
    target.tvBack = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous classes, which captured target.
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
