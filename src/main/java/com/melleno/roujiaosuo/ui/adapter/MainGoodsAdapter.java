/*
 * Binds product cards with an image loaded from the item's thumb, a price-per-unit label and the
 * title.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.IndexResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class MainGoodsAdapter extends BaseQuickAdapter<IndexResult.DataBean.ShopBean, BaseViewHolder> {

    public MainGoodsAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexResult.DataBean.ShopBean item) {
        bindMainGoodsItem(helper, (IndexResult.DataBean.ShopBean) item);
    }

    protected void bindMainGoodsItem(BaseViewHolder holder, IndexResult.DataBean.ShopBean data) {
        // The image load uses the application context from AppContext, not the row view's context.
        ImageUtil.loadImage(AppContext.getContext(), data.getThumb(), (ImageView) holder.getView(R.id.iv_img));
        // Price "28" and unit "kg" show as "28元/kg".
        holder.setText(R.id.tv_price, data.getPrice() + "元/" + data.getUnit());
        holder.setText(R.id.tv_name, data.getTitle());
    }
}
