/*
 * Binds help-topic rows, showing only each entry's title in tv_name.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.HelpResult;

import java.util.List;

/**
 * 帮助adapter
 */

public class HelpAdapter extends BaseQuickAdapter<HelpResult.DataBean.ListBean, BaseViewHolder> {

    /**
     * The given list becomes the base adapter's rows, and layoutResId is inflated for each row.
     */
    public HelpAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpResult.DataBean.ListBean item) {
        bindHelpItem(helper, (HelpResult.DataBean.ListBean) item);
    }

    /**
     * Only the title is bound; no other field of the entry appears in the row.
     */
    protected void bindHelpItem(BaseViewHolder holder, HelpResult.DataBean.ListBean data) {
        holder.setText(R.id.tv_name, data.getTitle());
    }
}
