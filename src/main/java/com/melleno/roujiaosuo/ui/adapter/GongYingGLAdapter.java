/*
 * Binds one row of a managed supply list. Each row shows the time, title, price, quantity,
 * warehouse, origin, popularity and a thumbnail loaded into iv_img. The item's status string
 * decides which action views (tv_shuaxin, tv_xiugai, tv_xiajia) are visible and what tv_xiajia
 * says. convert only forwards to bindSupplyManageItem, which also registers child clicks so the
 * hosting screen can react to taps per position.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class GongYingGLAdapter extends BaseQuickAdapter<XinxiGuanLiResult.Data, BaseViewHolder> {

    public GongYingGLAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XinxiGuanLiResult.Data item) {
        bindSupplyManageItem(helper, (XinxiGuanLiResult.Data) item);
    }

    protected void bindSupplyManageItem(BaseViewHolder holder, XinxiGuanLiResult.Data data) {
        holder.setText(R.id.tv_time, data.getEdittime());
        holder.setText(R.id.tv_name, data.getTitle());
        // The unit is appended to both price and quantity: price "12", amount "500" and unit "kg"
        // give "单价:12元/kg" and "数量:500kg".
        holder.setText(R.id.tv_price, "单价:" + data.getPrice() + "元/" + data.getUnit());
        holder.setText(R.id.tv_zongliang, "数量:" + data.getAmount() + data.getUnit());
        holder.setText(R.id.tv_cangku, "仓库：" + data.getCangku());
        holder.setText(R.id.tv_chandi, "产地：" + data.getChandi());
        holder.setText(R.id.tv_renqi, "人气：" + data.getHits());

        ImageUtil.loadThumbnail(AppContext.getContext(), data.getThumb(), (ImageView) holder.getView(R.id.iv_img));

        // Each case sets all three action views because rows are recycled. A status outside "1" to
        // "4" matches no case and leaves them as the previous row left them, and a null status
        // throws NullPointerException in the string switch.
        switch (data.getStatus()) {
            case "1":
                holder.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                holder.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_xiajia).setVisibility(View.GONE);

                break;
            case "2":
                holder.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                holder.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_xiajia, "审核中");

                break;
            // Status "3" is the only case that shows tv_shuaxin.
            case "3":
                holder.getView(R.id.tv_shuaxin).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_xiajia, "下架信息");

                break;
            case "4":
                holder.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                holder.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_xiajia, "上架信息");

                break;
        }

        // Registered on each bind so the adapter's child-click callback fires for these four
        // views, including iv_del, which the switch never hides.
        holder.addOnClickListener(R.id.tv_xiugai);
        holder.addOnClickListener(R.id.iv_del);
        holder.addOnClickListener(R.id.tv_shuaxin);
        holder.addOnClickListener(R.id.tv_xiajia);
    }
}
