/*
 * Renders the first-level category list as a side menu. The selected category gets a white
 * background, main-color text and a visible marker view; the others get a light yellow background,
 * black text and a hidden marker. The look depends only on each item's selected flag, so changing
 * the selection means updating the flags and having the rows bound again.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * 类别,第一级的Adapter
 */

public class CatOneAdapter extends BaseQuickAdapter<Far_catid, BaseViewHolder> {

    public CatOneAdapter(@LayoutRes int layoutResId, @Nullable List<Far_catid> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Far_catid item) {
        bindCategory(helper, item);
    }

    /**
     * 渲染类别
     *
     * @param helper item
     * @param data   类别数据
     */
    protected void bindCategory(BaseViewHolder helper, Far_catid data) {

        helper.setText(R.id.tv_text, data.getCatname());

        // Background, text color and marker are all set in both branches because rows are
        // recycled, so a reused row never keeps the marker or colors of a previously selected
        // category.
        if (data.isSelected()) {
            helper.getView(R.id.tv_text).setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorWhite));
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(AppContext.getContext().getResources().getColor(R.color.colorMain));
            helper.getView(R.id.tv_shu).setVisibility(View.VISIBLE);

        } else {
            // Unselected rows get fixed colors rather than the layout's defaults, so any styling
            // of tv_text in the layout is overridden on every bind.
            helper.getView(R.id.tv_text).setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorLightYellow3));
            ((TextView) helper.getView(R.id.tv_text)).setTextColor(AppContext.getContext().getResources().getColor(R.color.colorBlack));
            helper.getView(R.id.tv_shu).setVisibility(View.GONE);


        }
    }
}
