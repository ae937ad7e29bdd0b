/*
 * Shows picked images with a delete button, plus a placeholder entry that renders the add-photo
 * drawable. The list uses the literal string "add" as that placeholder and treats any other string
 * as an image source for ImageUtil.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class ImgDelAdapter extends BaseQuickAdapter {

    public ImgDelAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDeletableImageItem(helper, (String) item);
    }

    protected void bindDeletableImageItem(BaseViewHolder holder, String data) {
        // Both branches set iv_del's visibility so a recycled row never keeps the other case's
        // state. A null item throws NullPointerException at equals.
        if (data.equals("add")) {
            holder.getView(R.id.iv_del).setVisibility(View.GONE);
            holder.setImageResource(R.id.iv_img, R.drawable.tianjia_zhaopian);
        } else {
            holder.getView(R.id.iv_del).setVisibility(View.VISIBLE);
            ImageUtil.loadImage(AppContext.getContext(), data, (ImageView) holder.getView(R.id.iv_img));
        }
    }
}
