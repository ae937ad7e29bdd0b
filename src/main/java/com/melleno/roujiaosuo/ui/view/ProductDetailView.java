/*
 * Receives one ShangPinXQResult.Data product detail, or a failure message.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.ShangPinXQResult;

public interface ProductDetailView extends BaseView {

    void showProductDetail(ShangPinXQResult.Data data);

    void showFailure(String msg);
}
