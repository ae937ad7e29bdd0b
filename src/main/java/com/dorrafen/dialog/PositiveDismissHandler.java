/*
 * Handles the positive button when no listener was set: the tap only dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class PositiveDismissHandler implements View.OnClickListener {
	final DialogBuilder builder;
	final AppDialog dialog;

	PositiveDismissHandler(DialogBuilder builder, AppDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
