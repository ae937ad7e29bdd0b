/*
 * Connects a SelectCompanyTypeDialog's eight view fields to views in its layout and sends clicks
 * on the delete icon, the three rows and the confirm button to the dialog's onViewClicked. The
 * constructor must run on the UI thread after inflation, and unbind clears the fields and detaches
 * the five listeners. unbind may be called only once per binding.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SelectCompanyTypeDialog_ViewBinding implements Unbinder {
  private SelectCompanyTypeDialog target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove its listener. The icons img1
   * to img3 get no listener, so they are not kept.
   */
  private View viewIvDel;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  private View viewBtnSure;

  @UiThread
  public SelectCompanyTypeDialog_ViewBinding(final SelectCompanyTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView. The quoted text becomes part of that exception message.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The icons are fetched directly as ImageView because the dialog only changes their images and
    // never listens to them.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    viewRl1 = view;
    // All five clickable views forward to the same onViewClicked, which branches on the view id.
    // The debouncing listener drops a second click that comes before the first has been cleared on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_2, "field 'rl2' and method 'onViewClicked'");
    target.rl2 = Utils.castView(view, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    viewRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_3, "field 'rl3' and method 'onViewClicked'");
    target.rl3 = Utils.castView(view, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    viewRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewBtnSure = view;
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
    SelectCompanyTypeDialog target = this.target;
    // target is nulled just below, so a second unbind call fails here with IllegalStateException
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eight fields that the constructor set, so the dialog keeps no references to views
    // after its view is destroyed.
    target.ivDel = null;
    target.img1 = null;
    target.rl1 = null;
    target.img2 = null;
    target.rl2 = null;
    target.img3 = null;
    target.rl3 = null;
    target.btnSure = null;

    // Removing the listeners lets go of the anonymous classes, each of which captured target.
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
