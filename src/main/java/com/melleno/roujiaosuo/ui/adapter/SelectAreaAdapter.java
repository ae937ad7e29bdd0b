/*
 * Shows a plain list of strings, one per row, through convert and fillAreaItem. Each string is
 * placed as-is in the row's textView.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;

import java.util.List;

public class SelectAreaAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public SelectAreaAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        fillAreaItem(helper,item);
    }

    protected void fillAreaItem(BaseViewHolder helper,String item){
        helper.setText(R.id.textView,item);
    }

}
