/*
 * Binds the views of BaoPanInfoAty's layout to the activity's fields, and sends clicks on the
 * three position labels to the activity's onViewClicked. The constructor looks up each view by id
 * under source and casts it to the field's type. It keeps its own references to the three
 * clickable views so that unbind can detach their listeners after the activity's fields are
 * nulled. unbind releases everything and may run only once per binding.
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

public class BaoPanInfoAty_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private BaoPanInfoAty target;

  /**
   * Kept separately from target's fields so that unbind can still reach the view to remove its
   * click listener.
   */
  private View positionView1;

  private View positionView2;

  private View positionView3;

  @UiThread
  public BaoPanInfoAty_ViewBinding(final BaoPanInfoAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from source, so a layout
    // without tv_position_1 cannot be bound silently.
    view = Utils.findRequiredView(source, R.id.tv_position_1, "field 'tv_position_1' and method 'onViewClicked'");
    target.tv_position_1 = Utils.castView(view, R.id.tv_position_1, "field 'tv_position_1'", TextView.class);
    positionView1 = view;
    // DebouncingOnClickListener suppresses clicks that follow too closely, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three labels share one handler, so onViewClicked has to tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_2, "field 'tv_position_2' and method 'onViewClicked'");
    target.tv_position_2 = Utils.castView(view, R.id.tv_position_2, "field 'tv_position_2'", TextView.class);
    positionView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_3, "field 'tv_position_3' and method 'onViewClicked'");
    target.tv_position_3 = Utils.castView(view, R.id.tv_position_3, "field 'tv_position_3'", TextView.class);
    positionView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without listeners; lookup and cast happen in a single call.
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoPanInfoAty target = this.target;
    // A second unbind throws instead of dereferencing the already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position_1 = null;
    target.tv_position_2 = null;
    target.tv_position_3 = null;
    target.tv_line = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Clearing the listener drops the anonymous listener's reference to the activity held by the
    // view.
    positionView1.setOnClickListener(null);
    positionView1 = null;
    positionView2.setOnClickListener(null);
    positionView2 = null;
    positionView3.setOnClickListener(null);
    positionView3 = null;
  }
}
