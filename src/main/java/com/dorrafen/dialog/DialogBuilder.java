/*
 * Collects a title, message and button texts and listeners, then create() inflates a fixed layout
 * into an AppDialog, fills it and hides every part that was not set. Each button gets a handler
 * that calls its listener or, when none was given, just dismisses the dialog. Handlers read the
 * listener from this builder at click time, so calling a setter after create changes which
 * listener an existing dialog calls, as long as a listener was set when create ran.
 */
package com.dorrafen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.superpayment.R;
import com.dorrafen.superpayment.utils.ResourceUtils;

/**
 * 自定义对话框Builder
 */
public class DialogBuilder {
	private Context context;
	private CharSequence title;
	private CharSequence message;
	private String positiveText;
	private String negativeText;

	private String neutralText;
	private View customView;

	private boolean infoClickEnabled = false;

	/**
	 * Listener fields are package-private because the click handler classes read them from the
	 * builder when a button is tapped.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	View.OnClickListener infoClickListener;
	DialogInterface.OnClickListener neutralListener;
	private TextView titleView;
	private TextView messageView;
	ImageView infoImage;
	private Button negativeButton;
	private Button neutralButton;
	private Button positiveButton;
	private View firstLine;
	private View secondLine;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 生成AppDialog
	 * 
	 * @return AppDialog
	 */
	public AppDialog create() {
		final AppDialog dialog = new AppDialog(context, android.R.style.Theme_Dialog);

		// The title feature is dropped before any content is added to the window, as Android
		// requires.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				ResourceUtils.getDrawable(context, R.drawable.sp_customdialog_bg));

		View layout = ResourceUtils.inflate(context, R.layout.sp_customdialog, null);

		dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		infoImage = ((ImageView) layout.findViewById(R.id.sp_customdialog_info_img));
		titleView = ((TextView) layout.findViewById(R.id.sp_customdialog_title_tv));
		titleView.getPaint().setFakeBoldText(true);
		messageView = ((TextView) layout.findViewById(R.id.sp_customdialog_message_tv));
		negativeButton = ((Button) layout.findViewById(R.id.sp_customdialog_cancel_btn));
		neutralButton = ((Button) layout.findViewById(R.id.sp_customdialog_neutral_btn));
		positiveButton = ((Button) layout.findViewById(R.id.sp_customdialog_confirm_btn));
		firstLine = layout.findViewById(R.id.sp_customdialog_firstline_v);
		secondLine = layout.findViewById(R.id.sp_customdialog_secondline_v);
		titleView.setText(title);
		// A null or empty title hides the title view and centers the message instead.
		if (TextUtils.isEmpty(title)) {
			messageView.setGravity(Gravity.CENTER);
			titleView.setVisibility(View.GONE);
		}
		
		// The info icon appears only when enabled, present in the layout and given a listener.
		if(infoClickEnabled && infoImage != null && infoClickListener != null) {
			infoImage.setVisibility(View.VISIBLE);
			infoImage.setOnClickListener(new InfoClickHandler(this, dialog));
		}

		// The neutral button needs all three texts; with only positive and negative set it is
		// hidden along with the first divider, leaving two buttons.
		if (neutralText != null && positiveText != null && negativeText != null) {
			neutralButton.setText(neutralText);
			
			if(neutralListener != null) {
				neutralButton.setOnClickListener(new NeutralClickHandler(this, dialog));
			} else {
				neutralButton.setOnClickListener(new NeutralDismissHandler(this, dialog));
			}
		} else {
			neutralButton.setVisibility(View.GONE);
			firstLine.setVisibility(View.GONE);
		}
		if (positiveText != null) {
			positiveButton.setText(positiveText);
			if (positiveListener != null) {
				positiveButton.setOnClickListener(new PositiveClickHandler(this, dialog));
			} else {
				positiveButton.setOnClickListener(new PositiveDismissHandler(this, dialog));
			}
		} else {
			// Without a positive button the divider goes and the negative button takes the
			// single-button background; the negative branch below mirrors this, and with neither
			// text both buttons are hidden.
			positiveButton.setVisibility(View.GONE);
			secondLine.setVisibility(View.GONE);
			negativeButton.setBackgroundDrawable(ResourceUtils.getDrawable(context,
					R.drawable.sp_customdialog_singlebtn_select));
		}
		if (negativeText != null) {
			negativeButton.setText(negativeText);
			if (negativeListener != null) {
				negativeButton.setOnClickListener(new NegativeClickHandler(this, dialog));
			} else {
				negativeButton.setOnClickListener(new NegativeDismissHandler(this, dialog));
			}
		} else {
			negativeButton.setVisibility(View.GONE);
			secondLine.setVisibility(View.GONE);
			positiveButton.setBackgroundDrawable(ResourceUtils.getDrawable(context,
					R.drawable.sp_customdialog_singlebtn_select));
		}
		// A message takes precedence; a custom view replaces the message container's content only
		// when no message is set.
		if (message != null) {
			messageView.setText(message);
		} else if (customView != null) {
			((RelativeLayout) layout.findViewById(R.id.sp_customdialog_messageContainer_rl))
					.removeAllViews();
			((RelativeLayout) layout.findViewById(R.id.sp_customdialog_messageContainer_rl))
					.addView(customView, new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
		}

		// This is Dialog's View overload, not BaseDialog's layout-id override, so the background
		// set above is kept.
		dialog.setContentView(layout);
		return dialog;
	}

	public DialogBuilder setMessage(CharSequence msg) {
		this.message = msg;
		return this;
	}

	/**
	 * 确定按钮
	 */
	public DialogBuilder setPositiveButton(String txt, DialogInterface.OnClickListener listener) {
		this.positiveText = txt;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * 取消按钮
	 */
	public DialogBuilder setNegativeButton(String txt, DialogInterface.OnClickListener listener) {
		this.negativeText = txt;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * 信息提示按钮
	 */
	public DialogBuilder setInfoClickListener(boolean enable, View.OnClickListener listener) {
		// Disabling keeps any earlier listener but stops create from showing the icon.
		if (enable) {
			this.infoClickListener = listener;
		}
		this.infoClickEnabled = enable;
		return this;
	}

	/**
	 * 标题
	 */
	public DialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}
}
