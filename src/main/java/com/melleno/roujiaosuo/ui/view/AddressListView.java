package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;

import java.util.List;

public interface AddressListView extends BaseView {

    void showAddressList(List<ShouHuoAddressListResult.Data> addressList);

    /**
     * showSetDefault receives a list position, not an address object.
     */
    void showSetDefault(int position);

    void showCount(int count);

    void showEmpty();
}
