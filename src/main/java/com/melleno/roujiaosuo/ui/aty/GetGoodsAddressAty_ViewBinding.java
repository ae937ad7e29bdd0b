/*
 * Connects GetGoodsAddressAty's views to their fields and routes taps on the add button to
 * onViewClicked, then clears those links again in unbind.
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

public class GetGoodsAddressAty_ViewBinding implements Unbinder {
  private GetGoodsAddressAty target;

  private View viewTvAdd;

  @UiThread
  public GetGoodsAddressAty_ViewBinding(final GetGoodsAddressAty target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the layout lacks
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap opens
    // the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGoodsAddressAty target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
