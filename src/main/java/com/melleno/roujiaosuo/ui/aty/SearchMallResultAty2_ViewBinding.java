/*
 * Binds the search-result screen's views into a SearchMallResultAty2 instance using Butter Knife's
 * runtime helpers. The constructor finds the four tab TextViews and stores each on the target,
 * keeping its own reference to each. It gives each tab a debounced click listener that forwards to
 * target.onViewClicked, and it also binds tv_line and recyclerView. unbind is meant to be called
 * once afterwards: it nulls those target fields and detaches the four listeners.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SearchMallResultAty2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SearchMallResultAty2 target;

  /**
   * Each positionNView keeps its view apart from the target's fields, so unbind can still remove
   * the listener after those fields are nulled.
   */
  private View position1View;

  private View position2View;

  private View position3View;

  private View position4View;

  @UiThread
  public SearchMallResultAty2_ViewBinding(SearchMallResultAty2 target, View view) {
    this.target = target;

    View position1;
    // findRequiredView throws if the layout lacks this id and puts the description string in the
    // error; the same view then serves as both the field and the click source.
    position1 = Utils.findRequiredView(view, R.id.tv_position_1, "field 'tv_position_1' and method 'onViewClicked'");
    target.tv_position_1 = Utils.castView(position1, R.id.tv_position_1, "field 'tv_position_1'", TextView.class);
    position1View = position1;
    // All four tabs share one target method, which can tell them apart by the view passed as p0.
    position1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View position2;
    position2 = Utils.findRequiredView(view, R.id.tv_position_2, "field 'tv_position_2' and method 'onViewClicked'");
    target.tv_position_2 = Utils.castView(position2, R.id.tv_position_2, "field 'tv_position_2'", TextView.class);
    position2View = position2;
    position2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View position3;
    position3 = Utils.findRequiredView(view, R.id.tv_position_3, "field 'tv_position_3' and method 'onViewClicked'");
    target.tv_position_3 = Utils.castView(position3, R.id.tv_position_3, "field 'tv_position_3'", TextView.class);
    position3View = position3;
    position3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View position4;
    position4 = Utils.findRequiredView(view, R.id.tv_position_4, "field 'tv_position_4' and method 'onViewClicked'");
    target.tv_position_4 = Utils.castView(position4, R.id.tv_position_4, "field 'tv_position_4'", TextView.class);
    position4View = position4;
    position4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_line = Utils.findRequiredViewAsType(view, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMallResultAty2 target = this.target;
    // Calling unbind twice throws here rather than failing later on the already nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position_1 = null;
    target.tv_position_2 = null;
    target.tv_position_3 = null;
    target.tv_position_4 = null;
    target.tv_line = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // target.
    position1View.setOnClickListener(null);
    position1View = null;
    position2View.setOnClickListener(null);
    position2View = null;
    position3View.setOnClickListener(null);
    position3View = null;
    position4View.setOnClickListener(null);
    position4View = null;
  }
}
