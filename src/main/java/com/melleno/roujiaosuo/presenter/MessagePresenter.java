/*
 * Loads one page of messages into a MessageListView, without a progress indicator.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.MsgResult;
import com.melleno.roujiaosuo.ui.view.MessageListView;

import java.util.List;

import rx.Subscription;

/**
 * 消息列表
 */
public class MessagePresenter extends BasePresenter<MessageListView> {
  
    public void loadMessages(Context context,int page){
        if(isViewAttached()){
            // page is passed through unchanged. The presenter keeps no page counter, so the caller
            // decides which page comes next.
            Subscription subscription = ApiRequests.getMessages(context, page, new DataCallback<List<MsgResult.Data>>() {
                @Override
                public void onSuccess(List<MsgResult.Data> messages) {
                    if(isViewAttached()){
                        getView().showMessages(messages);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        // Any error is reported only as the empty state. errorMsg is not shown.
                        getView().showEmpty();
                    }
                }
            });
            addSubscription(subscription);
        }

    }
}
