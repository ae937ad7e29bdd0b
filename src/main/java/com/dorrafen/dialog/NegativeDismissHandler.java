/*
 * Handles the negative button when no listener was set: the tap only dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class NegativeDismissHandler implements View.OnClickListener {
	final DialogBuilder builder;
	final AppDialog dialog;

	NegativeDismissHandler(DialogBuilder builder, AppDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
