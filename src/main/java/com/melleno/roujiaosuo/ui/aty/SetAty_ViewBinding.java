/*
 * Binds views from a SetAty layout into that activity's fields and sends clicks on eight of them
 * to its single onViewClicked handler, then undoes all of it in unbind. The constructor looks up
 * each required view by id inside the given source view and casts it into the matching target
 * field. For each clickable view it also keeps its own reference, so the listener can be removed
 * later. unbind may succeed only once after construction; it clears the target's fields and these
 * listener references.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SetAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private SetAty target;

  /**
   * Views that received a click listener, held apart from the target's fields so unbind can still
   * detach each listener after those fields are nulled.
   */
  private View tv1View;
  private View tv2View;
  private View tv3View;
  private View llBanbenGengxinView;
  private View tv4View;
  private View tv5View;
  private View tv6View;
  private View btnQuitView;

  @UiThread
  public SetAty_ViewBinding(SetAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the exception names the field and
    // method from the description string. castView also throws if the view is not a TextView, so a
    // layout missing any of these ids or types cannot bind.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    tv1View = view;
    // All clickable views share target.onViewClicked, which must tell them apart by the id of v.
    // The debouncing listener drops rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvFindNew and tvVersionInfo get no listener, so they need no saved view reference and unbind
    // only nulls their fields.
    target.tvFindNew = Utils.findRequiredViewAsType(source, R.id.tv_findNew, "field 'tvFindNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_banben_gengxin, "field 'llBanbenGengxin' and method 'onViewClicked'");
    target.llBanbenGengxin = Utils.castView(view, R.id.ll_banben_gengxin, "field 'llBanbenGengxin'", LinearLayout.class);
    llBanbenGengxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv_4, "field 'tv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv5' and method 'onViewClicked'");
    target.tv5 = Utils.castView(view, R.id.tv_5, "field 'tv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv6' and method 'onViewClicked'");
    target.tv6 = Utils.castView(view, R.id.tv_6, "field 'tv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btnQuit' and method 'onViewClicked'");
    // The quit view is cast to Button rather than TextView, so the element with this id must be a
    // Button or a subclass.
    target.btnQuit = Utils.castView(view, R.id.btn_quit, "field 'btnQuit'", Button.class);
    btnQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_versionInfo, "field 'tvVersionInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind call reaches the
    // exception instead of touching views already set to null.
    SetAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvFindNew = null;
    target.llBanbenGengxin = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.btnQuit = null;
    target.tvVersionInfo = null;

    // Clearing each listener drops the anonymous listener's reference to the target, so these
    // views no longer keep the activity reachable.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    llBanbenGengxinView.setOnClickListener(null);
    llBanbenGengxinView = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
  }
}
