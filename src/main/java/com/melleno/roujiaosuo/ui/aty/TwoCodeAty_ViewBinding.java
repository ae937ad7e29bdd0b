/*
 * Binds TwoCodeAty's single image field at construction and nulls it on unbind. A second unbind
 * throws because target is cleared first.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class TwoCodeAty_ViewBinding implements Unbinder {
  private TwoCodeAty target;

  @UiThread
  public TwoCodeAty_ViewBinding(TwoCodeAty target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks iv_img or that view is not an ImageView.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoCodeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
  }
}
