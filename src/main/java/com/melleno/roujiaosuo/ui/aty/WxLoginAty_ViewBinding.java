/*
 * Wires a login screen's two buttons to its fields: the constructor looks up each by id, stores it
 * on the screen, and sends its clicks through a debouncing listener to one onViewClicked(View)
 * handler, which tells the buttons apart by the view passed in. unbind() undoes all of this and
 * may run only once per binding.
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

public class WxLoginAty_ViewBinding implements Unbinder {
  private WxLoginAty target;

  /**
   * Kept apart from the screen's button field so unbind() can still clear the listener after that
   * field is nulled.
   */
  private View viewBtn1;

  private View viewBtn2;

  @UiThread
  public WxLoginAty_ViewBinding(final WxLoginAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    viewBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginAty target = this.target;
    // A second call to unbind() arrives here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;

    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
  }
}
