/*
 * Binds the fields of SupplyInfoListFmt to views inside a source view and sends clicks on the four
 * position views to target.onViewClicked. The constructor looks each view up by id and casts it to
 * its field type, keeping the four clickable views so unbind can later remove their listeners.
 * unbind sets every bound field to null, detaches every listener, and may run only once; a second
 * call throws IllegalStateException.
 */
package com.melleno.roujiaosuo.ui.fragment;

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

public class SupplyInfoListFmt_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run, which is how a repeated unbind is detected.
   */
  private SupplyInfoListFmt target;

  /**
   * Kept only so unbind can detach the click listener from this view; the other three position
   * fields serve the same purpose.
   */
  private View viewPosition1;

  private View viewPosition2;

  private View viewPosition3;

  private View viewPosition4;

  @UiThread
  public SupplyInfoListFmt_ViewBinding(final SupplyInfoListFmt target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting this description, when the id is missing from source; the
    // text names the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_position_1, "field 'tv_position_1' and method 'onViewClicked'");
    target.tv_position_1 = Utils.castView(view, R.id.tv_position_1, "field 'tv_position_1'", TextView.class);
    viewPosition1 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in the same frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_2, "field 'tv_position_2' and method 'onViewClicked'");
    target.tv_position_2 = Utils.castView(view, R.id.tv_position_2, "field 'tv_position_2'", TextView.class);
    viewPosition2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_3, "field 'tv_position_3' and method 'onViewClicked'");
    target.tv_position_3 = Utils.castView(view, R.id.tv_position_3, "field 'tv_position_3'", TextView.class);
    viewPosition3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_position_4, "field 'tv_position_4' and method 'onViewClicked'");
    target.tv_position_4 = Utils.castView(view, R.id.tv_position_4, "field 'tv_position_4'", TextView.class);
    viewPosition4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views only get their fields set; no listener is attached to them.
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyInfoListFmt target = this.target;
    // Stops a second unbind from running on already cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position_1 = null;
    target.tv_position_2 = null;
    target.tv_position_3 = null;
    target.tv_position_4 = null;
    target.tv_line = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    viewPosition1.setOnClickListener(null);
    viewPosition1 = null;
    viewPosition2.setOnClickListener(null);
    viewPosition2 = null;
    viewPosition3.setOnClickListener(null);
    viewPosition3 = null;
    viewPosition4.setOnClickListener(null);
    viewPosition4 = null;
  }
}
