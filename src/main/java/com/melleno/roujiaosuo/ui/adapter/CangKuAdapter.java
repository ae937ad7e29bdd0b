/*
 * Shows warehouse names in a selectable list and highlights selected entries with main-color text
 * on a light main background. On the first bind of each row view, the layout's own text colors and
 * background are cached in a view tag. Unselected entries restore from that cache, so the
 * highlighted and plain looks can alternate on the same recycled row.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

/**
 * 仓库的adapter
 */

public class CangKuAdapter extends BaseQuickAdapter<ShaiXuanResult.Sub_cangku, BaseViewHolder> {

    public CangKuAdapter(@LayoutRes int layoutResId, @Nullable List<ShaiXuanResult.Sub_cangku> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShaiXuanResult.Sub_cangku item) {
        bindWarehouse(helper, item);
    }

    /**
     * 渲染仓库
     *
     * @param helper 仓库item
     * @param data   仓库
     */
    protected void bindWarehouse(BaseViewHolder helper, ShaiXuanResult.Sub_cangku data) {
        helper.setText(R.id.textView, data.getAreaname());
        // Remember the row's layout colors so an unselected warehouse can show them again.
        TextView textView = helper.getView(R.id.textView);
        // The tag is keyed by the view's own id, so the cache belongs to this view; a null tag
        // means this view has not been bound before.
        if (textView.getTag(R.id.textView) == null) {
            textView.setTag(R.id.textView, new Object[]{textView.getTextColors(), textView.getBackground()});
        }
        // The cache is read back after the check, so fresh and reused views follow the same path.
        Object[] defaults = (Object[]) textView.getTag(R.id.textView);
        if (data.isSelected()) {
            helper.setTextColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorMain));
            helper.setBackgroundColor(R.id.textView, AppContext.getContext().getResources().getColor(R.color.colorLightMain2));
        } else {
            // Both the text color and the background are restored; skipping either would leave a
            // recycled row half highlighted after it last showed a selected warehouse.
            textView.setTextColor((ColorStateList) defaults[0]);
            textView.setBackgroundDrawable((Drawable) defaults[1]);
        }
    }
}
