/*
 * Callbacks for a publish form: area data, Far_catid categories, one FaBuXQResult.Data entry, a
 * LastPurchaseBean.DataBean, and a failure message string.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastPurchaseBean;

import java.util.List;

public interface PublishView extends BaseView {

    void showArea(AreaResult area);

    void showFailure(String msg);

    void showCategories(List<Far_catid> categories);

    void showPublishDetail(FaBuXQResult.Data data);

    void showLastPurchase(LastPurchaseBean.DataBean lastPurchase);
}
