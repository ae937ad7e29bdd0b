/*
 * Click handler for the info icon: passes the builder's icon view to its info listener, then
 * dismisses the dialog.
 */
package com.dorrafen.dialog;

import android.view.View;

class InfoClickHandler implements View.OnClickListener {
	final DialogBuilder builder;
	final AppDialog dialog;

	InfoClickHandler(DialogBuilder builder, AppDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.infoClickListener.onClick(builder.infoImage);
		dialog.dismiss();
	}
}
