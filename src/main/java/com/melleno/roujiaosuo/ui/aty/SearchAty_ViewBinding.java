/*
 * Butter Knife binding for SearchAty. The constructor fills the five view fields, and the search
 * and clear views both get a debounced listener that calls the single onViewClicked. That method
 * tells the two apart by view id. unbind nulls the fields, removes both listeners and throws if it
 * is called twice.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Connects the layout views and click handling of SearchAty, and undoes both in unbind.
 */
public class SearchAty_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as cleared.
   */
  private SearchAty target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View viewTvSearch;

  private View viewTvClear;

  @UiThread
  public SearchAty_ViewBinding(final SearchAty target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    // Both listeners call the same method, so SearchAty must switch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAty target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvSearch = null;
    target.rvHot = null;
    target.tvClear = null;
    target.rvHistory = null;

    // Each anonymous listener captures target, so removing it drops that reference from the views.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
