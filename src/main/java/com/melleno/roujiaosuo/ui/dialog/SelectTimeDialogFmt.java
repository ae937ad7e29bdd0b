/*
 * Shows a dialog with a scrolling wheel of fifteen consecutive dates, starting today, and passes
 * the date under the wheel's center to the host activity when confirmed. onCreateView fills
 * timeItems, colors the wheel's center text and shows the first date. onViewClicked either reports
 * the wheel's selected text and dismisses, or just dismisses when the close icon is tapped.
 */
package com.melleno.roujiaosuo.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialogFmt extends BaseDialogFragment{
    Unbinder unbinder;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.loopView)
    LoopView loopView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Formatted date labels in wheel order; index 0 is today.
     */
    List<String> timeItems = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time, container);
        unbinder = ButterKnife.bind(this, view);
        // one entry per day, starting today, for 15 days
        for (int i = 0; i < 15; i++) {
            // One day is 86,400,000 ms and the product is computed in int; the largest step, i =
            // 14, gives 1,209,600,000, which still fits before it is added to the long timestamp.
            timeItems.add(FormatUtils.formatDate(System.currentTimeMillis() + i * 24 * 60 * 60 * 1000));
        }
        loopView.setCenterTextColor(getActivity().getResources().getColor(R.color.colorMain));
        loopView.setItems(timeItems);
        // Position 0 is today, so the wheel opens on the current date.
        loopView.setInitPosition(0);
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
            case R.id.btn_sure:
                // The host activity must implement OnTimeSelectListener or this cast throws
                // ClassCastException; it receives the formatted date text, not a timestamp.
                OnTimeSelectListener listener = (OnTimeSelectListener) getActivity();
                listener.onTimeSelected(loopView.getSelectedItemText());
                dismiss();
                break;
            case R.id.iv_del:
                dismiss();
                break;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String time);
    }
}
