/*
 * Shows past search terms, one plain string per row in textView.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter {

    public HistorySearchAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings; any other type throws ClassCastException here.
        bindHistoryText(helper, (String) item);
    }

    protected void bindHistoryText(BaseViewHolder holder, String data) {
        holder.setText(R.id.textView, data);
    }
}
