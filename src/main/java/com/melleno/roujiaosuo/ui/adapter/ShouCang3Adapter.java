/*
 * Binds CollectResult.Data items into list rows. Each row has a selection marker that is visible
 * only in delete mode and shows a filled or empty image depending on the selected flag. Below it
 * come the title, price per unit and three labelled text fields. Taps on the marker are registered
 * as child clicks, so whoever owns the adapter handles selection through its child-click listener.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.CollectResult;

import java.util.List;

public class ShouCang3Adapter extends BaseQuickAdapter<CollectResult.Data, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, CollectResult.Data item) {
        bindItem(helper, (CollectResult.Data) item);
    }

    public ShouCang3Adapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, CollectResult.Data bean) {
        //绑定点击事件
        if (bean.isDel()) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        if (bean.isSelect()) {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.drawable.duihao2);
        } else {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.drawable.yuan);
        }
        holder.addOnClickListener(R.id.iv_select);

        holder.setText(R.id.tv_name, bean.getTitle());
        // For example, price "12" and unit "kg" display as "12元/kg".
        holder.setText(R.id.tv_yixiang_jiage, bean.getPrice() + "元/" + bean.getUnit());
        holder.setText(R.id.tv_weizhi, "我的位置：" + bean.getMypostion());
        holder.setText(R.id.tv_yaoqiu_zhuangtai, "要求状态：" + bean.getZhut2());
        holder.setText(R.id.tv_chandi, "产地要求：" + bean.getChandi());
        // These two layout views are always hidden for this row type.
        holder.getView(R.id.tv_yaoqiu).setVisibility(View.GONE);
        holder.getView(R.id.tv_time).setVisibility(View.GONE);
    }
}
