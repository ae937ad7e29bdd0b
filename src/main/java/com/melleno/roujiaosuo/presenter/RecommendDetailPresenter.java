/*
 * Loads one recommendation by infoid and feeds it to a RecommendDetailView, with no progress
 * indicator. The request is registered through addSubscription only while a view is attached. The
 * callback checks again before it touches the view.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.RecommendDetailResult;
import com.melleno.roujiaosuo.ui.view.RecommendDetailView;

public class RecommendDetailPresenter extends BasePresenter<RecommendDetailView> {
    public void loadRecommendDetail(Context context, int infoid) {
        if (isViewAttached()) {
            addSubscription(ApiRequests.getRecommendDetail(context, infoid, new DataCallback<RecommendDetailResult.DataBean>() {
                @Override
                public void onSuccess(RecommendDetailResult.DataBean result) {
                    if (RecommendDetailPresenter.this.isViewAttached()) {
                        // The same DataBean goes first to showRecommendUpdate and then to
                        // showRecommendDetail.
                        RecommendDetailPresenter.this.getView().showRecommendUpdate(result);
                        RecommendDetailPresenter.this.getView().showRecommendDetail(result);
                    }
                }

                public void onError(String message) {
                    if (RecommendDetailPresenter.this.isViewAttached()) {
                        // On failure the message is shown and the view switches to its empty
                        // state.
                        RecommendDetailPresenter.this.getView().showMessage(message);
                        RecommendDetailPresenter.this.getView().showEmpty();
                    }
                }
            }));
        }
    }
}
