/*
 * Binds price-index rows whose color, sign and arrow follow the sign of the item's price trend.
 * Because rows are recycled, both text colors are restored to the layout originals and the arrow
 * is made visible before the branch applies up, down or flat styling. restoreLayoutTextColor keeps
 * those originals in each TextView's keyed tag.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.IndexResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

public class MainPriceTrendAdapter extends BaseQuickAdapter<IndexResult.DataBean.PriceBean, BaseViewHolder> {
    public MainPriceTrendAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexResult.DataBean.PriceBean item) {
        bindPriceTrendItem(helper, (IndexResult.DataBean.PriceBean) item);
    }

    protected void bindPriceTrendItem(BaseViewHolder holder, IndexResult.DataBean.PriceBean data) {
        // Logs the position and category at verbose level under the Dev2 tag on every bind.
        Log.v("Dev2", "MainPriceTrendAdapter" + holder.getAdapterPosition());
        Log.v("Dev2", "MainPriceTrendAdapter" + data.getCatname());

        holder.setText(R.id.tv_name, data.getCatname() + "价格指数");
        holder.setText(R.id.tv_price, data.getNentprice());
        // Colors are reset first so the flat branch, which sets none, shows the layout color
        // instead of a previous row's yellow or main color.
        restoreLayoutTextColor(holder, R.id.tv_price);
        restoreLayoutTextColor(holder, R.id.tv_percent);
        holder.getView(R.id.iv_price_trend).setVisibility(View.VISIBLE);

        // pricetrend is parsed as a float: null throws NullPointerException and non-numeric text
        // throws NumberFormatException. "1.2" gives "+" plus nential plus "%" in yellow with the
        // up arrow, "-0.5" gives the main color with the down arrow, and "0" keeps the layout
        // colors.
        if (Float.parseFloat(data.getPricetrend()) > 0) {
            holder.setText(R.id.tv_percent, "+" + data.getNential() + "%");
            holder.setTextColor(R.id.tv_price, AppContext.getContext().getResources().getColor(R.color.colorYellow));
            ((ImageView) holder.getView(R.id.iv_price_trend)).setImageResource(R.drawable.up2);
            holder.setTextColor(R.id.tv_percent, AppContext.getContext().getResources().getColor(R.color.colorYellow));
        } else if (Float.parseFloat(data.getPricetrend()) < 0) {
            holder.setText(R.id.tv_percent, "-" + data.getNential() + "%");
            holder.setTextColor(R.id.tv_price, AppContext.getContext().getResources().getColor(R.color.colorMain));
            ((ImageView) holder.getView(R.id.iv_price_trend)).setImageResource(R.drawable.down);
            holder.setTextColor(R.id.tv_percent, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            // A flat trend appends "-" to the price and hides the arrow, so nentprice "100" shows
            // "100-".
            holder.setText(R.id.tv_price, data.getNentprice() + "-");
            holder.setText(R.id.tv_percent, "-" + data.getNential() + "%");
            holder.getView(R.id.iv_price_trend).setVisibility(View.GONE);
        }
    }

    /**
     * On the first call it stores the view's ColorStateList under viewId, while the view still
     * holds the inflated layout color. Every later call reapplies that stored value.
     */
    private void restoreLayoutTextColor(BaseViewHolder holder, int viewId) {
        TextView view = holder.getView(viewId);
        Object original = view.getTag(viewId);
        if (original == null) {
            original = view.getTextColors();
            view.setTag(viewId, original);
        }
        view.setTextColor((ColorStateList) original);
    }
}
