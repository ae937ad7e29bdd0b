/*
 * Wires RegisterAty's layout views into its fields and routes clicks on tv_do, btn_getCode and
 * btn_register to onViewClicked, then undoes all of that in unbind. The constructor runs on the UI
 * thread with a source view that must contain every id. A missing id or a wrong view type makes
 * the ButterKnife Utils lookups throw instead of leaving a null field.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * The three click-bearing views are kept in their own fields so that unbind can clear their
 * listeners after the target's fields are nulled.
 */
public class RegisterAty_ViewBinding implements Unbinder {
  private RegisterAty target;

  private View tvDoView;
  private View btnGetCodeView;
  private View btnRegisterView;

  @UiThread
  public RegisterAty_ViewBinding(final RegisterAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = Utils.castView(view, R.id.tv_do, "field 'tvDo'", TextView.class);
    tvDoView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler need only the typed lookup and no stored reference.
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit3 = Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'edit3'", EditText.class);
    target.checkboxPass = Utils.findRequiredViewAsType(source, R.id.checkbox_pass, "field 'checkboxPass'", CheckBox.class);
    target.edit4 = Utils.findRequiredViewAsType(source, R.id.edit_4, "field 'edit4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAty target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDo = null;
    target.edit1 = null;
    target.edit2 = null;
    target.btnGetCode = null;
    target.edit3 = null;
    target.checkboxPass = null;
    target.edit4 = null;
    target.btnRegister = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    tvDoView.setOnClickListener(null);
    tvDoView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
