/*
 * Connects the annotated fields of ApplyMoneyServiceAty to views in its layout and routes clicks
 * on the three type rows and the submit button to onViewClicked. The constructor looks up each
 * view by id and keeps references to the four clickable views. The later unbind call nulls the
 * activity's fields and removes those listeners, and it may run only once per binding.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melleno.roujiaosuo.R;

public class ApplyMoneyServiceAty_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled; unbind sets it to null, which is also how a second
	 * unbind is detected.
	 */
	private ApplyMoneyServiceAty target;

	/**
	 * These views are kept only so that unbind can remove the click listeners set on them.
	 */
	private View viewLlType0;
	private View viewLlType1;
	private View viewLlType2;
	private View viewBtnSubmit;

	@UiThread
	public ApplyMoneyServiceAty_ViewBinding(final ApplyMoneyServiceAty target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from the layout or the view is not an
		// ImageView, and the quoted text names the field in that error.
		target.ivType0 = Utils.findRequiredViewAsType(source, R.id.iv_type0, "field 'ivType0'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_type0, "field 'llType0' and method 'onViewClicked'");
		target.llType0 = Utils.castView(view, R.id.ll_type0, "field 'llType0'", LinearLayout.class);
		viewLlType0 = view;
		// DebouncingOnClickListener ignores further clicks until the main thread has posted its
		// re-enable, so a fast double tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.ivType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'ivType1'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
		target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
		viewLlType1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.ivType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'ivType2'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
		target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
		viewLlType2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
		target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
		target.editPeopleName = Utils.findRequiredViewAsType(source, R.id.edit_people_name, "field 'editPeopleName'", EditText.class);
		target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
		target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		viewBtnSubmit = view;
		// On the submit button, the debounce keeps a quick double tap from calling submitApply
		// twice and starting two requests.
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
		ApplyMoneyServiceAty target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivType0 = null;
		target.llType0 = null;
		target.ivType1 = null;
		target.llType1 = null;
		target.ivType2 = null;
		target.llType2 = null;
		target.editName = null;
		target.editMoney = null;
		target.editPeopleName = null;
		target.editPhone = null;
		target.btnSubmit = null;

		// Removing the listeners drops the references that the anonymous listeners hold to the
		// activity through target.
		viewLlType0.setOnClickListener(null);
		viewLlType0 = null;
		viewLlType1.setOnClickListener(null);
		viewLlType1 = null;
		viewLlType2.setOnClickListener(null);
		viewLlType2 = null;
		viewBtnSubmit.setOnClickListener(null);
		viewBtnSubmit = null;
	}
}
