/*
 * Binds notice rows, showing each entry's title in tv_name and nothing else.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.NoticeResult;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeResult.DataBean, BaseViewHolder> {

    public NoticeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeResult.DataBean item) {
        // Simply forwards to bindNoticeItem; the cast repeats the declared item type.
        bindNoticeItem(helper, (NoticeResult.DataBean) item);
    }

    protected void bindNoticeItem(BaseViewHolder holder, NoticeResult.DataBean data) {
        holder.setText(R.id.tv_name, data.getTitle());
    }
}
