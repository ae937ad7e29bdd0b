/*
 * Applies the same selection rendering as SortWayAdapter to ShaiXuanResult.Sub_ifyp options.
 * Selected rows show the marker and the main color. Unselected rows get the text color and marker
 * visibility recorded from the first row ever bound.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

public class YangPinAdapter extends BaseQuickAdapter {
    /**
     * Null until the first bindItem call; that null state triggers the capture, and both fields
     * are set together.
     */
    private ColorStateList defaultTextColor;
    private int defaultMarkerVisibility;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShaiXuanResult.Sub_ifyp) item);
    }

    public YangPinAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, ShaiXuanResult.Sub_ifyp bean) {
        holder.setText(R.id.tv, bean.getName());
        TextView tv = holder.getView(R.id.tv);
        View iv = holder.getView(R.id.iv);
        // The capture happens before any styling, so it records the inflated layout's values even
        // when the first bound option is selected.
        if (defaultTextColor == null) {
            defaultTextColor = tv.getTextColors();
            defaultMarkerVisibility = iv.getVisibility();
        }
        if (bean.isSelected()) {
            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            // Resetting to the recorded values clears selected styling that a recycled row may
            // still carry.
            iv.setVisibility(defaultMarkerVisibility);
            tv.setTextColor(defaultTextColor);
        }
    }
}
