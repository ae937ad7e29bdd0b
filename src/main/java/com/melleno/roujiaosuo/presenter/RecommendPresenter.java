/*
 * Fetches recommendation data for a RecommendView and forwards either the DataBean or the error
 * message. The view is checked before the request is registered and again in each callback. No
 * progress indicator is used and no state is kept.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.RecommendResult;
import com.melleno.roujiaosuo.ui.view.RecommendView;

public class RecommendPresenter extends BasePresenter<RecommendView> {
    public void loadRecommend(Context context) {
        if (isViewAttached()) {
            addSubscription(ApiRequests.getRecommendData(context, new DataCallback<RecommendResult.DataBean>() {

                public void onSuccess(RecommendResult.DataBean result) {
                    if (RecommendPresenter.this.isViewAttached()) {
                        RecommendPresenter.this.getView().showRecommend(result);
                    }
                }

                @Override
                public void onError(String message) {
                    if (RecommendPresenter.this.isViewAttached()) {
                        RecommendPresenter.this.getView().showMessage(message);
                    }
                }
            }));
        }
    }
}
