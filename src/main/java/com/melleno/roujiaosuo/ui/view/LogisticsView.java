/*
 * Logistics screen callbacks: one WuLiuDongTaiBean, a list of AreaResult.Data areas, and an error
 * message separate from BaseView's showMessage.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.WuLiuDongTaiBean;

import java.util.List;

/**
 * 物流界面View
 */
public interface LogisticsView extends BaseView {

    void showLogistics(WuLiuDongTaiBean wuLiuDongTaiBean);

    void showAreas(List<AreaResult.Data> areas);

    void showErrorMessage(String message);
}
