/*
 * Feeds a LoginAreaView with filter categories, the area list and the user's profile data, and
 * submits profile edits with photos. Category entries named 不限 are dropped from each category's
 * sub list, and the categories are collected in farCatList, the only state this presenter keeps
 * between calls. Each request is guarded by isViewAttached both before it starts and in its
 * callback, and each is registered with addSubscription.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LoginResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.view.LoginAreaView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Func: 筛选视图p层
 */
public class FilterPresenter extends BasePresenter<LoginAreaView> {
  
    /**
     * Filled only in loadFilterOptions and never cleared here. Each successful load appends its
     * categories to what earlier loads added.
     */
    private List<Far_catid> farCatList = new ArrayList<>();//分类的数据

    /**
     * 加载筛选视图信息
     * @param type 分类
     */
    public void loadFilterOptions(Context context,int type){
        if(isViewAttached()) {
            getView().showProgress();
            // type is passed unchanged to ApiRequests.getCategories. Of the returned
            // ShaiXuanResult.Data, only getFar_catid is used.
            Subscription subscription = ApiRequests.getCategories(context, type, new DataCallback<ShaiXuanResult.Data>() {
                @Override
                public void onSuccess(ShaiXuanResult.Data data) {
                    if(isViewAttached()){
                        getView().hideProgress();
                        List<Far_catid> far_catid = data.getFar_catid();
                        // For each category, this checks each index of its sub list and removes
                        // the entry at that index when its catname equals 不限. The lists from the
                        // reply are changed in place.
                        for(int i = 0;i< far_catid.size();i++){

                            for(int j = 0;j<far_catid.get(i).getSub().size();j++){
                                // equals is called on the catname, so every sub entry needs a
                                // non-null name.
                                if(far_catid.get(i).getSub().get(j).getCatname().equals("不限")){
                                    far_catid.get(i).getSub().remove(j);
                                }
                            }
                        }
                        farCatList.addAll(far_catid);
                        // The whole accumulated field goes to showCategories, not just this
                        // reply's list.
                        getView().showCategories(farCatList);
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

    /**
     * 加载地区信息
     */
    public void loadAreas(Context context){
        if(isViewAttached()){
            // No progress indicator is shown. The AreaResult goes unchanged to showArea.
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
     * 获取用户的个人信息
     */
    public void loadUserInfo(Context context){
        if(isViewAttached()){
            // The LoginResult from ApiRequests.getUserInfo is passed whole to showLogin.
            Subscription subscription = ApiRequests.getUserInfo(context,new DataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    if(isViewAttached()){
                      getView().showLogin(loginResult);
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
     * 完善资料
     */
    public void completeProfile(Context context,List<String> photoUrls,String name,String phone,String area_id){
        if(isViewAttached()){
            getView().showProgress();
            // On success the view gets the server's msg and then showEmpty. On error it gets only
            // the error text.
            Subscription subscription = ApiRequests.modifyWithImages(context,photoUrls,name,phone,area_id,new DataCallback<ReturnResult>() {
                @Override
                public void onSuccess(ReturnResult messages) {
                    if(isViewAttached()){
                        getView().showMessage(messages.getMsg());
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
