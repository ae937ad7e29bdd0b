/*
 * Connects AddInvoiceAty to its layout. The constructor finds each required view by id, assigns it
 * to the matching activity field, and routes submit clicks to onViewClicked. unbind reverses all
 * of this and can run only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class AddInvoiceAty_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddInvoiceAty target;

  /**
   * Held separately so unbind can detach the click listener after the activity field is nulled.
   */
  private View btnSubmitView;

  @UiThread
  public AddInvoiceAty_ViewBinding(final AddInvoiceAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has the wrong type, so
    // a layout missing a field fails at bind time rather than on first use.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_tel = Utils.findRequiredViewAsType(source, R.id.edit_tel, "field 'edit_tel'", EditText.class);
    target.edit_bank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'edit_bank'", EditText.class);
    target.edit_zhanghu = Utils.findRequiredViewAsType(source, R.id.edit_zhanghu, "field 'edit_zhanghu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // Debouncing drops rapid repeat taps, which would otherwise start overlapping submit requests.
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
    AddInvoiceAty target = this.target;
    // A second unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_code = null;
    target.edit_address = null;
    target.edit_tel = null;
    target.edit_bank = null;
    target.edit_zhanghu = null;
    target.btn_submit = null;

    // Removing the listener stops the view from calling back into an activity whose fields are now
    // null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
