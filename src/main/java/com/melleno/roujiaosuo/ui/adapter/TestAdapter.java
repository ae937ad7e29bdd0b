/*
 * Binds Integer items as drawable resource ids into R.id.img. The constructor passes layout id 0
 * and is protected, so only subclasses or code in the same package can create it.
 */
package com.melleno.roujiaosuo.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;

public class TestAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (Integer) item);
    }

    protected TestAdapter() {
        super(0);
    }

    protected void bindItem(BaseViewHolder holder, Integer bean) {
        holder.setImageResource(R.id.img, bean);
    }
}
