/*
 * Shop screen callbacks: one DianPuResult.Data detail, a list of GongYingResult.Data entries, and
 * an empty state.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;

import java.util.List;

public interface ShopView extends BaseView {
    void showShopDetail(DianPuResult.Data shopDetail);

    void showSupplierList(List<GongYingResult.Data> supplierList);

    void showEmpty();
}
