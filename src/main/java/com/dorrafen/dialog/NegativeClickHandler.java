/*
 * Forwards a tap on the negative button to the builder's listener with BUTTON_NEGATIVE; the dialog
 * stays open unless that listener dismisses it.
 */
package com.dorrafen.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickHandler implements View.OnClickListener {
	final DialogBuilder builder;
	final AppDialog dialog;

	NegativeClickHandler(DialogBuilder builder, AppDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}

}
