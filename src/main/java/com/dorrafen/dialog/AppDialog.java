package com.dorrafen.dialog;

import android.content.Context;

/**
 * 对话框<br>
 *
 */
public class AppDialog extends BaseDialog {

	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 * @param theme
	 *            主题
	 */
	public AppDialog(Context context, int theme) {
		// Only a themed constructor; dismiss and show still notify DialogManager.
		super(context, theme);
	}

}
