/*
 * Wires a TransportWebAty's views to its fields and its tap handling. The constructor finds each
 * required view in the source hierarchy and stores it on the target. It routes taps on six
 * clickable views to the target's single onViewClicked. Each clickable view is also kept here so
 * unbind can detach its listener. unbind may run only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.widght.NoTouchRv;

public class TransportWebAty_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so null here means the binding has already been released.
   */
  private TransportWebAty target;

  /**
   * The six view fields exist only so unbind can remove the click listeners it attached.
   */
  private View viewZhuangHuo;

  private View viewXieHuo;

  private View viewZhongLiang;

  private View viewPinXing;

  private View viewFahuoTime;

  private View viewSubmit;

  @UiThread
  public TransportWebAty_ViewBinding(TransportWebAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time instead of as a later null.
    target.tvAddressZhuangHuo = Utils.findRequiredViewAsType(source, R.id.tv_address_zhuangHuo, "field 'tvAddressZhuangHuo'", TextView.class);
    View view;
    // Each row is looked up once as a plain View and then cast for the target field. The untyped
    // reference is the one that gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_zhuangHuo, "field 'llZhuangHuo' and method 'onViewClicked'");
    target.llZhuangHuo = Utils.castView(view, R.id.ll_zhuangHuo, "field 'llZhuangHuo'", LinearLayout.class);
    viewZhuangHuo = view;
    // DebouncingOnClickListener drops rapid repeat taps and passes the tapped view on, so the
    // shared onViewClicked can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddressXieHuo = Utils.findRequiredViewAsType(source, R.id.tv_address_xieHuo, "field 'tvAddressXieHuo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xieHuo, "field 'llXieHuo' and method 'onViewClicked'");
    target.llXieHuo = Utils.castView(view, R.id.ll_xieHuo, "field 'llXieHuo'", LinearLayout.class);
    viewXieHuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvZhongLiang = Utils.findRequiredViewAsType(source, R.id.tv_zhongLiang, "field 'tvZhongLiang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhongLiang, "field 'llZhongLiang' and method 'onViewClicked'");
    target.llZhongLiang = Utils.castView(view, R.id.ll_zhongLiang, "field 'llZhongLiang'", LinearLayout.class);
    viewZhongLiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPinXing = Utils.findRequiredViewAsType(source, R.id.tv_pinXing, "field 'tvPinXing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pinXing, "field 'llPinXing' and method 'onViewClicked'");
    target.llPinXing = Utils.castView(view, R.id.ll_pinXing, "field 'llPinXing'", LinearLayout.class);
    viewPinXing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tv_fahuo_time, "field 'tvFahuoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fahuo_time, "field 'llFahuoTime' and method 'onViewClicked'");
    target.llFahuoTime = Utils.castView(view, R.id.ll_fahuo_time, "field 'llFahuoTime'", LinearLayout.class);
    viewFahuoTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button has no paired text field, but it uses the same onViewClicked entry point
    // as the rows.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This list gets no listener, so unbind only nulls its field.
    target.rvWuliuDongtai = Utils.findRequiredViewAsType(source, R.id.rv_wuliu_dongtai, "field 'rvWuliuDongtai'", NoTouchRv.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportWebAty target = this.target;
    // Target is read and cleared before anything else, so a second unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressZhuangHuo = null;
    target.llZhuangHuo = null;
    target.tvAddressXieHuo = null;
    target.llXieHuo = null;
    target.tvZhongLiang = null;
    target.llZhongLiang = null;
    target.tvPinXing = null;
    target.llPinXing = null;
    target.tvFahuoTime = null;
    target.llFahuoTime = null;
    target.btnSubmit = null;
    target.rvWuliuDongtai = null;

    // Removing each listener drops the anonymous classes' references to the target, so a view that
    // outlives the activity no longer holds it.
    viewZhuangHuo.setOnClickListener(null);
    viewZhuangHuo = null;
    viewXieHuo.setOnClickListener(null);
    viewXieHuo = null;
    viewZhongLiang.setOnClickListener(null);
    viewZhongLiang = null;
    viewPinXing.setOnClickListener(null);
    viewPinXing = null;
    viewFahuoTime.setOnClickListener(null);
    viewFahuoTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
