/*
 * Callbacks for a supply form: area data, one FaBuXQResult.Data entry, a LastSupplyBean.DataBean,
 * image URLs, and a failure message string.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastSupplyBean;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;

import java.util.List;

public interface SupplyView extends BaseView {

    void showArea(AreaResult area);

    void showFailure(String msg);

    /**
     * Categories and places arrive together in one call, so both filter lists can be filled at
     * once.
     */
    void showFilterOptions(List<Far_catid> categories, List<ShaiXuanResult.Sub_chandi> places);

    void showPublishDetail(FaBuXQResult.Data data);

    void showLastSupply(LastSupplyBean.DataBean lastSupply);

    void showImages(List<String> imgUrls);
}
