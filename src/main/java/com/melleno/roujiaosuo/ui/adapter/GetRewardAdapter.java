/*
 * Binds reward records with the user name, amount, edit time and the scene that earned the reward,
 * each taken as a string straight from the record. Rows register no child click targets.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.RecordResult;

import java.util.List;

/**
 * 获得奖励列表的Adapter
 */

public class GetRewardAdapter extends BaseQuickAdapter<RecordResult.DataBean.ListsBean, BaseViewHolder> {
    public GetRewardAdapter(@LayoutRes int layoutResId, @Nullable List<RecordResult.DataBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordResult.DataBean.ListsBean item) {
        bindRecord(helper, item);
    }

    /**
     * 绑定item
     *
     * @param helper 视图
     * @param data   数据
     */
    protected void bindRecord(BaseViewHolder helper, RecordResult.DataBean.ListsBean data) {
        helper.setText(R.id.tv_name, data.getUsername());
        // The amount is shown exactly as returned, with no currency sign or formatting added here.
        helper.setText(R.id.tv_money, data.getMoney());
        helper.setText(R.id.tv_time, data.getEdittime());
        helper.setText(R.id.tv_rewardType, data.getScene());
    }
}
