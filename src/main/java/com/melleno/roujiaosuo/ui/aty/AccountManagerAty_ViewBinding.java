/*
 * Connects AccountManagerAty to a view hierarchy and undoes that link again. The constructor looks
 * up each required view by id, stores it in the activity's matching field, and for the eight
 * tappable views also keeps its own reference and attaches a listener that calls onViewClicked.
 * unbind clears the activity's fields and then removes those listeners through the kept
 * references, so this object must be unbound only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Holds the target until unbind and keeps separate references to the clickable views, because
 * unbind needs them after it has cleared the activity's fields.
 */
public class AccountManagerAty_ViewBinding implements Unbinder {
  private AccountManagerAty target;

  private View viewPersonInfo;

  private View viewAddress;

  private View viewPwd;

  private View viewInvoice;

  private View viewWxbing;

  private View viewProveName;

  private View viewProveCom;

  private View viewShopEnter;

  @UiThread
  public AccountManagerAty_ViewBinding(final AccountManagerAty target, View source) {
    // Stored so unbind can find the activity and tell whether binding has already been cleared.
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout, and castView checks the view type, so a layout change shows up here at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_personInfo, "field 'tvPersonInfo' and method 'onViewClicked'");
    target.tvPersonInfo = Utils.castView(view, R.id.tv_personInfo, "field 'tvPersonInfo'", TextView.class);
    viewPersonInfo = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the next frame, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd' and method 'onViewClicked'");
    target.tvPwd = Utils.castView(view, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    viewPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wxbing, "field 'tvWxbing' and method 'onViewClicked'");
    target.tvWxbing = Utils.castView(view, R.id.tv_wxbing, "field 'tvWxbing'", TextView.class);
    viewWxbing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three status text views are bound without listeners, since their taps are taken by the
    // enclosing ll_ layouts.
    target.tvProveName = Utils.findRequiredViewAsType(source, R.id.tv_proveName, "field 'tvProveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_proveName, "field 'llProveName' and method 'onViewClicked'");
    target.llProveName = Utils.castView(view, R.id.ll_proveName, "field 'llProveName'", LinearLayout.class);
    viewProveName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProveCom = Utils.findRequiredViewAsType(source, R.id.tv_proveCom, "field 'tvProveCom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_proveCom, "field 'llProveCom' and method 'onViewClicked'");
    target.llProveCom = Utils.castView(view, R.id.ll_proveCom, "field 'llProveCom'", LinearLayout.class);
    viewProveCom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEnterShop = Utils.findRequiredViewAsType(source, R.id.tv_enterShop, "field 'tvEnterShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shopEnter, "field 'llShopEnter' and method 'onViewClicked'");
    target.llShopEnter = Utils.castView(view, R.id.ll_shopEnter, "field 'llShopEnter'", LinearLayout.class);
    viewShopEnter = view;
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
    AccountManagerAty target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersonInfo = null;
    target.tvAddress = null;
    target.tvPwd = null;
    target.tvInvoice = null;
    target.tvWxbing = null;
    target.tvProveName = null;
    target.llProveName = null;
    target.tvProveCom = null;
    target.llProveCom = null;
    target.tvEnterShop = null;
    target.llShopEnter = null;

    // The anonymous listeners capture the activity, so removing them lets the views stop holding a
    // reference to it after unbinding.
    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewPwd.setOnClickListener(null);
    viewPwd = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewWxbing.setOnClickListener(null);
    viewWxbing = null;
    viewProveName.setOnClickListener(null);
    viewProveName = null;
    viewProveCom.setOnClickListener(null);
    viewProveCom = null;
    viewShopEnter.setOnClickListener(null);
    viewShopEnter = null;
  }
}
