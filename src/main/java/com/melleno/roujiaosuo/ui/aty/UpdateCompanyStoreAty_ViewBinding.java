/*
 * Butter Knife binding for UpdateCompanyStoreAty. The constructor looks up each view by id and
 * type and stores it in the activity's field. Six of the views also get a debounced listener, and
 * every one of those calls the same onViewClicked. The others are bound only as fields. unbind
 * nulls all twenty fields and removes the six listeners. target serves as the bound flag, so a
 * second unbind throws.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Binds UpdateCompanyStoreAty's fields to layout views and routes the six clickable views to
 * onViewClicked.
 */
public class UpdateCompanyStoreAty_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null before clearing anything.
   */
  private UpdateCompanyStoreAty target;

  /**
   * The clickable views are kept so unbind can clear their listeners.
   */
  private View viewBtnSubmit;

  private View viewLl1;

  private View viewLlZhuying;

  private View viewLl2;

  private View viewLlIntroduce;

  private View viewLl3;

  @UiThread
  public UpdateCompanyStoreAty_ViewBinding(final UpdateCompanyStoreAty target, View source) {
    this.target = target;

    View view;
    // Only TextView is required here, so an EditText in the layout also passes, since it extends
    // TextView.
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", TextView.class);
    // The field is bound to R.id.tv_name, not an id named after the field, so the layout must keep
    // tv_name.
    target.editName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'editName'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    // Each clickable view follows the same steps: look it up once, check its type with castView,
    // keep it for unbind, then add the listener. A missing view throws here.
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    // ll_1, ll_2, ll_3, ll_zhuying, ll_introduce and btn_submit all reach one method, which can
    // only tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llAddress and llTime get no listener here, so taps on them never reach onViewClicked through
    // this binding.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuying, "field 'llZhuying' and method 'onViewClicked'");
    target.llZhuying = Utils.castView(view, R.id.ll_zhuying, "field 'llZhuying'", LinearLayout.class);
    viewLlZhuying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onViewClicked'");
    target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    viewLlIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The submit button is bound last among the clickables but goes through the same debounced
    // path, so a fast double tap calls onViewClicked once.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvZhuYing = Utils.findRequiredViewAsType(source, R.id.tv_zhuYing, "field 'tvZhuYing'", TextView.class);
    // The three lists are bound as fields only; this binding sets no adapter or listener on them.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateCompanyStoreAty target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including those without listeners.
    target.editMoney = null;
    target.editName = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.llAddress = null;
    target.llTime = null;
    target.llZhuying = null;
    target.llIntroduce = null;
    target.btnSubmit = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvIntroduce = null;
    target.tvZhuYing = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;

    // Each listener is removed on its own, so the order does not matter; removing them drops the
    // anonymous listeners that hold target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLlZhuying.setOnClickListener(null);
    viewLlZhuying = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLlIntroduce.setOnClickListener(null);
    viewLlIntroduce = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
  }
}
