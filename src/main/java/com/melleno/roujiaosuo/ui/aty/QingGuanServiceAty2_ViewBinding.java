/*
 * Wires QingGuanServiceAty2's view fields and click handling to a given view tree, and can tear
 * that wiring down once. The constructor looks up each required id, casts it to the field's widget
 * type and stores it on the target. It then attaches debounced click listeners that forward to
 * target.onViewClicked. The two button views are kept here so unbind can detach their listeners.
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

public class QingGuanServiceAty2_ViewBinding implements Unbinder {
  private QingGuanServiceAty2 target;

  private View viewBtnSubmit;

  private View viewBtnCall;

  @UiThread
  public QingGuanServiceAty2_ViewBinding(final QingGuanServiceAty2 target, View source) {
    this.target = target;

    View view;
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tv1'", TextView.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.edit_goodName, "field 'editText1'", EditText.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv2'", TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.edit_people_name, "field 'editText3'", EditText.class);
    target.editText4 = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editText4'", EditText.class);
    // The button is fetched as a plain View first so the same reference can be cast into the
    // field, kept for unbind and given the listener. A missing id fails with an exception whose
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
    viewBtnCall = view;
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
    QingGuanServiceAty2 target = this.target;
    // A second unbind throws, so each binding can be cleared only once; this.target is nulled
    // before the fields, so the check trips on any reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.editText1 = null;
    target.tv2 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.editText4 = null;
    target.btnSubmit = null;
    target.btnCall = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}
