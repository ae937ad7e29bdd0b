/*
 * Backs the profile-completion screen, an AreaCategoryView. It loads the area list and a category
 * list and submits the profile with image files. The requests are independent of one another; each
 * is guarded by isViewAttached before and after and registered through addSubscription. The
 * category and submit requests show progress, and the area request does not.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.view.AreaCategoryView;

import java.util.List;

import rx.Subscription;

/**
 * 完善资料界面
 */
public class ProfilePresenter extends BasePresenter<AreaCategoryView> {
  
    public void loadAreas(Context context){
        if(isViewAttached()){
            // The AreaResult is forwarded whole to showArea.
            Subscription subscription = ApiRequests.getAreas(context,new DataCallback<AreaResult>() {
                @Override
                public void onSuccess(AreaResult area) {
                    if(isViewAttached()){
                        getView().showArea(area);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                    }
                }
            });

            addSubscription(subscription);
        }
    }

    /**
     * 加载分类信息
     */
    public void loadCatids(Context context){
        if(isViewAttached()){
            getView().showProgress();
            // The category type is fixed at 5 and passed to ApiRequests.getFilterCategories. The
            // list is shown exactly as received, with no entries removed.
            Subscription subscription = ApiRequests.getFilterCategories(context,5,new DataCallback<List<Far_catid>>() {
                @Override
                public void onSuccess(List<Far_catid> far_catids) {
                    if(isViewAttached()){
                        getView().showCategories(far_catids);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * 补充用户资料
     */
    public void completeProfile(Context context,List<String> filePath,String catid,String phone
            ,String area){
        if(isViewAttached()){
            getView().showProgress();
            // Arguments go to modifyWithImages in the order filePath, catid, phone, area.
            // FilterPresenter.completeProfile uses the same call with a name in the second slot.
            Subscription subscription = ApiRequests.modifyWithImages(context,filePath,catid,phone
                    ,area, new DataCallback<ReturnResult>() {
                @Override
                public void onSuccess(ReturnResult result) {
                    if(isViewAttached()){
                        // A fixed text is shown instead of the server's msg, followed by
                        // showEmpty.
                        getView().showMessage("完善资料成功请实名认证");
                        getView().showEmpty();
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                        getView().showMessage(errorMsg);
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }
    }
}
