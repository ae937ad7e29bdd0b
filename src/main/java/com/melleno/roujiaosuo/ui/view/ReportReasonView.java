/*
 * Delivers a list of JuBaoReasonResult.Data reasons, or an empty-state signal.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.JuBaoReasonResult;

import java.util.List;

public interface ReportReasonView extends BaseView {

    void showReportReasons(List<JuBaoReasonResult.Data> reasonList);

    void showEmpty();
}
