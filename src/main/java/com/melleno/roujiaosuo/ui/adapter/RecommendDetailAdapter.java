/*
 * Binds one reward record (RecommendDetailResult list entry) per row, through convert and
 * fillRecommendDetailItem. Four text views receive the username, money, edit time and scene fields
 * exactly as the strings arrive, with no formatting added.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.RecommendDetailResult;

import java.util.List;

public class RecommendDetailAdapter extends BaseQuickAdapter<RecommendDetailResult.DataBean.ListsBean,BaseViewHolder> {

    public RecommendDetailAdapter(@LayoutRes int layoutResId, @Nullable List<RecommendDetailResult.DataBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendDetailResult.DataBean.ListsBean item) {
        fillRecommendDetailItem(helper,item);
    }

    protected void fillRecommendDetailItem(BaseViewHolder helper,RecommendDetailResult.DataBean.ListsBean item){
        helper.setText(R.id.tv_name,item.getUsername());
        helper.setText(R.id.tv_money,item.getMoney());
        helper.setText(R.id.tv_time,item.getEdittime());
        helper.setText(R.id.tv_rewardType,item.getScene());
    }
}
