/*
 * Receives one RecordResult.DataBean, not a list, or an empty-state signal.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.RecordResult;

public interface RecordView extends BaseView {

    void showRecord(RecordResult.DataBean records);

    void showEmpty();
}
