/*
 * A confirmation dialog shown before a phone call. onCreateView reads the number and the
 * call-record fields from the fragment arguments, shows the number in the message and copies the
 * fields into params. Confirming sends params as a call record, dials telNum and dismisses the
 * dialog. Cancelling only dismisses it. Arguments must be set before the dialog is shown, because
 * onCreateView reads them without a null check.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.ui.dialog.BaseDialogFmt;
import com.melleno.roujiaosuo.util.ActivityLauncher;

import java.util.HashMap;

/**
 * 拨打电话弹出的的Dlg
 */

public class CallDialogFmt extends BaseDialogFmt {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private String telNum;
    /**
     * Holds the call-record request fields, filled on each onCreateView; a key whose argument is
     * absent maps to null.
     */
    private HashMap<String, String> params = new HashMap<>();
    Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common, container);
        // Binding must come before the setText calls, which use the injected views; binder is kept
        // so onDestroyView can release them.
        binder = ButterKnife.bind(this, view);
        tvTitle.setText("提示");
        btnCancel.setText("取消");
        btnSure.setText("拨打");
        // A dialog created without arguments fails here with a NullPointerException on the next
        // line.
        Bundle bundle = getArguments();
        telNum = bundle.getString("telnum");
        tvMessage.setText("是否拨打电话：" + telNum);
        params.put("title", bundle.getString("title"));
        params.put("modid", bundle.getString("modid"));
        params.put("lookid", bundle.getString("lookid"));
        params.put("tousername", bundle.getString("tousername"));
        params.put("catid", bundle.getString("catid"));
        // The record's telnum is the same value shown in the message and passed to dial, so the
        // three always agree.
        params.put("telnum", telNum);
        params.put("shop", bundle.getString("shop"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the injected views and the two button listeners, so a late
        // click cannot reach this fragment.
        binder.unbind();
    }

    @OnClick({R.id.btn_sure, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Both buttons reach this one method through the binding class; the clicked view's id
        // picks the action.
        switch (view.getId()) {
            case R.id.btn_sure:
                // The call record is sent before dialing and outlives the dialog, which the
                // dismiss below tears down at once.
                ApiRequests.recordPhoneCall(getActivity(), params);
                ActivityLauncher.dial((Context) getActivity(), telNum);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
