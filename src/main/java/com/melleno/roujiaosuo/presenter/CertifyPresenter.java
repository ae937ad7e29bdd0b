/*
 * Drives a real-name certification screen: it loads the existing certification info, submits the
 * edited form and uploads images, each through ApiRequests. Each public method acts only when a
 * view is attached, shows a progress indicator and registers the request with addSubscription. In
 * its callback it checks the view again before hiding progress and passing on the result or error
 * message. The presenter keeps no state of its own, so the three methods can be called in any
 * order.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;
import android.util.Log;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.view.CertifyEditView;

import java.util.List;
import java.util.Map;

public class CertifyPresenter extends BasePresenter<CertifyEditView> {
    public CertifyPresenter() {
    }

    /**
     * Fetches the saved certification data. On success the view gets the DataBean; on error it
     * gets only the message. In both paths progress is hidden before anything is shown.
     */
    public void loadCertifyInfo(Context context) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getRealNameInfo(context, new DataCallback<RenZhengInfoResult.DataBean>() {

                @Override
                public void onSuccess(RenZhengInfoResult.DataBean info) {
                    Log.v("Dev2", "onSuccess");
                    // The view may have been detached while the request was in flight, so it is
                    // checked again before any view call.
                    if (CertifyPresenter.this.isViewAttached()) {
                        CertifyPresenter.this.getView().hideProgress();
                        CertifyPresenter.this.getView().showCertifyInfo(info);
                    }
                }

                @Override
                public void onError(String message) {
                    Log.v("Dev2", "onFailure");
                    if (CertifyPresenter.this.isViewAttached()) {
                        CertifyPresenter.this.getView().hideProgress();
                        CertifyPresenter.this.getView().showMessage(message);
                    }
                }
            }));
        }
    }

    /**
     * Sends the form fields in params through ApiRequests.queryOrders and expects a ReturnResult.
     * This method passes the map on without checking or changing it.
     */
    public void submitCertify(Context context, Map<String,String> params) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.queryOrders(context, params, new DataCallback<ReturnResult>() {
                
                public void onSuccess(ReturnResult result) {
                    if (CertifyPresenter.this.isViewAttached()) {
                        // On success the server's msg is shown first, then showSubmitSuccess is
                        // called, and progress is hidden last.
                        CertifyPresenter.this.getView().showMessage(result.getMsg());
                        CertifyPresenter.this.getView().showSubmitSuccess();
                        CertifyPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (CertifyPresenter.this.isViewAttached()) {
                        CertifyPresenter.this.getView().showMessage(message);
                        CertifyPresenter.this.getView().hideProgress();
                    }

                }
            }));
        }
    }

    /**
     * Uploads the local image paths in imageList and gives the view the list returned by the
     * upload, not the input list. The progress indicator carries its own waiting text for this
     * slow call.
     */
    public void uploadImages(Context context, List<String> imageList) {
        if (this.isViewAttached()) {
            this.getView().showProgress("图片上传中，请耐心等待");
            this.addSubscription(ApiRequests.uploadImages(context, imageList, new DataCallback<List<String>>() {
                public void onSuccess(List<String> newImageList) {
                    if (CertifyPresenter.this.isViewAttached()) {
                        CertifyPresenter.this.getView().showImages(newImageList);
                        CertifyPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (CertifyPresenter.this.isViewAttached()) {
                        CertifyPresenter.this.getView().showMessage(message);
                        CertifyPresenter.this.getView().hideProgress();
                    }

                }
            }));
        }
    }
}
