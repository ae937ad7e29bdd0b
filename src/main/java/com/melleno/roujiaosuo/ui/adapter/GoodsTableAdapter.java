/*
 * Binds key/value rows of a details table, writing each Detailtab's title and value into two text
 * views.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShangPinXQResult;

public class GoodsTableAdapter extends BaseQuickAdapter {

    /**
     * Starts with no data list, so rows are supplied later through the base adapter.
     */
    public GoodsTableAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast is unchecked, so a non-Detailtab item throws ClassCastException.
        bindDetailRow(helper, (ShangPinXQResult.Detailtab) item);
    }

    protected void bindDetailRow(BaseViewHolder holder, ShangPinXQResult.Detailtab data) {
        holder.setText(R.id.tv_table_key, data.getTitle());
        holder.setText(R.id.tv_table_value, data.getValue());
    }
}
