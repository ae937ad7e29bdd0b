/*
 * Wires InvoiceInfoAty to its layout. The constructor finds the add text view, the list and the
 * refresh layout in source, stores them in the target's fields, and routes clicks on the add view
 * to onViewClicked. unbind later nulls those fields and removes the listener, and it may run only
 * once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class InvoiceInfoAty_ViewBinding implements Unbinder {
  private InvoiceInfoAty target;

  /**
   * Kept apart from target.tvAdd so that unbind can still detach the listener after the target's
   * fields are cleared.
   */
  private View tvAddView;

  @UiThread
  public InvoiceInfoAty_ViewBinding(final InvoiceInfoAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source; the quoted string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceInfoAty target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
