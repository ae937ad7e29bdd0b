package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * 产地的adapter
 */

public class ChandiAdapter extends BaseQuickAdapter<ShaiXuanResult.Sub_chandi, BaseViewHolder> {

    public ChandiAdapter(@LayoutRes int layoutResId, @Nullable List<ShaiXuanResult.Sub_chandi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanResult.Sub_chandi item) {
        // Delegates to bindOrigin, which subclasses may override.
        bindOrigin(helper, item);
    }

    /**
     * 渲染产地
     *
     * @param helper 产地item
     * @param data   产地
     */
    protected void bindOrigin(BaseViewHolder helper, ShaiXuanResult.Sub_chandi data) {
        // The row text is the origin area name.
        helper.setText(R.id.textView, data.getAreaname());
        if (data.isSelected()) {
            // A selected origin gets main-colored text on the light main background, the same pair
            // CangKuAdapter uses.
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorMain));
            helper.setBackgroundColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorLightMain2));
        }
    }
}
