/*
 * Connects NewAddressAty's view fields to the views of its layout and routes clicks on the area
 * row and the save button to onViewClicked. The constructor looks up each view by id and keeps the
 * two clickable ones so that unbind can remove their listeners. unbind may run only once: it
 * clears the target reference first, then nulls every bound field and listener, and a second call
 * throws.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

// Generated code from Butter Knife. Do not modify!
public class NewAddressAty_ViewBinding implements Unbinder {
  private NewAddressAty target;

  private View areaView;
  private View btnView;

  @UiThread
  public NewAddressAty_ViewBinding(final NewAddressAty target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout has no view with that id or the
    // view is of another type.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editShoujihao = Utils.findRequiredViewAsType(source, R.id.edit_shoujihao, "field 'editShoujihao'", EditText.class);
    target.tvDiqu = Utils.findRequiredViewAsType(source, R.id.tv_diqu, "field 'tvDiqu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xuanze_diqu, "field 'llXuanzeDiqu' and method 'onViewClicked'");
    target.llXuanzeDiqu = Utils.castView(view, R.id.ll_xuanze_diqu, "field 'llXuanzeDiqu'", LinearLayout.class);
    areaView = view;
    // The debouncing listener ignores clicks that come too soon after one that was already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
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
    NewAddressAty target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editShoujihao = null;
    target.tvDiqu = null;
    target.llXuanzeDiqu = null;
    target.editAddress = null;
    target.btn = null;

    areaView.setOnClickListener(null);
    areaView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
