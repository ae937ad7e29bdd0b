/*
 * Stores DownLoadApkAty's description text and both buttons in its fields and sends taps on either
 * button to the one onViewClicked, which switches on the view id. unbind clears the three fields
 * and both listeners once; a second call throws.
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

/**
 * Binds the description and the two buttons; both buttons go to DownLoadApkAty.onViewClicked.
 */
public class DownLoadApkAty_ViewBinding implements Unbinder {
  private DownLoadApkAty target;

  /**
   * Kept so unbind can detach the listeners after the activity's own button fields have been
   * nulled.
   */
  private View btnDownloadView;
  private View btnCancelView;

  @UiThread
  public DownLoadApkAty_ViewBinding(final DownLoadApkAty target, View source) {
    this.target = target;

    View view;
    // This runs inside ButterKnife.bind in onCreate, so tvDescription is already set when onCreate
    // writes the description into it.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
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
    DownLoadApkAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.btnDownload = null;
    target.btnCancel = null;

    // Both listeners are removed so neither button keeps the activity reachable after unbind.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
