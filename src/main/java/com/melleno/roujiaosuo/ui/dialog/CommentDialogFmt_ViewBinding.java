/*
 * Attaches a reply dialog's edit box and two buttons to its fields by id. Both buttons get
 * debouncing listeners that call the same onViewClicked(View), which branches on the view's id.
 * unbind() reverses this and throws on a repeat call.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class CommentDialogFmt_ViewBinding implements Unbinder {
  private CommentDialogFmt target;

  /**
   * Kept apart from the dialog's button fields so unbind() can still reach the views after those
   * fields are nulled.
   */
  private View viewBtn0;

  private View viewBtn1;

  @UiThread
  public CommentDialogFmt_ViewBinding(final CommentDialogFmt target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_0, "field 'btn0' and method 'onViewClicked'");
    target.btn0 = Utils.castView(view, R.id.btn_0, "field 'btn0'", Button.class);
    viewBtn0 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has finished
    // being handled, so a quick double tap on confirm calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
    viewBtn1 = view;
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
    CommentDialogFmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind() hits the null check above.
    this.target = null;

    target.edit = null;
    target.btn0 = null;
    target.btn1 = null;

    // Listeners are detached through the private copies, because the dialog's own button fields
    // were already cleared above.
    viewBtn0.setOnClickListener(null);
    viewBtn0 = null;
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
  }
}
