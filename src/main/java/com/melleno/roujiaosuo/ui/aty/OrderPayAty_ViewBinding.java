/*
 * Wires OrderPayAty to its layout: the constructor looks up every bound view by id and stores it
 * in the activity's fields. It attaches a click listener to the three clickable views that
 * forwards each click to onViewClicked. unbind reverses all of this once, and a second call
 * throws.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Connects the layout views and click handling of OrderPayAty, and undoes both in unbind.
 */
public class OrderPayAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect that it has already run.
   */
  private OrderPayAty target;

  /**
   * The three clickable views are held here as well as in the activity's fields, so unbind can
   * still remove their listeners after it has nulled those fields.
   */
  private View viewBtnOnline;

  private View viewIvImg;

  private View viewBtnSubmit;

  @UiThread
  public OrderPayAty_ViewBinding(final OrderPayAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change shows up on the first bind.
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is looked up once as a plain View so the same reference can be cast into the field,
    // stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.btn_online, "field 'btnOnline' and method 'onViewClicked'");
    target.btnOnline = Utils.castView(view, R.id.btn_online, "field 'btnOnline'", Button.class);
    viewBtnOnline = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post has run on the main
    // thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    target.editLiushui = Utils.findRequiredViewAsType(source, R.id.edit_liushui, "field 'editLiushui'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
    viewIvImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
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
    OrderPayAty target = this.target;
    // A second unbind fails here instead of setting listeners on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding its views after unbind.
    target.tvPayType = null;
    target.tvGoodsName = null;
    target.tvOrderNumber = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.tvTime = null;
    target.btnOnline = null;
    target.tvPayResult = null;
    target.editBank = null;
    target.editName = null;
    target.editTime = null;
    target.editLiushui = null;
    target.ivImg = null;
    target.btnSubmit = null;

    // Removing the listeners drops their reference to the target activity.
    viewBtnOnline.setOnClickListener(null);
    viewBtnOnline = null;
    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
