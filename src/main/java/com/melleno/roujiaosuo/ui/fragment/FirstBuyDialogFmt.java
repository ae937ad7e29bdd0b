/*
 * A one-button notice explaining that 起批量 means the minimum quantity bought in one purchase. It
 * reuses the dialog_common layout, hides the cancel button and tv_line, and its sure button only
 * dismisses the dialog.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.dialog.BaseDialogFmt;

/**
 * 系统提示框
 */

public class FirstBuyDialogFmt extends BaseDialogFmt {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.btn_sure)
    Button btnSure;

    Unbinder binder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common, container);
        binder = ButterKnife.bind(this, view);
        tvTitle.setText("提示");
        tvMessage.setText("起批量是指一次性购买的最低数量");
        // With cancel and tv_line both gone, btnSure is the only action left. CallDialogFmt shows
        // the same layout with both buttons.
        btnCancel.setVisibility(View.GONE);
        tvLine.setVisibility(View.GONE);
        btnSure.setText("我知道了");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the five injected views and the sure button's listener after super tears down
        // the view.
        binder.unbind();
    }



    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        dismiss();
    }
}
