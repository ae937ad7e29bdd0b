/*
 * Connects WeChatBingingAty to its layout. The constructor finds the btn_binging button, stores it
 * in btnBinging and sends each debounced click to onViewClicked, which takes no View argument.
 * unbind clears the field and the listener.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class WeChatBingingAty_ViewBinding implements Unbinder {
  private WeChatBingingAty target;

  private View viewBtnBinging;

  @UiThread
  public WeChatBingingAty_ViewBinding(final WeChatBingingAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the ID, so
    // the layout and the field must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_binging, "field 'btnBinging' and method 'onViewClicked'");
    target.btnBinging = Utils.castView(view, R.id.btn_binging, "field 'btnBinging'", Button.class);
    viewBtnBinging = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatBingingAty target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBinging = null;

    viewBtnBinging.setOnClickListener(null);
    viewBtnBinging = null;
  }
}
