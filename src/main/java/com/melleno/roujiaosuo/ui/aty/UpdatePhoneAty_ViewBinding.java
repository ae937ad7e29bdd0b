/*
 * Looks up UpdatePhoneAty's views by id, stores them in its fields, and sends clicks on both
 * buttons to its onViewClicked through debouncing listeners. The two button views are also kept
 * here, so unbind can remove their listeners after it has cleared the target's fields. unbind
 * works only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Connects the layout views and click handling of UpdatePhoneAty, and undoes both in unbind.
 */
public class UpdatePhoneAty_ViewBinding implements Unbinder {
  private UpdatePhoneAty target;

  private View viewBtnGetCode;

  private View viewBtnNext;

  @UiThread
  public UpdatePhoneAty_ViewBinding(final UpdatePhoneAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has a different type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    // Kept apart from target.btnGetCode because unbind nulls the target's field before it removes
    // this listener.
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes on the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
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
    UpdatePhoneAty target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.btnNext = null;

    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
