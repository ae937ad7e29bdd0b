/*
 * Connects LoginAty to its layout. The constructor finds the two text fields, the method icon and
 * six clickable views in source, stores them in the activity's fields, and gives each clickable
 * view a debounced listener. Each listener passes the clicked view to onViewClicked, which then
 * switches on its id. unbind reverses this by nulling the fields and removing every listener, and
 * it throws if called twice.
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

public class LoginAty_ViewBinding implements Unbinder {
  private LoginAty target;

  /**
   * One reference per clickable view, held apart from the activity's fields so that unbind can
   * still remove the listeners after clearing those fields.
   */
  private View btnGetCodeView;
  private View tvLoginMethodView;
  private View tvForgetPwdView;
  private View btnLoginView;
  private View btnRegView;
  private View ivWxLoginView;

  @UiThread
  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks are found and cast in one step; a missing id or a wrong type fails
    // with the quoted field name.
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'edit1'", EditText.class);
    target.ivLoginMethod = Utils.findRequiredViewAsType(source, R.id.iv_loginMethod, "field 'ivLoginMethod'", ImageView.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'edit2'", EditText.class);
    // findRequiredView followed by castView keeps the plain View for the listener while giving the
    // activity a typed Button.
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so LoginAty tells its six click sources apart
        // by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginMethod, "field 'tvLoginMethod' and method 'onViewClicked'");
    target.tvLoginMethod = Utils.castView(view, R.id.tv_loginMethod, "field 'tvLoginMethod'", TextView.class);
    tvLoginMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'btnReg' and method 'onViewClicked'");
    target.btnReg = Utils.castView(view, R.id.btn_reg, "field 'btnReg'", Button.class);
    btnRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wxLogin, "field 'ivWxLogin' and method 'onViewClicked'");
    target.ivWxLogin = Utils.castView(view, R.id.iv_wxLogin, "field 'ivWxLogin'", ImageView.class);
    ivWxLoginView = view;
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
    LoginAty target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit1 = null;
    target.ivLoginMethod = null;
    target.edit2 = null;
    target.btnGetCode = null;
    target.tvLoginMethod = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.btnReg = null;
    target.ivWxLogin = null;

    // Removing the listeners drops their references to the activity, because each anonymous
    // listener captures target.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvLoginMethodView.setOnClickListener(null);
    tvLoginMethodView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegView.setOnClickListener(null);
    btnRegView = null;
    ivWxLoginView.setOnClickListener(null);
    ivWxLoginView = null;
  }
}
