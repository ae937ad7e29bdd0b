/*
 * Binds eighteen views from the source view tree into the fields of a SureOrderAty2 and gives five
 * of them debounced click listeners, each forwarding to the target's onViewClicked. The
 * constructor does all lookups and wiring in one pass on the UI thread. It keeps the five
 * clickable views in its own fields so unbind can later remove their listeners. unbind works once:
 * it nulls the target's view fields, detaches the listeners and drops its own references, and any
 * later call throws.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class SureOrderAty2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released, and a second
   * unbind is rejected because of it.
   */
  private SureOrderAty2 target;

  /**
   * This field and the four below exist only so unbind can reach the five clickable views and
   * remove their listeners.
   */
  private View btnAddDizhiView;

  private View llDizhiInfoView;

  private View tvOnlineKefuView;

  private View tvBeiZhuView;

  private View btnSureView;

  /**
   * Each required lookup throws if its id is missing from source, with the quoted description in
   * the message. A layout lacking any of the eighteen views therefore fails here at bind time, not
   * on first use.
   */
  @UiThread
  public SureOrderAty2_ViewBinding(final SureOrderAty2 target, View source) {
    this.target = target;

    View view;
    // Clickable views use a separate find and cast so the untyped View can be kept for unbind as
    // well as stored in the typed field.
    view = Utils.findRequiredView(source, R.id.btn_addDizhi, "field 'btn_addDizhi' and method 'onViewClicked'");
    // castView throws if the found view is not a Button, so a change of widget type in the layout
    // must be matched by the field type.
    target.btn_addDizhi = Utils.castView(view, R.id.btn_addDizhi, "field 'btn_addDizhi'", Button.class);
    btnAddDizhiView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After one click
    // is handled, clicks on any of these views are dropped until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the passed view is the only thing that tells
        // the target which one was tapped.
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are found and type-checked in a single call. This binding keeps no
    // reference to them, because unbind only has to clear the target field.
    target.ll_adddizhi = Utils.findRequiredViewAsType(source, R.id.ll_adddizhi, "field 'll_adddizhi'", LinearLayout.class);
    target.tv_people_name = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tv_people_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dizhiInfo, "field 'll_dizhiInfo' and method 'onViewClicked'");
    target.ll_dizhiInfo = Utils.castView(view, R.id.ll_dizhiInfo, "field 'll_dizhiInfo'", LinearLayout.class);
    llDizhiInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_kefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tv_kefu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_online_kefu, "field 'tv_online_kefu' and method 'onViewClicked'");
    target.tv_online_kefu = Utils.castView(view, R.id.tv_online_kefu, "field 'tv_online_kefu'", TextView.class);
    tvOnlineKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_shuliang = Utils.findRequiredViewAsType(source, R.id.tv_shuliang, "field 'tv_shuliang'", TextView.class);
    target.tv_huokuan = Utils.findRequiredViewAsType(source, R.id.tv_huokuan, "field 'tv_huokuan'", TextView.class);
    target.edit_beizhu = Utils.findRequiredViewAsType(source, R.id.edit_beizhu, "field 'edit_beizhu'", EditText.class);
    target.tv_zongjia = Utils.findRequiredViewAsType(source, R.id.tv_zongjia, "field 'tv_zongjia'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_beiZhu, "field 'tv_beiZhu' and method 'onViewClicked'");
    target.tv_beiZhu = Utils.castView(view, R.id.tv_beiZhu, "field 'tv_beiZhu'", TextView.class);
    tvBeiZhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onViewClicked'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; the null check below turns a second call into an
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so its view fields can still be
    // cleared below.
    SureOrderAty2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the target's references to the view tree.
    target.btn_addDizhi = null;
    target.ll_adddizhi = null;
    target.tv_people_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.iv_next = null;
    target.ll_dizhiInfo = null;
    target.tv_kefu = null;
    target.tv_online_kefu = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_shuliang = null;
    target.tv_huokuan = null;
    target.edit_beizhu = null;
    target.tv_zongjia = null;
    target.tv_beiZhu = null;
    target.btn_sure = null;

    // The anonymous listeners capture target, so each one is removed. Otherwise a view that
    // outlives the binding would keep the target reachable.
    btnAddDizhiView.setOnClickListener(null);
    btnAddDizhiView = null;
    llDizhiInfoView.setOnClickListener(null);
    llDizhiInfoView = null;
    tvOnlineKefuView.setOnClickListener(null);
    tvOnlineKefuView = null;
    tvBeiZhuView.setOnClickListener(null);
    tvBeiZhuView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
