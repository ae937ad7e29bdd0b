/*
 * Lists origin and requirement options; a selected entry shows a marker image and main-color text.
 * The default text color and marker visibility are captured once per adapter, from the first row
 * bound, and kept in fields. They are then applied to every unselected row.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * 产地和要求的adapter
 */

public class ChandiYaoQiuAdapter extends BaseQuickAdapter<ShaiXuanResult.Sub_chandi, BaseViewHolder> {

    /**
     * Null until the first bind; this null check is what triggers capturing both defaults.
     */
    private ColorStateList defaultTextColor;
    /**
     * Captured together with the text color, so it is only meaningful once defaultTextColor is
     * set.
     */
    private int defaultMarkerVisibility;

    public ChandiYaoQiuAdapter(@LayoutRes int layoutResId, @Nullable List<ShaiXuanResult.Sub_chandi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanResult.Sub_chandi item) {
        bindOriginDemand(helper, item);
    }

    /**
     * 渲染产地和要求
     *
     * @param helper 产地和要求item
     * @param data   产地和要求
     */
    protected void bindOriginDemand(BaseViewHolder helper, ShaiXuanResult.Sub_chandi data) {
        helper.setText(R.id.tv, data.getAreaname());
        TextView tv = helper.getView(R.id.tv);
        View iv = helper.getView(R.id.iv);
        // The capture happens once per adapter rather than once per row, so every row is treated
        // as sharing the first row's starting look.
        if (defaultTextColor == null) {
            defaultTextColor = tv.getTextColors();
            defaultMarkerVisibility = iv.getVisibility();
        }
        if (data.isSelected()) {
            helper.getView(R.id.iv).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            // Both values are restored, so a recycled row that last showed a selected entry loses
            // its marker and its main-color text.
            iv.setVisibility(defaultMarkerVisibility);
            tv.setTextColor(defaultTextColor);
        }
    }
}
