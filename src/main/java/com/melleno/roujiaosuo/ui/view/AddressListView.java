package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.ShouHuoAddressListResult;

import java.util.List;

public interface AddressListView extends BaseView {

    void showAddressList(List<ShouHuoAddressListResult.Data> addressList);

    /**
     * showDeleted and showSetDefault receive a list position, not an address object.
     */
    void showDeleted(int position);

    void showSetDefault(int position);

    void showEmpty();
}
