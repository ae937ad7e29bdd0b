/*
 * Binds delivery addresses with name, phone and full address, and registers delete, edit and
 * default-marker click targets for the host. The default marker is chosen by position: the row at
 * adapter position 0 shows the selected icon and all other rows the unselected one. So the list
 * order, not a field of the address, decides which address looks like the default.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;

import java.util.List;

/**
 * 收货地址列表的Adapter
 */

public class GetGoodsAddressAdapter extends BaseQuickAdapter<ShouHuoAddressListResult.Data, BaseViewHolder> {

    public GetGoodsAddressAdapter(@LayoutRes int layoutResId, @Nullable List<ShouHuoAddressListResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShouHuoAddressListResult.Data item) {
        bindAddress(helper, item);
    }

    /**
     * 绑定地址item
     *
     * @param helper item
     * @param data   地址数据
     */
    protected void bindAddress(BaseViewHolder helper, ShouHuoAddressListResult.Data data) {
        helper.setText(R.id.tv_name, data.getTruename());
        helper.setText(R.id.tv_shoujihao, data.getMobile());
        helper.setText(R.id.tv_address, "地址：" + data.getAddress());

        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.tv_edit);
        // The marker itself is clickable, so the host can act on a tap that picks a new default.
        helper.addOnClickListener(R.id.iv_moren);

        // 如果是第一个item,则说明是默认地址
        if (helper.getAdapterPosition() == 0) {
            ((ImageView) helper.getView(R.id.iv_moren)).setImageResource(R.drawable.xuanzhong);
        } else {
            ((ImageView) helper.getView(R.id.iv_moren)).setImageResource(R.drawable.no_xuanzhong);
        }
    }
}
