/*
 * Binds MsgDetailAty's content text view when constructed and clears it on unbind. The target
 * field also marks whether the binding is still live, so a second unbind throws
 * IllegalStateException.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class MsgDetailAty_ViewBinding implements Unbinder {
  private MsgDetailAty target;

  @UiThread
  public MsgDetailAty_ViewBinding(MsgDetailAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or it is not a TextView,
    // and the string names the field in that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
