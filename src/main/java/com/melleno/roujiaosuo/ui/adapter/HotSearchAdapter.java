/*
 * Shows hot search words, binding each entry's title into a row of item_textview2.
 */
package com.melleno.roujiaosuo.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ReMenSouSuoResult;

public class HotSearchAdapter extends BaseQuickAdapter {

    /**
     * Uses a fixed layout and no initial list. Because it is protected, only code in this package
     * or a subclass can create it.
     */
    protected HotSearchAdapter() {
        super(R.layout.item_textview2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHotWordItem(helper, (ReMenSouSuoResult.Data) item);
    }

    protected void bindHotWordItem(BaseViewHolder holder, ReMenSouSuoResult.Data data) {
        holder.setText(R.id.textView, data.getTitle());
    }
}
