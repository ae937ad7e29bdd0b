package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.view.CertifyView;

import java.util.List;
import java.util.Map;

/**
 * Presenter for certification screens with three independent requests: loading existing real-name
 * info, uploading images and submitting the certification form. Each method checks that the view
 * is attached before it starts and again in its callbacks. Each routes its results to the matching
 * CertifyView methods and hides progress last.
 */
public class CertPresenter extends BasePresenter<CertifyView> {

    public void loadCertInfo(Context context) {
        if (isViewAttached()) {
            getView().showProgress();
            // Fetches the saved certification info and hands the DataBean directly to
            // showCertifyInfo.
            addSubscription(ApiRequests.getRealNameInfo(context, new DataCallback<RenZhengInfoResult.DataBean>() {
                @Override
                public void onSuccess(RenZhengInfoResult.DataBean data) {
                    if(isViewAttached()){
                        getView().showCertifyInfo(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    if(isViewAttached()){
                        getView().showMessage(message);
                        getView().hideProgress();
                    }
                }
            }));
        }
    }

    public void submitCert(Context context, Map<String,String> parameters) {
        if (isViewAttached()) {
            getView().showProgress();
            // The submission goes through queryOrdersAlt with the given parameters. Success shows
            // the server msg and then calls showSubmitSuccess; failure shows the error and then
            // calls showSubmitFailure. An attached view therefore always receives an explicit
            // outcome call.
            addSubscription(ApiRequests.queryOrdersAlt(context,parameters,new DataCallback<ReturnResult>() {
                @Override
                public void onSuccess(ReturnResult data) {
                    if (isViewAttached()) {
                        getView().showMessage(data.getMsg());
                        getView().showSubmitSuccess();
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                        getView().showSubmitFailure();
                        getView().hideProgress();
                    }
                }
            }));
        }
    }

    public void uploadImages(Context context, List<String> testImages) {
        if(isViewAttached()){
            // Uses the text overload of showProgress, so the user sees a fixed upload message
            // asking them to wait patiently.
            getView().showProgress("图片上传中，请耐心等待");
            // The list returned by uploadImages is given unchanged to showImages, and errors only
            // show the message.
            addSubscription(ApiRequests.uploadImages(context, testImages, new DataCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    if (isViewAttached()) {
                        getView().showImages(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                        getView().showMessage(message);
                        getView().hideProgress();
                    }
                }
            }));
        }
    }


}
