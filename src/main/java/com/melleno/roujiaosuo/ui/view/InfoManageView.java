/*
 * Delivers a list of XinxiGuanLiResult.Data entries, or signals no data through showNoData.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;

import java.util.List;

public interface InfoManageView extends BaseView {

    void showInfoList(List<XinxiGuanLiResult.Data> infoList);

    void showNoData();
}
