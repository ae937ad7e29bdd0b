/*
 * Binds one supply-information row: the goods-kind label with a colored background, title, origin,
 * warehouse, price per unit, publisher and edit time. convert just forwards each item to
 * bindSupplyInfoItem.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.GongYingResult;

import java.util.List;

public class GongYingInfoAdapter extends BaseQuickAdapter<GongYingResult.Data, BaseViewHolder> {

    public GongYingInfoAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GongYingResult.Data item) {
        bindSupplyInfoItem(helper, (GongYingResult.Data) item);
    }

    protected void bindSupplyInfoItem(BaseViewHolder holder, GongYingResult.Data data) {
        holder.setText(R.id.tv_huozhong, data.getLeixing2());
        // Only the three listed labels change the background, so any other value keeps whatever
        // background the reused row view already had. A null leixing2 throws NullPointerException
        // at the first equals.
        if (data.getLeixing2().equals("现货")) {
            holder.setBackgroundRes(R.id.tv_huozhong, R.drawable.green_corners);
        }
        if (data.getLeixing2().equals("期货")) {
            holder.setBackgroundRes(R.id.tv_huozhong, R.drawable.red_corners);
        }
        if (data.getLeixing2().equals("准现")) {
            holder.setBackgroundRes(R.id.tv_huozhong, R.drawable.yellow_corners);
        }

        holder.setText(R.id.tv_name, data.getTitle());
        holder.setText(R.id.tv_chandi, "产地：" + data.getChandi());
        holder.setText(R.id.tv_cangku, "仓库：" + data.getCangku());
        // Price "3.5" and unit "kg" display as "3.5元/kg".
        holder.setText(R.id.tv_jiage, data.getPrice() + "元/" + data.getUnit());

        holder.setText(R.id.tv_faburen, "发布人：" + data.getTruename());
        holder.setText(R.id.tv_time, data.getEdittime());
    }
}
