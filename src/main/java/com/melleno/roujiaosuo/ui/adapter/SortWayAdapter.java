/*
 * Binds ShaiXuanResult.Sub_paix options as rows of a text view plus a marker view, highlighting
 * the selected options. The first bind records the text colors and marker visibility of a freshly
 * inflated row. Later unselected rows are restored to those recorded values.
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

public class SortWayAdapter extends BaseQuickAdapter {
    /**
     * Null until the first bind; that null state triggers the capture, and both fields are set
     * together.
     */
    private ColorStateList defaultTextColor;
    private int defaultMarkerVisibility;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShaiXuanResult.Sub_paix) item);
    }

    public SortWayAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, ShaiXuanResult.Sub_paix bean) {
        holder.setText(R.id.tv, bean.getName());
        TextView tv = holder.getView(R.id.tv);
        View iv = holder.getView(R.id.iv);
        // Runs before any change is made to the row, so the first row's inflated state is recorded
        // even when that row is selected.
        if (defaultTextColor == null) {
            defaultTextColor = tv.getTextColors();
            defaultMarkerVisibility = iv.getVisibility();
        }
        // Selected items show the check mark and the main text color; others get the layout defaults.
        if (bean.isSelected()) {
            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            // Restoring the recorded values undoes the selected styling that a recycled row may
            // still carry.
            iv.setVisibility(defaultMarkerVisibility);
            tv.setTextColor(defaultTextColor);
        }
    }
}
