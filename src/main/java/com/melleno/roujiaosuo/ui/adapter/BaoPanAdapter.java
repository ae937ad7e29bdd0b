/*
 * Fills a list row for each market item with its title, a dollar price and a yuan price per
 * container, its country and its plant number. convert only delegates to bindItem, so a subclass
 * can override bindItem to change the row.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MallResult;

import java.util.List;

/**
 * 保盘买卖的Adapter
 */

public class BaoPanAdapter extends BaseQuickAdapter<MallResult.Data, BaseViewHolder> {

    public BaoPanAdapter(@LayoutRes int layoutResId, @Nullable List<MallResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallResult.Data item) {
        bindItem(helper, item);
    }

    /**
     * 渲染item
     *
     * @param helper
     * @param data
     */
    protected void bindItem(BaseViewHolder helper, MallResult.Data data) {
        // 赋值
        helper.setText(R.id.tv_name, data.getTitle());
        // The dollar and yuan prices come from two separate getters and are shown side by side;
        // neither is converted from the other here.
        helper.setText(R.id.tv_price, "$" + data.getDollar() + "美元/柜");
        helper.setText(R.id.tv_price_1, "￥" + data.getPrice() + "元/柜");
        helper.setText(R.id.tv_country, "国家：" + data.getChandi());
        helper.setText(R.id.tv_number, "厂号：" + data.getChangh());
    }
}
