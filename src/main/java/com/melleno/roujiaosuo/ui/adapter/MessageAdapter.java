/*
 * Binds message rows with title, time and introduction, and shows the unread dot only when isread
 * is "0".
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MsgResult;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter {
    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast is unchecked, so an item other than MsgResult.Data throws ClassCastException.
        bindMessageItem(helper, (MsgResult.Data) item);
    }

    protected void bindMessageItem(BaseViewHolder holder, MsgResult.Data data) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_time, data.getAddtime());
        holder.setText(R.id.tv_content, data.getIntroduce());
        // Any value other than "0" counts as read and hides the dot. A null isread throws
        // NullPointerException at equals.
        if (data.getIsread().equals("0")) {
            holder.getView(R.id.iv_dian).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_dian).setVisibility(View.GONE);
        }
    }
}
