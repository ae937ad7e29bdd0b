/*
 * Shows the chosen main goods as chips, one string per chip, through convert and
 * fillMainGoodsItem. A string containing "添加" is drawn as an add entry: grey text, gray_stroke2
 * outline and no delete icon. Every other string is drawn as a chosen item with a visible iv_del
 * icon and a light yellow look.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

public class SelectMainGoodsAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public SelectMainGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        fillMainGoodsItem(helper,item);
    }

    protected void fillMainGoodsItem(BaseViewHolder helper,String item){
        helper.setText(R.id.tv_name,item);
        // The check uses contains, not equals, so any label that includes "添加" anywhere is styled
        // as the add entry. Both branches set the delete icon's visibility, the text colour and
        // the rl background, so a recycled chip switches its look fully.
        if (item.contains("添加")){
            helper.getView(R.id.iv_del).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_name, AppContext.getContext().getResources().getColor(R.color.colorGreyLine));
            helper.getView(R.id.rl).setBackgroundResource(R.drawable.gray_stroke2);
        }else {
            helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_name, AppContext.getContext().getResources().getColor(R.color.colorLightYellow4));
            helper.getView(R.id.rl).setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorLightYellow1));

        }
    }
}
