/*
 * Connects RecommendAppAty's six clickable views to their fields and to its single onViewClicked
 * handler, and undoes that once. For each id, the constructor fetches the view, casts it to
 * TextView or Button into the matching field, keeps the raw reference in a private field and sets
 * a debounced listener. That listener passes the clicked view on, so the activity can switch on
 * its id. unbind clears the activity's fields, then detaches and drops each kept listener view.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class RecommendAppAty_ViewBinding implements Unbinder {
  private RecommendAppAty target;

  /**
   * One saved reference is kept per clicked view, because unbind must remove listeners even after
   * the activity's fields have been nulled.
   */
  private View viewTvLook;

  private View viewTvShare1;

  private View viewTvShare2;

  private View viewTvShare3;

  private View viewTvShare4;

  private View viewBtnLook;

  @UiThread
  public RecommendAppAty_ViewBinding(final RecommendAppAty target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, this fails at once with an exception naming tvLook and
    // onViewClicked rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    viewTvLook = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_1, "field 'tvShare1' and method 'onViewClicked'");
    target.tvShare1 = Utils.castView(view, R.id.tv_share_1, "field 'tvShare1'", TextView.class);
    viewTvShare1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_2, "field 'tvShare2' and method 'onViewClicked'");
    target.tvShare2 = Utils.castView(view, R.id.tv_share_2, "field 'tvShare2'", TextView.class);
    viewTvShare2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_3, "field 'tvShare3' and method 'onViewClicked'");
    target.tvShare3 = Utils.castView(view, R.id.tv_share_3, "field 'tvShare3'", TextView.class);
    viewTvShare3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_4, "field 'tvShare4' and method 'onViewClicked'");
    target.tvShare4 = Utils.castView(view, R.id.tv_share_4, "field 'tvShare4'", TextView.class);
    viewTvShare4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'btnLook' and method 'onViewClicked'");
    target.btnLook = Utils.castView(view, R.id.btn_look, "field 'btnLook'", Button.class);
    viewBtnLook = view;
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
    RecommendAppAty target = this.target;
    // Reuse after clearing throws; this.target is set to null before anything else, so a later
    // call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLook = null;
    target.tvShare1 = null;
    target.tvShare2 = null;
    target.tvShare3 = null;
    target.tvShare4 = null;
    target.btnLook = null;

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    viewTvLook.setOnClickListener(null);
    viewTvLook = null;
    viewTvShare1.setOnClickListener(null);
    viewTvShare1 = null;
    viewTvShare2.setOnClickListener(null);
    viewTvShare2 = null;
    viewTvShare3.setOnClickListener(null);
    viewTvShare3 = null;
    viewTvShare4.setOnClickListener(null);
    viewTvShare4 = null;
    viewBtnLook.setOnClickListener(null);
    viewBtnLook = null;
  }
}
