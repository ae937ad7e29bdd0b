/*
 * Lets the user pick a registration year in a number picker limited to 1970–2018. On confirm, the
 * year goes to the host activity through YearListener and the dialog closes. Cancel only
 * dismisses.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class SelectDateDialogFmt extends BaseDialogFmt {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.date_picker)
	NumberPicker datePicker;
	@BindView(R.id.btn_cancel)
	Button btnCancel;
	@BindView(R.id.btn_sure)
	Button btnSure;

	Unbinder unbinder;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_select_date, container);
		unbinder = ButterKnife.bind(this, view);
		tvTitle.setText("选择注册年份");
		// The bounds are set before the value. Otherwise setValue would be clamped to the picker's
		// default range.
		datePicker.setMaxValue(2018);
		datePicker.setMinValue(1970);
		datePicker.setValue(2018);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.btn_cancel, R.id.btn_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_sure:
				int value = datePicker.getValue();
				// Checks again the same 1970–2018 range that the picker enforces. A value of 2018
				// passes, and anything outside the range shows the toast and keeps the dialog
				// open.
				if (value > 1969 && value < 2019) {
					((SelectDateDialogFmt.YearListener) getActivity()).onYearSelected(value);
					dismiss();
				} else {
					ToastUtils.show(getActivity(), "年份在1970到2018之间");
				}
				break;
		}
	}

	public interface YearListener {
		/**
		 * 传递公司注册时间
		 * @param year 年份
		 */
		void onYearSelected(int year);
	}
}
