/*
 * Connects AlbumAty to its layout. The constructor finds the recycler, the confirm text, the back
 * icon and the title, and assigns them to the activity. Both clickable views forward to the single
 * onViewClicked, which branches on the view id. unbind clears everything and can run only once.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class AlbumAty_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private AlbumAty target;

  /**
   * The clickable views are stored so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View tvDoView;

  private View ivBackView;

  @UiThread
  public AlbumAty_ViewBinding(final AlbumAty target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = Utils.castView(view, R.id.tv_do, "field 'tvDo'", TextView.class);
    tvDoView = view;
    // The clicked view is passed through, so the shared handler's id switch can tell confirm from
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing here drops a rapid second tap on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAty target = this.target;
    // Prevents a double unbind from running on an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDo = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Detaching the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    tvDoView.setOnClickListener(null);
    tvDoView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
