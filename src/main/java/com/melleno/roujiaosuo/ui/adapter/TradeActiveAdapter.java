/*
 * Binds IndexResult.DataBean.TradeBean items into rows showing the title, price per unit, and
 * quantity with unit. convert casts each Object item, so the list must hold only that type.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.IndexResult;

import java.util.List;

public class TradeActiveAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (IndexResult.DataBean.TradeBean) item);
    }

    public TradeActiveAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, IndexResult.DataBean.TradeBean bean) {
        holder.setText(R.id.tv_name, bean.getTitle());
        // For example, price "8", unit "kg" and number "100" display "8元/kg" and "100kg".
        holder.setText(R.id.tv_price, bean.getPrice()+"元/"+bean.getUnit());
        holder.setText(R.id.tv_number,bean.getNumber()+bean.getUnit());
    }

}
