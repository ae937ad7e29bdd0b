/*
 * Callbacks for an address detail screen: one address's data, area data, and failure or success
 * messages on top of BaseView.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.OneAddressXiangQingResult;

/**
 * 收货地址
 */
public interface AddressDetailView extends BaseView {

    void showAddressDetail(OneAddressXiangQingResult.Data address);

    void showArea(AreaResult area);

    void showFailure(String msg);

    void showSuccess(String msg);
}
