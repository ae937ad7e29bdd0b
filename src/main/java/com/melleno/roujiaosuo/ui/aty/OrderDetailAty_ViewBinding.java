/*
 * Binds the view fields of an OrderDetailAty to views found by id under a source view, and routes
 * clicks on five of them to the activity's onViewClicked. The constructor fills every field and
 * attaches the click listeners. unbind reverses this by nulling the fields and detaching the
 * listeners. The target reference doubles as the state flag: it is set in the constructor and
 * nulled by unbind, so the binding can be cleared only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class OrderDetailAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as "already cleared".
   */
  private OrderDetailAty target;

  /**
   * Each of these five private fields holds a clickable view, so unbind can still reach it to
   * remove its listener after the matching target field has been nulled.
   */
  private View viewTvKefuPhone;

  private View viewTvOnlineKefu;

  private View viewLlGoods;

  private View viewBtnMain;

  private View viewBtnMine;

  @UiThread
  public OrderDetailAty_ViewBinding(final OrderDetailAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class, and the quoted description goes into the error message; a layout without any
    // one of these ids therefore fails binding outright.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_buyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tv_buyer'", TextView.class);
    target.tv_buyer_phone = Utils.findRequiredViewAsType(source, R.id.tv_buyer_phone, "field 'tv_buyer_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_kefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tv_kefu'", TextView.class);
    // For clickable views the untyped View is fetched first, because that same object is cast into
    // the typed target field, stored privately and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_kefu_phone, "field 'tv_kefu_phone' and method 'onViewClicked'");
    target.tv_kefu_phone = Utils.castView(view, R.id.tv_kefu_phone, "field 'tv_kefu_phone'", TextView.class);
    viewTvKefuPhone = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while a previous one is
    // still pending, so a rapid double tap calls onViewClicked once; all five listeners share the
    // activity's single handler, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_kefu, "field 'tv_online_kefu' and method 'onViewClicked'");
    target.tv_online_kefu = Utils.castView(view, R.id.tv_online_kefu, "field 'tv_online_kefu'", TextView.class);
    viewTvOnlineKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_yunFei = Utils.findRequiredViewAsType(source, R.id.tv_yunFei, "field 'tv_yunFei'", TextView.class);
    target.tv_youhui = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'tv_youhui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods, "field 'llGoods' and method 'onViewClicked'");
    target.llGoods = Utils.castView(view, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    viewLlGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_main, "field 'btn_main' and method 'onViewClicked'");
    target.btn_main = Utils.castView(view, R.id.btn_main, "field 'btn_main'", Button.class);
    viewBtnMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine, "field 'btn_mine' and method 'onViewClicked'");
    target.btn_mine = Utils.castView(view, R.id.btn_mine, "field 'btn_mine'", Button.class);
    viewBtnMine = view;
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
    // Reading into a local first lets the field be cleared before any of the work below.
    OrderDetailAty target = this.target;
    // A second unbind, or one after a failed clear, stops here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_buyer = null;
    target.tv_buyer_phone = null;
    target.tv_address = null;
    target.tv_kefu = null;
    target.tv_kefu_phone = null;
    target.tv_online_kefu = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_price = null;
    target.tv_number = null;
    target.tv_yunFei = null;
    target.tv_youhui = null;
    target.llGoods = null;
    target.tv_time = null;
    target.tv_order_number = null;
    target.tv_money = null;
    target.btn_main = null;
    target.btn_mine = null;

    // By this point the target fields are already null, so these private references are the only
    // handles left for detaching the listeners, which would otherwise keep the activity reachable
    // from the views.
    viewTvKefuPhone.setOnClickListener(null);
    viewTvKefuPhone = null;
    viewTvOnlineKefu.setOnClickListener(null);
    viewTvOnlineKefu = null;
    viewLlGoods.setOnClickListener(null);
    viewLlGoods = null;
    viewBtnMain.setOnClickListener(null);
    viewBtnMain = null;
    viewBtnMine.setOnClickListener(null);
    viewBtnMine = null;
  }
}
