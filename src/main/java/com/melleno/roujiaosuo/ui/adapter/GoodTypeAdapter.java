/*
 * Binds filter-option rows whose selected flag toggles a marker icon and a highlighted text color.
 * Because rows are recycled, the adapter records the layout's original text colors and marker
 * visibility on the first bind and reapplies them to every unselected row.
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

public class GoodTypeAdapter extends BaseQuickAdapter {

    /**
     * The layout's original text colors, captured once from the first bound row; null until then.
     */
    private ColorStateList defaultTextColor;
    /**
     * Marker visibility as inflated, captured in the same step as defaultTextColor.
     */
    private int defaultMarkerVisibility;

    public GoodTypeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast without a check, so any element that is not a Sub_order throws
        // ClassCastException.
        bindSubOrderItem(helper, (ShaiXuanResult.Sub_order) item);
    }

    protected void bindSubOrderItem(BaseViewHolder holder, ShaiXuanResult.Sub_order data) {
        holder.setText(R.id.tv, data.getName());
        TextView tv = holder.getView(R.id.tv);
        View iv = holder.getView(R.id.iv);
        // The first bind sees a freshly inflated view, so these values are the layout defaults
        // before any selection styling is applied.
        if (defaultTextColor == null) {
            defaultTextColor = tv.getTextColors();
            defaultMarkerVisibility = iv.getVisibility();
        }
        // Selected options show the check icon and draw the text in colorMain; unselected
        // options get the layout's original icon visibility and text color back.
        if (data.isSelected()) {
            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            iv.setVisibility(defaultMarkerVisibility);
            tv.setTextColor(defaultTextColor);
        }
    }

}
