/*
 * Fetches one message's details by id and shows them in a MessageDetailView, with progress shown
 * while the request runs.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.MsgDetailResult;
import com.melleno.roujiaosuo.ui.view.MessageDetailView;

import rx.Subscription;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {
  
    /**
     * 获取消息详情
     */
    public void loadMessageDetail(Context context,String id) {
        if (isViewAttached()) {
            getView().showProgress();
            // The callback is typed to MsgDetailResult.DataBean, so showMessageDetail gets the
            // inner data object. Both callbacks hide progress after updating the view, and only
            // while the view is still attached.
            Subscription subscription = ApiRequests.getMessageDetail(context, id, new DataCallback<MsgDetailResult.DataBean>() {
                @Override
                public void onSuccess(MsgDetailResult.DataBean messages) {
                    if (isViewAttached()) {
                        getView().showMessageDetail(messages);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }

    }
}
