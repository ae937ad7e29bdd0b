/*
 * Shows each String item as the text of R.id.textView in the given row layout. convert casts every
 * item to String, so a list holding any other type throws ClassCastException when a row is bound.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;

import java.util.List;

public class WuLiuDongTaiAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    public WuLiuDongTaiAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, String bean) {
        holder.setText(R.id.textView, bean);
    }
}
