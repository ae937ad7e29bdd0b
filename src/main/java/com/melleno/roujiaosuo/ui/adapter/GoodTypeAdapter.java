package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * Filter option list whose items are ShaiXuanResult.Sub_order.
 */
public class GoodTypeAdapter extends BaseQuickAdapter {

    public GoodTypeAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubOrderItem(helper, (ShaiXuanResult.Sub_order) item);
    }

    protected void bindSubOrderItem(BaseViewHolder holder, ShaiXuanResult.Sub_order data) {
        holder.setText(R.id.tv, data.getName());
        // Only selected options are changed: the check icon is shown and the text is drawn in
        // colorMain.
        if (data.isSelected()) {
            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        }
    }

}
