/*
 * Dialog that asks the user to confirm receipt of goods for one item. It reads 'itemid' and
 * 'position' from its arguments. The sure button passes both to the host activity through
 * OnSureListener and then dismisses, while cancel only dismisses.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;

/**
 * Describe: 确认收货对话框
 */
public class SureGetGoodsDialogFmt extends DialogFragment{

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;

    Unbinder unbinder;

    String itemId;
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; this has to be requested before the content view is
        // returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_sure_get_goods, container);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must contain these keys; both values are handed back unchanged in onSure.
        itemId = getArguments().getString("itemid");
        position = getArguments().getInt("position");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound buttons once the view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // The host activity must implement OnSureListener, or this cast throws
                // ClassCastException.
                OnSureListener listener = (OnSureListener) getActivity();
                listener.onSure(itemId, position);
                dismiss();
                break;
        }
    }

    public interface OnSureListener{
        void onSure(String itemid, int position);
    }
}
