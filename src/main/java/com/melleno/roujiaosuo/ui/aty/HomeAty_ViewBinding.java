/*
 * Binds HomeAty's views from the inflated layout. Seven views are looked up by id, cast and stored
 * in the activity's fields, and iv_fabu also gets a debounced click listener that calls the
 * activity's no-argument onViewClicked(). unbind() clears those fields, detaches the listener and
 * throws if called a second time.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class HomeAty_ViewBinding implements Unbinder {
  private HomeAty target;

  private View ivFabuView;

  @UiThread
  public HomeAty_ViewBinding(final HomeAty target, View source) {
    this.target = target;

    View view;
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
    target.tv_import_mall = Utils.findRequiredViewAsType(source, R.id.tv_import_mall, "field 'tv_import_mall'", TextView.class);
    // iv_fabu is fetched as a plain View first so that the same object can be stored in the field
    // and kept in ivFabuView for unbind().
    view = Utils.findRequiredView(source, R.id.iv_fabu, "field 'iv_fabu' and method 'onViewClicked'");
    target.iv_fabu = Utils.castView(view, R.id.iv_fabu, "field 'iv_fabu'", ImageView.class);
    ivFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the overload with no parameters, so the handler is not told which view was
        // clicked.
        target.onViewClicked();
      }
    });
    target.tv_supply_and_demand = Utils.findRequiredViewAsType(source, R.id.tv_supply_and_demand, "field 'tv_supply_and_demand'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.tv_line = null;
    target.tv_main = null;
    target.tv_import_mall = null;
    target.iv_fabu = null;
    target.tv_supply_and_demand = null;
    target.tv_mine = null;

    // The listener is removed through the saved reference because target.iv_fabu was already
    // nulled above.
    ivFabuView.setOnClickListener(null);
    ivFabuView = null;
  }
}
