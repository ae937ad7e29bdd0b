/*
 * Looks up EntrustFmt2's list and swipe-refresh views by id on binding and nulls them on unbind.
 * No listeners are attached, so unbind only clears fields, and a second call throws
 * IllegalStateException.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.widght.VpSwipeRefreshLayout;

public class EntrustFmt2_ViewBinding implements Unbinder {
  private EntrustFmt2 target;

  @UiThread
  public EntrustFmt2_ViewBinding(EntrustFmt2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field type is VpSwipeRefreshLayout, so the view with this id must be that class or the
    // lookup throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustFmt2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
