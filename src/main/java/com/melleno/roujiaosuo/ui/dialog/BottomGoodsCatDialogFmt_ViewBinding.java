/*
 * Attaches a category dialog's title, close icon and two lists to its fields by id. Only the close
 * icon gets a click listener, which debounces taps and calls the dialog's no-argument
 * onViewClicked(). unbind() nulls those fields, removes the listener, and throws if called a
 * second time.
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

public class BottomGoodsCatDialogFmt_ViewBinding implements Unbinder {
  private BottomGoodsCatDialogFmt target;

  /**
   * Held so the close icon's listener can still be removed in unbind() after the dialog's ivDel
   * field is nulled.
   */
  private View viewIvDel;

  @UiThread
  public BottomGoodsCatDialogFmt_ViewBinding(final BottomGoodsCatDialogFmt target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rv1ji = Utils.findRequiredViewAsType(source, R.id.rv_1ji, "field 'rv1ji'", RecyclerView.class);
    target.rv2ji = Utils.findRequiredViewAsType(source, R.id.rv_2ji, "field 'rv2ji'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomGoodsCatDialogFmt target = this.target;
    // Clearing target just below means a repeat unbind() fails here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDel = null;
    target.rv1ji = null;
    target.rv2ji = null;

    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
  }
}
