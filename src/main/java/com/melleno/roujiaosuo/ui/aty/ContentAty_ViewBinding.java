/*
 * Stores ContentAty's text box and submit button in its fields and sends submit taps to
 * onViewClicked. unbind clears both fields and the listener, and throws if it is called a second
 * time.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

/**
 * Binds the text box and sends the submit button's taps to ContentAty.onViewClicked.
 */
public class ContentAty_ViewBinding implements Unbinder {
  private ContentAty target;

  /**
   * Only the submit button has a listener, so it is the one view kept for unbind to detach.
   */
  private View btnSubmitView;

  @UiThread
  public ContentAty_ViewBinding(final ContentAty target, View source) {
    this.target = target;

    View view;
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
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
    ContentAty target = this.target;
    // target is set to null right after this check, so the check makes a repeated unbind fail here
    // instead of reaching the already-nulled btnSubmitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
