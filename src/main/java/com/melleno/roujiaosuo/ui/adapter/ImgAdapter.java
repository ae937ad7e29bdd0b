/*
 * Shows images from string sources loaded through ImageUtil. The shared item layout's delete
 * button is always hidden, so the images are view-only.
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

public class ImgAdapter extends BaseQuickAdapter {

    public ImgAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindImageItem(helper, (String) item);
    }

    protected void bindImageItem(BaseViewHolder holder, String data) {
        // Hidden on every bind because the layout includes iv_del, and this adapter never
        // registers a click on it.
        holder.getView(R.id.iv_del).setVisibility(View.GONE);
        ImageUtil.loadImage(AppContext.getContext(), data, (ImageView) holder.getView(R.id.iv_img));
    }
}
