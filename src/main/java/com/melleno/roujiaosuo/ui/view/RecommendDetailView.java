/*
 * showRecommendDetail and showRecommendUpdate take the same DataBean type, so an implementer can
 * handle each differently; there is also an empty state.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.RecommendDetailResult;

/**
 * 推荐详情界面
 */
public interface RecommendDetailView extends BaseView {

    void showRecommendDetail(RecommendDetailResult.DataBean recommendDetail);

    void showRecommendUpdate(RecommendDetailResult.DataBean recommendDetail);

    void showEmpty();
}
