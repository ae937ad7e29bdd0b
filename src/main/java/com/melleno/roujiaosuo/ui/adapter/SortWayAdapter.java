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
 * Lists sort options from the filter result. The chosen option gets a visible check mark and the
 * main text color.
 */
public class SortWayAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShaiXuanResult.Sub_paix) item);
    }

    public SortWayAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, ShaiXuanResult.Sub_paix bean) {
        holder.setText(R.id.tv, bean.getName());
        // Only selected items touch the check mark and the text color.
        if (bean.isSelected()) {
            holder.getView(R.id.iv).setVisibility(View.VISIBLE);
            holder.setTextColor(R.id.tv, AppContext.getContext().getResources().getColor(R.color.colorMain));
        }
    }
}
