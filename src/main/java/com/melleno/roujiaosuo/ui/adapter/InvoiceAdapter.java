/*
 * Binds invoice-profile rows with name, phone, identification code and registered address. The row
 * at adapter position 0 gets the selected icon and every other row gets the unselected one.
 * Delete, edit and default-mark taps reach the host through the base adapter's child-click
 * listener.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<FaPiaoListResult.Data, BaseViewHolder> {

    public InvoiceAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaPiaoListResult.Data item) {
        bindInvoiceItem(helper, (FaPiaoListResult.Data) item);
    }

    protected void bindInvoiceItem(BaseViewHolder holder, FaPiaoListResult.Data data) {
        holder.setText(R.id.tv_name, data.getTruename());
        holder.setText(R.id.tv_tel, data.getMobile());
        holder.setText(R.id.tv_code, "识别码：" + data.getTelephone());
        holder.setText(R.id.tv_address, "注册地址：" + data.getAddress());
        holder.addOnClickListener(R.id.tv_del);
        holder.addOnClickListener(R.id.tv_edit);
        holder.addOnClickListener(R.id.iv_moren);

        // Which row looks selected depends only on position, so the first entry in the list is
        // always the one marked. Both branches set an image so a recycled row never keeps the
        // wrong icon.
        if (holder.getAdapterPosition() == 0) {
            ((ImageView) holder.getView(R.id.iv_moren)).setImageResource(R.drawable.xuanzhong);
        } else {
            ((ImageView) holder.getView(R.id.iv_moren)).setImageResource(R.drawable.no_xuanzhong);
        }
    }
}
