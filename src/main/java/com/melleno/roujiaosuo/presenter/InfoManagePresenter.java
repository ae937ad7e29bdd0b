/*
 * Loads one page of the info list for an InfoManageView, filtered by a keyword, and lets the
 * caller skip the progress indicator.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.view.InfoManageView;

import java.util.List;

import rx.Subscription;

/**
 * Func: 信息管理p层
 */
public class InfoManagePresenter extends BasePresenter<InfoManageView> {


    /**
     * 加载信息库列表
     */
    public void loadInfoList(Context context, String keyword, int page, boolean showLoading){
        if(isViewAttached()){
            // When showLoading is false, showProgress is skipped but hideProgress still runs in
            // both callbacks. The view must therefore accept a hide without a matching show.
            if (showLoading) getView().showProgress();
            // ApiRequests.getInventoryList takes page before keyword, the reverse of this method's
            // parameter order.
            Subscription subscription = ApiRequests.getInventoryList(context,page,keyword, new DataCallback<List<XinxiGuanLiResult.Data>>() {
                @Override
                public void onSuccess(List<XinxiGuanLiResult.Data> infoList) {
                    if(isViewAttached()){
                        getView().showInfoList(infoList);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                        getView().hideProgress();
                        getView().showMessage(errorMsg);
                        // A failure hides progress, shows the error text, and then switches to the
                        // no-data state.
                        getView().showNoData();
                    }
                }
            });
            addSubscription(subscription);
        }

    }

}
