/*
 * Finds CompleteStoreAty's form views in the given root and stores them in its fields. Taps on the
 * category row, area row, photo area and submit button all go to the activity's single
 * onViewClicked, which tells them apart by the view passed in. unbind undoes this: it clears the
 * activity's fields and the four click listeners, and it may run only once per binding.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Binds the form of CompleteStoreAty. The category and area rows, the photo and the submit button
 * go to its onViewClicked.
 */
public class CompleteStoreAty_ViewBinding implements Unbinder {
  private CompleteStoreAty target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields have been set to null.
   */
  private View llCategoryView;
  private View llAreaView;
  private View rlImgView;
  private View btnSubmitView;

  @UiThread
  public CompleteStoreAty_ViewBinding(final CompleteStoreAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is only
    // used in that error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.ll_category, "field 'llCategory' and method 'onViewClicked'");
    target.llCategory = Utils.castView(view, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    llCategoryView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a quick double tap on any of these views calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rlImg' and method 'onViewClicked'");
    target.rlImg = Utils.castView(view, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    CompleteStoreAty target = this.target;
    // target is cleared right after this check, so a second call throws here instead of failing on
    // listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCategory = null;
    target.tvCategory = null;
    target.editPhone = null;
    target.llArea = null;
    target.tvArea = null;
    target.rlImg = null;
    target.ivImg = null;
    target.btnSubmit = null;

    // Removing each listener releases the anonymous class that holds the activity, so the views no
    // longer reach it after unbind.
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
