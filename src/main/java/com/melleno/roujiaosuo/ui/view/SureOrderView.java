/*
 * Receives one SureDingDanResult.Data order, or an error message string.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.SureDingDanResult;

public interface SureOrderView extends BaseView {

    void showSureOrder(SureDingDanResult.Data order);

    void showErrorMessage(String msg);
}
