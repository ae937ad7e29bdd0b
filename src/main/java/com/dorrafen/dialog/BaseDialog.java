/*
 * Base dialog that reports each show and dismiss to DialogManager, and turns setContentView with a
 * layout id into a titleless dialog on a transparent window, sized from the inflated root's layout
 * params.
 */
package com.dorrafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dorrafen.manager.DialogManager;
import com.dorrafen.superpayment.utils.ResourceUtils;

/**
 * 自定义Dialog基类
 *
 */
public abstract class BaseDialog extends Dialog {
	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void dismiss() {
		// The manager is told before super.dismiss closes the window.
		DialogManager.onDismiss(BaseDialog.this);
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 不压色
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Window features must be requested before content is added, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View ret = ResourceUtils.inflate(this.getContext(), layoutResID, null);
        // Defaults to wrap content in both directions; a root that carries its own layout params
        // overrides both values.
        int[] widHeiArray = {ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT};
        if (ret != null && null != ret.getLayoutParams()) {
            widHeiArray[0] = ret.getLayoutParams().width;
            widHeiArray[1] = ret.getLayoutParams().height;
        }
        super.setContentView(ret, new FrameLayout.LayoutParams(widHeiArray[0], widHeiArray[1]));
	}

	@Override
	public void show() {
		super.show();
		DialogManager.onShow(BaseDialog.this);
	}

}
