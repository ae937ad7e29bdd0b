/*
 * Connects a SureOrderAty to its layout. The constructor looks up eighteen views by id and assigns
 * them to the target's fields. It also attaches debounced click listeners to five of them, and
 * each listener calls the target's onViewClicked with the tapped view. Those five views are also
 * held here, so that unbind can detach their listeners. unbind must be called only once. It clears
 * the target's view fields, removes the listeners and then nulls its own references.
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

public class SureOrderAty_ViewBinding implements Unbinder {
  /**
   * Doubles as the released flag: unbind sets it to null and refuses to run again once it is null.
   */
  private SureOrderAty target;

  /**
   * Held, like the next four fields, solely so unbind can detach the listener from each clickable
   * view.
   */
  private View btnAddDizhiView;

  private View llDizhiInfoView;

  private View tvOnlineKefuView;

  private View tvBeiZhuView;

  private View btnSureView;

  /**
   * Runs on the UI thread. If any required id is absent from source, the lookup throws an error
   * that names the field, so missing views surface when binding happens.
   */
  @UiThread
  public SureOrderAty_ViewBinding(final SureOrderAty target, View source) {
    this.target = target;

    View view;
    // Finding and casting in two steps lets the raw View be saved for unbind alongside the typed
    // field assignment.
    view = Utils.findRequiredView(source, R.id.btn_addDizhi, "field 'btn_addDizhi' and method 'onViewClicked'");
    // The cast throws when the view's class does not match Button, so layout and field types must
    // agree.
    target.btn_addDizhi = Utils.castView(view, R.id.btn_addDizhi, "field 'btn_addDizhi'", Button.class);
    btnAddDizhiView = view;
    // Instances of DebouncingOnClickListener share one enabled flag. A click on one of these views
    // blocks clicks on all of them until the main thread posts the flag back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target method, which can only tell the sources apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // For views that get no listener, lookup and type check happen in one call. Only the target
    // field holds the result.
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
   * Single use; calling it again after the target was cleared throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the target usable for clearing its fields after this.target has already
    // been set to null.
    SureOrderAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen bound fields are nulled so the target stops referencing the views.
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

    // Detaching each listener matters because the listeners capture the target; a view that
    // outlived the binding would otherwise keep it alive.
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
