/*
 * Shows origin names in a selectable list; a selected entry gets main-color text on a light main
 * background. On the first bind of each row view, it caches the layout's text colors and the
 * constant state of its background. For unselected entries it builds a fresh drawable from that
 * state, so each restore gets its own drawable instance instead of reusing one object across
 * binds.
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
 * 产地的adapter
 */

public class ChandiAdapter extends BaseQuickAdapter<ShaiXuanResult.Sub_chandi, BaseViewHolder> {

    public ChandiAdapter(@LayoutRes int layoutResId, @Nullable List<ShaiXuanResult.Sub_chandi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanResult.Sub_chandi item) {
        bindOrigin(helper, item);
    }

    /**
     * 渲染产地
     *
     * @param helper 产地item
     * @param data   产地
     */
    protected void bindOrigin(BaseViewHolder helper, ShaiXuanResult.Sub_chandi data) {
        TextView textView = helper.getView(R.id.textView);
        // The cache is taken before the text and highlight are applied, so it records the layout's
        // look and not a highlighted one.
        if (textView.getTag(R.id.textView) == null) {
            // A view without a background stores null here, and the restore path then clears the
            // background instead of calling newDrawable.
            Drawable background = textView.getBackground();
            textView.setTag(R.id.textView, new Object[]{textView.getTextColors(),
                    background == null ? null : background.getConstantState()});
        }
        helper.setText(R.id.textView, data.getAreaname());
        if (data.isSelected()) {
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorMain));
            helper.setBackgroundColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorLightMain2));
        } else {
            // Index 0 holds the text colors and index 1 the background state, matching the array
            // built above.
            Object[] defaults = (Object[]) textView.getTag(R.id.textView);
            textView.setTextColor((ColorStateList) defaults[0]);
            Drawable.ConstantState background = (Drawable.ConstantState) defaults[1];
            textView.setBackgroundDrawable(background == null ? null : background.newDrawable());
        }
    }
}
