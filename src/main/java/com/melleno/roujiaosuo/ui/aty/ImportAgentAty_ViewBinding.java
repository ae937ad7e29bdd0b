/*
 * Binds ImportAgentAty's annotated fields to views found under the given root view and routes
 * clicks on seven of them to target.onViewClicked. The constructor looks each view up by id, and
 * the lookup throws if a required view is missing or has the wrong type. It keeps its own
 * reference to every clickable view so that unbind can later detach the listeners and clear the
 * target's fields, releasing both the activity and the views. A second unbind throws
 * IllegalStateException.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ImportAgentAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ImportAgentAty target;

  /**
   * Kept only so unbind can remove the click listeners; the activity holds these same views in its
   * typed fields.
   */
  private View tvAgentView;
  private View tvServiceView;
  private View tvInfoView;
  private View tabTextAgentView;
  private View tabTextServiceView;
  private View btnSubmitView;
  private View btnCallView;

  /**
   * Must run on the UI thread, normally from ButterKnife.bind in onCreate after setContentView, so
   * the ids below exist in source.
   */
  @UiThread
  public ImportAgentAty_ViewBinding(ImportAgentAty target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'tvAgent' and method 'onViewClicked'");
    target.tvAgent = Utils.castView(view, R.id.tv_agent, "field 'tvAgent'", TextView.class);
    tvAgentView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap does not
    // run onViewClicked twice, for example submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
    target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabText_agent, "field 'tabTextAgent' and method 'onViewClicked'");
    target.tabTextAgent = Utils.castView(view, R.id.tabText_agent, "field 'tabTextAgent'", TextView.class);
    tabTextAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabText_service, "field 'tabTextService' and method 'onViewClicked'");
    target.tabTextService = Utils.castView(view, R.id.tabText_service, "field 'tabTextService'", TextView.class);
    tabTextServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views have no click handler, so no reference is kept for unbind; only the target
    // field is set.
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tvGoodName'", TextView.class);
    target.editGoodName = Utils.findRequiredViewAsType(source, R.id.edit_goodName, "field 'editGoodName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.editPeopleName = Utils.findRequiredViewAsType(source, R.id.edit_people_name, "field 'editPeopleName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportAgentAty target = this.target;
    // Reading target into a local first lets the guard detect a repeated call before anything is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity first, then clears each of its fields, so neither side keeps
    // the views alive.
    this.target = null;

    target.tvAgent = null;
    target.tvService = null;
    target.tvInfo = null;
    target.tabTextAgent = null;
    target.tabTextService = null;
    target.tvGoodName = null;
    target.editGoodName = null;
    target.tvNumber = null;
    target.editNumber = null;
    target.editPeopleName = null;
    target.editPhone = null;
    target.btnSubmit = null;
    target.btnCall = null;

    // Removing each listener matters because the anonymous listeners captured target; otherwise
    // the views would still reference the activity.
    tvAgentView.setOnClickListener(null);
    tvAgentView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tabTextAgentView.setOnClickListener(null);
    tabTextAgentView = null;
    tabTextServiceView.setOnClickListener(null);
    tabTextServiceView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}
