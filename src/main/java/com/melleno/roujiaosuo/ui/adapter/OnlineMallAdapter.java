/*
 * Binds one mall listing (MallResult.Data) into a list row: the library calls convert for each
 * visible row, and convert hands the work to fillMallItem. fillMallItem sets a badge on
 * tv_huozhong, then the title, origin, warehouse, price, minimum batch and stock texts. The unit
 * from getUnit() is read once and reused in the price, minimum-batch and stock texts.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.MallResult;

import java.util.List;

public class OnlineMallAdapter extends BaseQuickAdapter<MallResult.Data, BaseViewHolder> {

    public OnlineMallAdapter(@LayoutRes int layoutResId, @Nullable List<MallResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallResult.Data item) {
        fillMallItem(helper,item);
    }

    protected void fillMallItem(BaseViewHolder helper,MallResult.Data item){
        helper.setText(R.id.tv_huozhong,item.getZhut());
        // A promoted item (getIfpro() equal to "1") replaces the text set just above with "推荐" and
        // gets red_corners_1. Otherwise the badge keeps getZhut() and its background depends on
        // that value: "期货" gives red_corners, "准现" gives corners_yellow_1, and anything else gives
        // green_corners. Every path sets a background, so a recycled row never keeps the previous
        // row's badge.
        if (item.getIfpro().equals("1")){
            helper.setText(R.id.tv_huozhong,"推荐");
            helper.setBackgroundRes(R.id.tv_huozhong,R.drawable.red_corners_1);
        }else {
            if (item.getZhut().equals("期货")) {
                helper.setBackgroundRes(R.id.tv_huozhong,R.drawable.red_corners);
            } else if (item.getZhut().equals("准现")) {
                helper.setBackgroundRes(R.id.tv_huozhong,R.drawable.corners_yellow_1);
            } else {
                helper.setBackgroundRes(R.id.tv_huozhong,R.drawable.green_corners);
            }
        }
        String unit=item.getUnit();
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_chandi,"产地："+item.getChandi());
        helper.setText(R.id.tv_cangku,"仓库："+item.getCangku());
        // For example, price 20 with unit "kg" shows "20元/kg". The minimum batch below takes the
        // first step value, getStep().getA1(), followed by the same unit.
        helper.setText(R.id.tv_jiage,item.getPrice()+"元/"+unit);
        helper.setText(R.id.tv_qipi,"起批："+item.getStep().getA1()+unit);
        helper.setText(R.id.tv_kucun,"库存："+item.getAmount()+unit);
    }
}
