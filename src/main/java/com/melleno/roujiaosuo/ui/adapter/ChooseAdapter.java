/*
 * Shows plain strings, setting each one as the text of a row's textView. The constructor is
 * protected, so instances come from subclasses or from code in this package.
 */
package com.melleno.roujiaosuo.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;

public class ChooseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected ChooseAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        bindText(baseViewHolder, item);
    }

    protected void bindText(BaseViewHolder helper, String data) {
        helper.setText(R.id.textView, data);
    }
}
