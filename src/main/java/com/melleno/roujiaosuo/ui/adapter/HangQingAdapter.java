/*
 * Binds news rows with title, date, hit count and a source line; convert forwards each item to
 * bindNewsItem.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ZiXunResult;

import java.util.List;

public class HangQingAdapter extends BaseQuickAdapter<ZiXunResult.Data, BaseViewHolder> {

    public HangQingAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZiXunResult.Data item) {
        bindNewsItem(helper, (ZiXunResult.Data) item);
    }

    protected void bindNewsItem(BaseViewHolder holder, ZiXunResult.Data data) {
        holder.setText(R.id.tv_name, data.getTitle());
        holder.setText(R.id.tv_time, data.getDate());
        // The hit count is shown exactly as returned, with no label prefix.
        holder.setText(R.id.tv_number, data.getHits());
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
        // network-share label instead of showing a bare "来源：".
        if (TextUtils.isEmpty(data.getCopyfrom())) {
            holder.setText(R.id.tv_from, "来源：网络分享");
        } else {
            holder.setText(R.id.tv_from, "来源：" + data.getCopyfrom());
        }
    }
}
