/*
 * Connects a SelectImgDialogFmt's five view fields to views in its layout, and sends clicks on the
 * delete icon, the take-a-picture text and the album text to the dialog's onViewClicked. unbind
 * clears the fields and detaches the three listeners, and it may be called only once.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class SelectImgDialogFmt_ViewBinding implements Unbinder {
  private SelectImgDialogFmt target;

  private View viewIvDel;

  private View viewTvTakeAPicture;

  private View viewTvPhotoAlbum;

  @UiThread
  public SelectImgDialogFmt_ViewBinding(final SelectImgDialogFmt target, View source) {
    this.target = target;

    View view;
    // The progress-bar and dialog containers are plain fields with no listener, so, unlike the
    // three clickable views, they are not kept for unbind.
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'llProgressBar'", LinearLayout.class);
    // Throws if iv_del is absent or not an ImageView, and the quoted text becomes part of the
    // exception message.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    // All three clickable views share onViewClicked, which branches on the view id. The debouncing
    // listener drops a repeat click that arrives before the previous one has been re-enabled on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takeAPicture, "field 'tvTakeAPicture' and method 'onViewClicked'");
    target.tvTakeAPicture = Utils.castView(view, R.id.tv_takeAPicture, "field 'tvTakeAPicture'", TextView.class);
    viewTvTakeAPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photoAlbum, "field 'tvPhotoAlbum' and method 'onViewClicked'");
    target.tvPhotoAlbum = Utils.castView(view, R.id.tv_photoAlbum, "field 'tvPhotoAlbum'", TextView.class);
    viewTvPhotoAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImgDialogFmt target = this.target;
    // target is nulled just below, so a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields that the constructor assigned.
    target.llProgressBar = null;
    target.ivDel = null;
    target.tvTakeAPicture = null;
    target.tvPhotoAlbum = null;
    target.llDialog = null;

    // Removing the listeners releases the anonymous classes that captured the dialog.
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewTvTakeAPicture.setOnClickListener(null);
    viewTvTakeAPicture = null;
    viewTvPhotoAlbum.setOnClickListener(null);
    viewTvPhotoAlbum = null;
  }
}
