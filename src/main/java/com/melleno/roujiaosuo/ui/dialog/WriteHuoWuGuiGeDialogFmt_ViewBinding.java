/*
 * Connects WriteHuoWuGuiGeDialogFmt to its layout. It finds the close icon, the number input and
 * the confirm button by id, stores them in the fragment, and forwards clicks on the icon and the
 * button to onViewClicked. unbind undoes all of this once; after that the fragment's view fields
 * are null.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class WriteHuoWuGuiGeDialogFmt_ViewBinding implements Unbinder {
  private WriteHuoWuGuiGeDialogFmt target;

  private View ivDelView;

  /**
   * Kept so the confirm button's listener can be removed in unbind.
   */
  private View btnSureView;

  @UiThread
  public WriteHuoWuGuiGeDialogFmt_ViewBinding(final WriteHuoWuGuiGeDialogFmt target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input gets no listener here; the fragment adds its text watcher itself.
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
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
    WriteHuoWuGuiGeDialogFmt target = this.target;
    // A second unbind fails here instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.editNumber = null;
    target.btnSure = null;

    // Detaching both listeners drops the anonymous classes' hold on target, so the views cannot
    // keep the fragment alive.
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
