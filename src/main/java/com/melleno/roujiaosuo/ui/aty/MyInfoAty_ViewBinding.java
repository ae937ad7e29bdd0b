/*
 * Wires MyInfoAty's twelve views to its fields and its click handler. Six views are found, cast,
 * stored in the activity and given a DebouncingOnClickListener that forwards to onViewClicked, and
 * the other six are only looked up and assigned. Each clickable view is also kept in a field here
 * so unbind can remove its listener. unbind works once: it nulls the activity's fields, then
 * clears and drops each kept view's listener.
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

public class MyInfoAty_ViewBinding implements Unbinder {
  private MyInfoAty target;

  /**
   * References to the six clickable views, held only so unbind can detach their listeners.
   */
  private View headerView;
  private View trueNameLayoutView;
  private View menLayoutView;
  private View womenLayoutView;
  private View phoneLayoutView;
  private View submitButtonView;

  @UiThread
  public MyInfoAty_ViewBinding(final MyInfoAty target, View source) {
    this.target = target;

    // view is reused for each clickable id: found, cast and stored in the activity, remembered
    // here, then given its listener.
    View view;
    // findRequiredView throws if source lacks the id, and castView throws if the view is not an
    // ImageView. The description string names the field and method in either error.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    headerView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has moved past the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.editTruename = Utils.findRequiredViewAsType(source, R.id.edit_truename, "field 'editTruename'", EditText.class);
    target.tvProve = Utils.findRequiredViewAsType(source, R.id.tv_prove, "field 'tvProve'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trueName, "field 'llTrueName' and method 'onViewClicked'");
    target.llTrueName = Utils.castView(view, R.id.ll_trueName, "field 'llTrueName'", LinearLayout.class);
    trueNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMen = Utils.findRequiredViewAsType(source, R.id.iv_men, "field 'ivMen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_men, "field 'llMen' and method 'onViewClicked'");
    target.llMen = Utils.castView(view, R.id.ll_men, "field 'llMen'", LinearLayout.class);
    menLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_women, "field 'llWomen' and method 'onViewClicked'");
    target.llWomen = Utils.castView(view, R.id.ll_women, "field 'llWomen'", LinearLayout.class);
    womenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_number, "field 'llPhoneNumber' and method 'onViewClicked'");
    target.llPhoneNumber = Utils.castView(view, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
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
    MyInfoAty target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUsername = null;
    target.editTruename = null;
    target.tvProve = null;
    target.llTrueName = null;
    target.ivMen = null;
    target.llMen = null;
    target.ivWomen = null;
    target.llWomen = null;
    target.tvPhoneNumber = null;
    target.llPhoneNumber = null;
    target.btnSubmit = null;

    // Listeners are removed through the views kept by this binding, because the activity's own
    // fields were nulled above.
    headerView.setOnClickListener(null);
    headerView = null;
    trueNameLayoutView.setOnClickListener(null);
    trueNameLayoutView = null;
    menLayoutView.setOnClickListener(null);
    menLayoutView = null;
    womenLayoutView.setOnClickListener(null);
    womenLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
