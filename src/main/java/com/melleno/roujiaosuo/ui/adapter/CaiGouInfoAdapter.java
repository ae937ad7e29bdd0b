/*
 * Binds each purchase request in the public list: title, edit time, intended price per unit,
 * required state, the poster's location, required origin and free-form requirements. Rows are text
 * only and register no child click targets.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.CaiGouResult;

import java.util.List;

/**
 * 采购信息列表的Adapter
 */

public class CaiGouInfoAdapter extends BaseQuickAdapter<CaiGouResult.Data, BaseViewHolder> {

    public CaiGouInfoAdapter(@LayoutRes int layoutResId, @Nullable List<CaiGouResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaiGouResult.Data item) {
        bindItem(helper, item);
    }

    /**
     * 渲染item
     *
     * @param helper
     * @param data
     */
    protected void bindItem(BaseViewHolder helper, CaiGouResult.Data data){
        // 赋值
        helper.setText(R.id.tv_name, data.getTitle());
        helper.setText(R.id.tv_time, data.getEdittime());
        // Price and unit are joined as price + "元/" + unit, so price "18" with unit "kg" shows
        // "18元/kg".
        helper.setText(R.id.tv_yixiang_jiage, data.getPrice() + "元/" + data.getUnit());
        helper.setText(R.id.tv_yaoqiu_zhuangtai, "要求状态：" + data.getZhut2());
        helper.setText(R.id.tv_weizhi, "我的位置：" + data.getMypostion());
        helper.setText(R.id.tv_chandi, "产地要求：" + data.getChandi());
        helper.setText(R.id.tv_yaoqiu, "要求：" + data.getXxyq());
    }
}
