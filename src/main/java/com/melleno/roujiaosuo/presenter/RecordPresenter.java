/*
 * Loads the verification record for one checkId into a RecordView, without a progress indicator.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.RecordResult;
import com.melleno.roujiaosuo.ui.view.RecordView;

import rx.Subscription;

/**
 * Function: 认证记录
 */
public class RecordPresenter extends BasePresenter<RecordView> {

    public void loadRecordDetail(Context context,int checkId){
        if(isViewAttached()){
            // checkId is passed to ApiRequests.getRecordList. The RecordResult.DataBean it returns
            // goes straight to showRecord.
            Subscription subscription = ApiRequests.getRecordList(context,checkId,new DataCallback<RecordResult.DataBean>() {
                @Override
                public void onSuccess(RecordResult.DataBean data) {
                    if(isViewAttached()){
                        getView().showRecord(data);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                        // On failure the empty state is set first, and then the error text is
                        // shown.
                        getView().showEmpty();
                        getView().showMessage(errorMsg);
                    }
                }
            });
            addSubscription(subscription);
        }
    }
}
