/*
 * Callbacks delivering area data, a Far_catid category list, or an empty state.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;

import java.util.List;

public interface AreaCategoryView extends BaseView {

    void showArea(AreaResult area);

    void showCategories(List<Far_catid> categories);

    void showEmpty();
}
