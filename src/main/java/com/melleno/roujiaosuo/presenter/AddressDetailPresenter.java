/*
 * Drives the address edit screen. It fetches the area list, loads one address by id, and sends new
 * or edited addresses to ApiRequests, forwarding each reply to the attached AddressDetailView.
 * Every public method first checks that a view is attached, then starts a request with a
 * DataCallback and registers the returned Subscription through addSubscription so that unsubscribe
 * can cancel it. Each callback checks attachment again before it touches the view, because the
 * view may have been detached or collected while the request was running. Methods that show a
 * progress indicator hide it in both the success and the error callback.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.OneAddressXiangQingResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.view.AddressDetailView;

import rx.Subscription;

public class AddressDetailPresenter extends BasePresenter<AddressDetailView> {
  
    /**
     * 加载市 区的分类信息
     */
    public void loadAreas(Context context){
        if(isViewAttached()){
            // No progress indicator is shown for this request. The whole AreaResult goes unchanged
            // to showArea.
            Subscription subscription = ApiRequests.getAreas(context,new DataCallback<AreaResult>() {
                @Override
                public void onSuccess(AreaResult areaResult) {
                    if(isViewAttached()){
                        getView().showArea(areaResult);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if(isViewAttached()){
                    }
                }
            });

            // Registering the subscription lets BasePresenter.unsubscribe cancel the request while
            // it is still in flight.
            addSubscription(subscription);
        }
    }

    /**
     * 保存信息 addProductEntry
     */
    public void saveAddress(Context context, String consignee, String phone_mob, String region_id, String address){
        if(isViewAttached()){
            // Progress is shown before the request and hidden in both callbacks, so any outcome
            // that reaches an attached view clears it.
            getView().showProgress();
            // Creates a new address without sending an address id. updateAddress differs only in
            // passing addr_id first to ApiRequests.editProductEntry.
            Subscription subscription = ApiRequests.addProductEntry(context,consignee,phone_mob,region_id,address, new DataCallback<ReturnResult2>() {
                @Override
                public void onSuccess(ReturnResult2 returnResult2) {
                    if(isViewAttached()){
                        // The message is shown first, then the reply's data goes to showSuccess.
                        getView().showMessage(returnResult2.getMsg());
                        getView().showSuccess(returnResult2.getData());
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

    /**更新地址
     */
    public void updateAddress(Context context,String addr_id, String consignee, String phone_mob
    , String region_id, String address){
        if(isViewAttached()){
            getView().showProgress();
            // Follows the same flow as saveAddress, with the existing addr_id added in front of
            // the other fields.
            Subscription subscription = ApiRequests.editProductEntry(context,addr_id,consignee,phone_mob,region_id,address,new DataCallback<ReturnResult2>() {
                @Override
                public void onSuccess(ReturnResult2 loginResult) {
                    if(isViewAttached()){
                        getView().showMessage(loginResult.getMsg());
                        // As in saveAddress, the reply's data goes to showSuccess.
                        getView().showSuccess(loginResult.getData());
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
     * 地址详情 getAddressDetail
     */
    public void loadAddressDetail(Context context,String addr_id){
        if(isViewAttached()){
            getView().showProgress();
            // The callback is typed to OneAddressXiangQingResult.Data, so the view receives the
            // inner data object, not the whole result.
            Subscription subscription = ApiRequests.getAddressDetail(context,addr_id,new DataCallback<OneAddressXiangQingResult.Data>(){
                @Override
                public void onSuccess(OneAddressXiangQingResult.Data shipResult) {
                    if (isViewAttached()) {
                        getView().showAddressDetail(shipResult);
                        // Progress is hidden only after the detail has been handed to the view. On
                        // error the text goes to showMessage instead.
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
