/*
 * Binds one collected (favourited) item per row for the first collection list, through convert and
 * fillCollectItem1. Two flags on each CollectResult.Data drive the selection UI: isDel() shows or
 * hides the iv_select marker, and isSelect() picks its image. The rest of the row shows the title,
 * price per unit, warehouse, origin, minimum batch and a thumbnail that depends on getStatus().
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
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class ShouCang1Adapter extends BaseQuickAdapter<CollectResult.Data,BaseViewHolder> {

    public ShouCang1Adapter(@LayoutRes int layoutResId, @Nullable List<CollectResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResult.Data item) {
        fillCollectItem1(helper,item);
    }

    protected void fillCollectItem1(BaseViewHolder helper,CollectResult.Data item){
        // The marker is visible only while the item's isDel() flag is true. Its image is still set
        // below even when it is hidden, so it is already correct when the flag turns on.
        if (item.isDel()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        if (item.isSelect()){
            ((ImageView) helper.getView(R.id.iv_select)).setImageResource(R.drawable.duihao2);
        }else {
            ((ImageView)helper.getView(R.id.iv_select)).setImageResource(R.drawable.yuan);
        }
        // Registering iv_select sends taps on the marker to the adapter's item-child click
        // listener, and that listener can then change isSelect() on the item.
        helper.addOnClickListener(R.id.iv_select);

        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_price,item.getPrice()+"元/"+item.getUnit());
        helper.setText(R.id.tv_cangku,"仓库："+item.getCangku());
        helper.setText(R.id.tv_chandi,"产地："+item.getChandi());
        // The minimum batch is the first step value followed by the unit, for example A1 "10" and
        // unit "kg" give "起批量：10kg".
        helper.setText(R.id.tv_qipi,"起批量："+item.getStep().getA1()+item.getUnit());

        // Only status "3" loads the real thumbnail through ImageUtil. Any other status shows the
        // fixed img_order_nouse image, which also replaces a thumbnail left from a recycled row.
        if (item.getStatus().equals("3")) {
            ImageUtil.loadImage(AppContext.getContext(), item.getThumb(), (ImageView) helper.getView(R.id.iv_img));
        }else {
            ((ImageView) helper.getView(R.id.iv_img)).setImageResource(R.drawable.img_order_nouse);
        }
    }
}
