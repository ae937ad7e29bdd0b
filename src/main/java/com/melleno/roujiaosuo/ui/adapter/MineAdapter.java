/*
 * Binds menu rows built from MineData, each with a title, content text and a drawable resource
 * icon.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MineData;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter {

    public MineAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMineItem(helper, (MineData) item);
    }


    protected void bindMineItem(BaseViewHolder holder, MineData data) {
        holder.setText(R.id.tv_title, data.getName());
        holder.setText(R.id.tv_content, data.getContent());
        // getRes supplies a resource id that is set directly with setImageResource, not loaded
        // through ImageUtil.
        holder.setImageResource(R.id.iv_icon, data.getRes());
    }
}
