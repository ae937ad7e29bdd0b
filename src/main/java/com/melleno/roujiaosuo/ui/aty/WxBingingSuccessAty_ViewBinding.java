/*
 * Connects WxBingingSuccessAty to its layout. The constructor looks up tv_nickname and
 * btn_unBinding by ID, stores them in the activity's fields and forwards each debounced click on
 * the button to onViewClicked. unbind nulls both fields and removes the listener.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class WxBingingSuccessAty_ViewBinding implements Unbinder {
  private WxBingingSuccessAty target;

  private View viewBtnUnBinding;

  @UiThread
  public WxBingingSuccessAty_ViewBinding(final WxBingingSuccessAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts the label in one step. The button is found and cast
    // separately because its View is also kept for the listener.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_unBinding, "field 'btn_unBinding' and method 'onViewClicked'");
    target.btn_unBinding = Utils.castView(view, R.id.btn_unBinding, "field 'btn_unBinding'", Button.class);
    viewBtnUnBinding = view;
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
    WxBingingSuccessAty target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.btn_unBinding = null;

    viewBtnUnBinding.setOnClickListener(null);
    viewBtnUnBinding = null;
  }
}
