/*
 * Butter Knife binding for ReportAty. The constructor looks up each required view by id, stores it
 * in the activity's field and routes the submit button to onViewClicked. unbind reverses this: it
 * clears the fields and the listener, and a second call throws.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Connects the layout views and click handling of ReportAty, and undoes both in unbind.
 */
public class ReportAty_ViewBinding implements Unbinder {
  private ReportAty target;

  /**
   * Kept separately because unbind nulls target.btnSubmit but still has to remove the listener.
   */
  private View viewBtnSubmit;

  @UiThread
  public ReportAty_ViewBinding(final ReportAty target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once; the quoted text names the field in
    // that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rgReason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", RadioGroup.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener ignores repeated taps that come in too fast, so one quick double tap
    // submits once.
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
    ReportAty target = this.target;
    // target doubles as the bound flag, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rgReason = null;
    target.editPhone = null;
    target.editContent = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
