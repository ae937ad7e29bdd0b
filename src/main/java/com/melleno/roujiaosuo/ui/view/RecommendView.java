/*
 * Single callback that receives one RecommendResult.DataBean to show.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.RecommendResult;

/**
 * 推荐界面
 */
public interface RecommendView extends BaseView {

    void showRecommend(RecommendResult.DataBean recommend);
}
