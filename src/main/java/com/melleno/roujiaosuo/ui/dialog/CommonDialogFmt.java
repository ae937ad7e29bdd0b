/*
 * Reads the five texts from the arguments when the view is built and keeps the tag for the click.
 * Cancel only dismisses. Sure calls whichever of the two host interfaces the activity implements,
 * then dismisses. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;

/**
 * 通用提示Dlg: 标题, 内容, 确定/取消 (args tag, title, msg, sure_text, cancel_text; see
 * DialogUtil.showCommonDialog). The sure button reports the tag to the host activity when it
 * implements CommonDialogListener or UnbindCallBack.
 */
public class CommonDialogFmt extends BaseDialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    Unbinder unbinder;
    /**
     * The "tag" argument, handed back unchanged to the host's callbacks; it is null if no tag was
     * given.
     */
    private String tag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_fmt, container);
        unbinder = ButterKnife.bind(this, view);
        // Arguments are required: if none were set, getArguments returns null and the next line
        // fails.
        Bundle bundle = getArguments();
        tag = bundle.getString("tag");
        tvTitle.setText(bundle.getString("title"));
        tvMessage.setText(bundle.getString("msg"));
        btnSure.setText(bundle.getString("sure_text"));
        btnCancel.setText(bundle.getString("cancel_text"));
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
            case R.id.btn_sure:
                Activity activity = getActivity();
                // The two checks are independent, so an activity that implements both interfaces
                // gets both calls, onConfirm first.
                if (activity instanceof CommonDialogListener) {
                    ((CommonDialogListener) activity).onConfirm(tag);
                }
                if (activity instanceof UnbindCallBack) {
                    ((UnbindCallBack) activity).onUnbindRequested(tag);
                }
                // Dismissed only after the callbacks, so they run while the dialog is still
                // attached to the activity.
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface CommonDialogListener {
        void onConfirm(String tag);
    }

    public interface UnbindCallBack {
        void onUnbindRequested(String tag);
    }
}
