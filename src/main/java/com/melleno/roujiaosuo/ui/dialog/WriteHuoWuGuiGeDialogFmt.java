/*
 * Asks the user for a goods specification as a decimal number and, once it is confirmed, hands the
 * typed text to the host TransportWebAty. newInstance stores a weight in the arguments, and
 * onCreateView reads it into the weight field and attaches a DecimalInputWatcher to the input. The
 * confirm button checks the entry before passing it on. The close icon dismisses without changing
 * anything.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.aty.TransportWebAty;
import com.melleno.roujiaosuo.ui.widght.DecimalInputWatcher;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class WriteHuoWuGuiGeDialogFmt extends BaseDialogFragment {
    Unbinder unbinder;

    public static WriteHuoWuGuiGeDialogFmt newInstance(double weight) {
        WriteHuoWuGuiGeDialogFmt dialogFmt = new WriteHuoWuGuiGeDialogFmt();
        Bundle args = new Bundle();
        args.putDouble("weight", weight);
        dialogFmt.setArguments(args);
        return dialogFmt;
    }

    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Filled from the "weight" argument in onCreateView.
     */
    double weight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_huowu_guige, container);
        unbinder = ButterKnife.bind(this, view);
        // Requires the fragment to carry arguments, as newInstance provides; a missing key yields
        // 0.0.
        weight = getArguments().getDouble("weight");
        editNumber.addTextChangedListener(new DecimalInputWatcher(editNumber));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btn_sure, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Validation runs in order, empty first and then non-positive, before the raw text
            // goes to TransportWebAty; that must be the host activity, or the cast throws
            // ClassCastException.
            case R.id.btn_sure:
                // Empty input stops here with a prompt, and the dialog stays open.
                if (TextUtils.isEmpty(editNumber.getText().toString())) {
                    ToastUtils.show(getActivity(), "请输入货物规格");
                    return;
                }

                // Zero or negative values are rejected: "0" or "0.0" parse to 0 and show the
                // greater-than-0-tons prompt, while "1.5" passes.
                if (Double.parseDouble(editNumber.getText().toString()) <= 0) {
                    ToastUtils.show(getActivity(), "货物规格需大于0吨");
                    return;
                }

                ((TransportWebAty) getActivity()).setWeight(editNumber.getText().toString());
                // Runs only after the activity has received the unparsed text, so it gets exactly
                // what was typed, such as "1.50".
                dismiss();
                break;
            case R.id.iv_del:
                dismiss();
                break;
        }
    }
}
