/*
 * Fills RecommendDetailAty's recyclerView and swipeRefreshLayout fields from a view tree and
 * clears them once. These two views get no click handlers, so only the target needs holding.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class RecommendDetailAty_ViewBinding implements Unbinder {
  private RecommendDetailAty target;

  @UiThread
  public RecommendDetailAty_ViewBinding(RecommendDetailAty target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDetailAty target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
