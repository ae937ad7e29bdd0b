/*
 * Binds one supply record (GongYingResult.Data) into a list row by way of convert and
 * fillStoreItem. The row shows a type badge, title, origin, warehouse, price per unit, publisher
 * name and edit time. The badge colour depends only on the badge text.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.GongYingResult;

import java.util.List;

public class PersonStoreAdapter extends BaseQuickAdapter<GongYingResult.Data,BaseViewHolder> {

    public PersonStoreAdapter(@LayoutRes int layoutResId, @Nullable List<GongYingResult.Data> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GongYingResult.Data item) {
        fillStoreItem(helper,item);
    }

    protected void fillStoreItem(BaseViewHolder helper,GongYingResult.Data item){
        helper.setText(R.id.tv_huozhong,item.getLeixing2());
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_chandi,"产地："+item.getChandi());
        helper.setText(R.id.tv_cangku,"仓库："+item.getCangku());
        helper.setText(R.id.tv_jiage,item.getPrice()+"元/"+item.getUnit());
        helper.setText(R.id.tv_faburen,"发布人："+item.getTruename());
        helper.setText(R.id.tv_time,item.getEdittime());
        // Only an exact "现货" gets green_corners, and every other getLeixing2() value gets
        // red_corners. Both branches set the background, so a reused row view always matches its
        // current item.
        if (item.getLeixing2().equals("现货")){
            helper.getView(R.id.tv_huozhong).setBackgroundResource(R.drawable.green_corners);
        }else {
            helper.getView(R.id.tv_huozhong).setBackgroundResource(R.drawable.red_corners);
        }
    }
}
