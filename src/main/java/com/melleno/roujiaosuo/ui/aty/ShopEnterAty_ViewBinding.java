/*
 * Connects ShopEnterAty's fields to views found under a root view. Clicks from the three row
 * layouts and the submit button all go to the activity's single onViewClicked(View), which tells
 * them apart by view id. Each clickable view is also kept in its own field here, so unbind can
 * remove its listener after the activity's references are cleared. Clicks pass through
 * ButterKnife's DebouncingOnClickListener rather than a plain listener.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ShopEnterAty_ViewBinding implements Unbinder {
  private ShopEnterAty target;

  private View viewCompanyXingZhi;

  private View viewZhuying;

  private View viewJianJie;

  private View viewSubmit;

  @UiThread
  public ShopEnterAty_ViewBinding(final ShopEnterAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is absent or the view
    // has another type, so a layout missing any of these ids cannot bind.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_people = Utils.findRequiredViewAsType(source, R.id.edit_people, "field 'edit_people'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.tvCompanyXingZhi = Utils.findRequiredViewAsType(source, R.id.tv_companyXingZhi, "field 'tvCompanyXingZhi'", TextView.class);
    // Views that are both a field and a click target are found once and then cast, so the field
    // and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.ll_companyXingZhi, "field 'llCompanyXingZhi' and method 'onViewClicked'");
    target.llCompanyXingZhi = Utils.castView(view, R.id.ll_companyXingZhi, "field 'llCompanyXingZhi'", LinearLayout.class);
    viewCompanyXingZhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, which is how onViewClicked tells the rows and the button
        // apart.
        target.onViewClicked(v);
      }
    });
    target.tvZhuYing = Utils.findRequiredViewAsType(source, R.id.tv_zhuYing, "field 'tvZhuYing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuying, "field 'llZhuying' and method 'onViewClicked'");
    target.llZhuying = Utils.castView(view, R.id.ll_zhuying, "field 'llZhuying'", LinearLayout.class);
    viewZhuying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tv_jianJie, "field 'tvJianJie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jianJie, "field 'llJianJie' and method 'onViewClicked'");
    target.llJianJie = Utils.castView(view, R.id.ll_jianJie, "field 'llJianJie'", LinearLayout.class);
    viewJianJie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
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
    // Copies target to a local, nulls the field and then clears the activity's view references. A
    // repeated call hits the null check and throws.
    ShopEnterAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_address = null;
    target.edit_people = null;
    target.edit_phone = null;
    target.tvCompanyXingZhi = null;
    target.llCompanyXingZhi = null;
    target.tvZhuYing = null;
    target.llZhuying = null;
    target.tvJianJie = null;
    target.llJianJie = null;
    target.btnSubmit = null;

    // Listeners are removed through the stored views, because the activity's fields are already
    // null at this point.
    viewCompanyXingZhi.setOnClickListener(null);
    viewCompanyXingZhi = null;
    viewZhuying.setOnClickListener(null);
    viewZhuying = null;
    viewJianJie.setOnClickListener(null);
    viewJianJie = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
