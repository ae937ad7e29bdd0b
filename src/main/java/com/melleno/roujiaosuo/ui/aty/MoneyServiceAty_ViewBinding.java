/*
 * Binds MoneyServiceAty's six annotated views and routes their clicks to its onViewClicked. The
 * constructor looks up each view by id, casts it into the target's field, keeps its own reference
 * to the view, and installs a DebouncingOnClickListener that forwards the clicked view. unbind
 * clears the target's fields, then detaches and drops each listener. It can run only once per
 * binding.
 */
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

public class MoneyServiceAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind call is detected.
   */
  private MoneyServiceAty target;

  /**
   * These keep references to the clickable views so unbind can remove their listeners after the
   * target's fields have been nulled.
   */
  private View tvServiceView;
  private View tvRequestView;
  private View tvReadyView;
  private View btnRequest0View;
  private View btnRequest1View;
  private View btnRequest2View;

  @UiThread
  public MoneyServiceAty_ViewBinding(MoneyServiceAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and its description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    // Each listener passes the clicked view on, so onViewClicked can tell the six views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request, "field 'tvRequest' and method 'onViewClicked'");
    target.tvRequest = Utils.castView(view, R.id.tv_request, "field 'tvRequest'", TextView.class);
    tvRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ready, "field 'tvReady' and method 'onViewClicked'");
    target.tvReady = Utils.castView(view, R.id.tv_ready, "field 'tvReady'", TextView.class);
    tvReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request_0, "field 'btnRequest0' and method 'onViewClicked'");
    target.btnRequest0 = Utils.castView(view, R.id.btn_request_0, "field 'btnRequest0'", Button.class);
    btnRequest0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request_1, "field 'btnRequest1' and method 'onViewClicked'");
    target.btnRequest1 = Utils.castView(view, R.id.btn_request_1, "field 'btnRequest1'", Button.class);
    btnRequest1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_request_2, "field 'btnRequest2' and method 'onViewClicked'");
    target.btnRequest2 = Utils.castView(view, R.id.btn_request_2, "field 'btnRequest2'", Button.class);
    btnRequest2View = view;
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
    MoneyServiceAty target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvService = null;
    target.tvRequest = null;
    target.tvReady = null;
    target.btnRequest0 = null;
    target.btnRequest1 = null;
    target.btnRequest2 = null;

    // Removing the listeners keeps the views from holding the anonymous classes that reference the
    // target.
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvRequestView.setOnClickListener(null);
    tvRequestView = null;
    tvReadyView.setOnClickListener(null);
    tvReadyView = null;
    btnRequest0View.setOnClickListener(null);
    btnRequest0View = null;
    btnRequest1View.setOnClickListener(null);
    btnRequest1View = null;
    btnRequest2View.setOnClickListener(null);
    btnRequest2View = null;
  }
}
