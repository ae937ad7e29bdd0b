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

/**
 * Binds ExtendStoreAty. The three terms and the pay button go to its onViewClicked.
 */
public class ExtendStoreAty_ViewBinding implements Unbinder {
  private ExtendStoreAty target;

  private View tvYear1View;
  private View tvYear2View;
  private View tvYear3View;
  private View btnPayView;

  @UiThread
  public ExtendStoreAty_ViewBinding(final ExtendStoreAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_year_1, "field 'tvYear1' and method 'onViewClicked'");
    target.tvYear1 = Utils.castView(view, R.id.tv_year_1, "field 'tvYear1'", TextView.class);
    tvYear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_2, "field 'tvYear2' and method 'onViewClicked'");
    target.tvYear2 = Utils.castView(view, R.id.tv_year_2, "field 'tvYear2'", TextView.class);
    tvYear2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_3, "field 'tvYear3' and method 'onViewClicked'");
    target.tvYear3 = Utils.castView(view, R.id.tv_year_3, "field 'tvYear3'", TextView.class);
    tvYear3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendStoreAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear1 = null;
    target.tvYear2 = null;
    target.tvYear3 = null;
    target.tvMoney = null;
    target.btnPay = null;
    target.tvPayResult = null;

    tvYear1View.setOnClickListener(null);
    tvYear1View = null;
    tvYear2View.setOnClickListener(null);
    tvYear2View = null;
    tvYear3View.setOnClickListener(null);
    tvYear3View = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
