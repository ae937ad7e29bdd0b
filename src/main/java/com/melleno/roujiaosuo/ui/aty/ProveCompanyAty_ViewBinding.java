/*
 * Connects ProveCompanyAty to its layout with ButterKnife: the constructor looks up each annotated
 * view by id, stores it in the activity's field, and routes clicks on the seven clickable views to
 * onViewClicked. Those clickable views are also kept here so unbind can detach their listeners.
 * unbind works once; it nulls the activity's view fields and listeners and throws on a second
 * call.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ProveCompanyAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeat unbind is detected.
   */
  private ProveCompanyAty target;

  /**
   * Clickable views are kept only so unbind can remove their click listeners; the activity's own
   * fields are nulled separately.
   */
  private View viewLlTime;

  private View viewLlJieShao;

  private View viewLlZhuying;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  private View viewBtnSubmit;

  /**
   * Each required lookup throws, naming the field, when the id is missing from source or the view
   * has the wrong type, so the layout must contain every id used here. A clickable view is found
   * once, cast into the activity field, remembered here, then given its listener.
   */
  @UiThread
  public ProveCompanyAty_ViewBinding(final ProveCompanyAty target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editJinE = Utils.findRequiredViewAsType(source, R.id.edit_jinE, "field 'editJinE'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llAddress and the other non-clickable views get only a typed lookup and no listener.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.tvJieShao = Utils.findRequiredViewAsType(source, R.id.tv_jieShao, "field 'tvJieShao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jieShao, "field 'llJieShao' and method 'onViewClicked'");
    target.llJieShao = Utils.castView(view, R.id.ll_jieShao, "field 'llJieShao'", LinearLayout.class);
    viewLlJieShao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvZhuying = Utils.findRequiredViewAsType(source, R.id.tv_zhuying, "field 'tvZhuying'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuying, "field 'llZhuying' and method 'onViewClicked'");
    target.llZhuying = Utils.castView(view, R.id.ll_zhuying, "field 'llZhuying'", LinearLayout.class);
    viewLlZhuying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
    target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
    target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
    target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
    // The submit button is bound the same way; onViewClicked tells it apart from the other views
    // by id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first makes a second unbind throw
    // IllegalStateException instead of touching the views again.
    ProveCompanyAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null every view field so the activity no longer holds the views after unbinding.
    target.tvInfo = null;
    target.editName = null;
    target.editJinE = null;
    target.tvTime = null;
    target.tv_year = null;
    target.llTime = null;
    target.llAddress = null;
    target.editAddress = null;
    target.tvJieShao = null;
    target.llJieShao = null;
    target.tvZhuying = null;
    target.llZhuying = null;
    target.iv1 = null;
    target.ll1 = null;
    target.iv2 = null;
    target.ll2 = null;
    target.iv3 = null;
    target.ll3 = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.btnSubmit = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewLlJieShao.setOnClickListener(null);
    viewLlJieShao = null;
    viewLlZhuying.setOnClickListener(null);
    viewLlZhuying = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
