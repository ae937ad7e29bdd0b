/*
 * Callbacks for a list of MallResult.Data, an empty state, and one ShaiXuanResult.Data filter
 * result.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;

import java.util.List;

public interface MallView extends BaseView {

    void showMalls(List<MallResult.Data> malls);

    void showEmpty();

    void showFilterResult(ShaiXuanResult.Data result);
}
