/*
 * Binds one collected item per row for the second collection list, through convert and
 * fillCollectItem2. It shares the isDel()/isSelect() selection marker with the first collection
 * list. This row shows a type label, title, price per unit, warehouse, origin, publisher name and
 * a status-dependent thumbnail. The type label saves its layout background on the view itself, so
 * it can be put back after a recycled row was drawn as "期货".
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class ShouCang2Adapter extends BaseQuickAdapter<CollectResult.Data,BaseViewHolder> {

    public ShouCang2Adapter(@LayoutRes int layoutResId, @Nullable List<CollectResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResult.Data item) {
        fillCollectItem2(helper,item);
    }

    protected void fillCollectItem2(BaseViewHolder helper,CollectResult.Data item){
        if (item.isDel()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        if (item.isSelect()){
            ((ImageView)helper.getView(R.id.iv_select)).setImageResource(R.drawable.duihao2);
        }else {
            ((ImageView)helper.getView(R.id.iv_select)).setImageResource(R.drawable.yuan);
        }
        // Taps on iv_select reach the adapter's item-child click listener, which receives this
        // row's position.
        helper.addOnClickListener(R.id.iv_select);


        helper.setText(R.id.tv_leixing,item.getZhut2());
        // Only "期货" sets a background. For any other getZhut2() value, tv_leixing gets back the
        // background the layout gave it.
        View leixing = helper.getView(R.id.tv_leixing);
        // The original background is saved only on a view's first bind, before any branch below
        // changes it. Later binds of the same recycled view skip this step, because the tag is
        // already set.
        if (leixing.getTag(R.id.tv_leixing) == null) {
            // The background is wrapped in an array, so the tag is non-null even when the layout
            // gives no background. That way a null background is saved once and not checked again
            // on every bind.
            leixing.setTag(R.id.tv_leixing, new Drawable[]{leixing.getBackground()});
        }
        if (item.getZhut2().equals("期货")){
            helper.setBackgroundRes(R.id.tv_leixing,R.drawable.red_corners);
        }else {
            // This puts back the saved drawable, or clears the background if the saved value was
            // null. Without it, a view last bound to a "期货" item would keep red_corners.
            leixing.setBackgroundDrawable(((Drawable[]) leixing.getTag(R.id.tv_leixing))[0]);
        }
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_price,item.getPrice()+"元/"+item.getUnit());
        helper.setText(R.id.tv_cangku,"仓库："+item.getCangku());
        helper.setText(R.id.tv_chandi,"产地："+item.getChandi());
        helper.setText(R.id.tv_faburen,"发布人："+item.getTruename());

        // Status "3" loads the thumbnail through ImageUtil, and every other status sets
        // img_order_nouse. Both branches write the ImageView, so it never shows a previous row's
        // picture.
        if (item.getStatus().equals("3")) {
            ImageUtil.loadImage(AppContext.getContext(),item.getThumb(),(ImageView)helper.getView(R.id.iv_img));
        }else {
            ((ImageView)helper.getView(R.id.iv_img)).setImageResource(R.drawable.img_order_nouse);
        }
    }
}
