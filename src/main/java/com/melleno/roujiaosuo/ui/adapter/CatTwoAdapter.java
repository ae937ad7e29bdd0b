/*
 * Renders the second-level category choices; a selected entry gets a green stroke background and
 * main-color text. On the first bind of each row view, its original background and text colors are
 * stored in a tag keyed by the view's id. Unselected entries restore those values, so the
 * highlight never sticks to a recycled row.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.widget.TextView;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * 类别,第二级的Adapter
 */

public class CatTwoAdapter extends BaseQuickAdapter<ShaiXuanResult.Sub, BaseViewHolder> {

    public CatTwoAdapter(@LayoutRes int layoutResId, @Nullable List<ShaiXuanResult.Sub> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanResult.Sub item) {
        bindSub(helper, item);
    }

    /**
     * 渲染类别
     *
     * @param helper item
     * @param data   类别数据
     */
    protected void bindSub(BaseViewHolder helper, ShaiXuanResult.Sub data) {

        helper.setText(R.id.textView, data.getCatname());

        // Remember the layout's original background and text colors so unselected rows can be restored.
        TextView textView = helper.getView(R.id.textView);
        if (textView.getTag(R.id.textView) == null) {
            // The array holds the background first and the text colors second; the casts at
            // indexes 0 and 1 below depend on this order.
            textView.setTag(R.id.textView, new Object[]{textView.getBackground(), textView.getTextColors()});
        }
        Object[] defaults = (Object[]) textView.getTag(R.id.textView);

        if(data.isSelected()){
            // Selection uses a drawable resource rather than a flat color, so the stroke shape
            // comes from green_stroke.
            helper.setBackgroundRes(R.id.textView, R.drawable.green_stroke);
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorMain));
        } else {
            textView.setBackgroundDrawable((Drawable) defaults[0]);
            textView.setTextColor((ColorStateList) defaults[1]);
        }
    }
}
