/*
 * Backs a supply post form: it loads areas, filter categories together with getSub_chandi, the
 * last supply entry and an existing post. It also uploads images and sends the form as a new or an
 * edited post. categories holds the category list last sent to the view and is reset on each
 * filter load. resultCallback is shared by the add and edit paths. Each method acts only with an
 * attached view and checks again in its callback before touching it.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastSupplyBean;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.view.SupplyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SupplyPresenter extends BasePresenter<SupplyView> {
    /**
     * This field itself, not a copy, is what showFilterOptions receives.
     */
    private List<Far_catid> categories = new ArrayList<>();
    /**
     * Shared by the add and edit requests in loadSupplyList. Progress is hidden first, then
     * success text goes to showFailure and error text to showMessage.
     */
    private DataCallback<String> resultCallback = new DataCallback<String>() {
        @Override
        public void onSuccess(String message) {
            if (SupplyPresenter.this.isViewAttached()) {
                SupplyPresenter.this.getView().hideProgress();
                SupplyPresenter.this.getView().showFailure(message);
            }
        }

        public void onError(String message) {
            if (SupplyPresenter.this.isViewAttached()) {
                SupplyPresenter.this.getView().hideProgress();
                SupplyPresenter.this.getView().showMessage(message);
            }
        }
    };

    public SupplyPresenter() {
    }

    /**
     * Hands the whole AreaResult to showArea, with no progress shown. On error the view is left as
     * it was.
     */
    public void loadAreas(Context context) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getAreas(context, new DataCallback<AreaResult>() {

                public void onSuccess(AreaResult result) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showArea(result);
                    }
                }

                @Override
                public void onError(String message) {
                    if (SupplyPresenter.this.isViewAttached()) {
                    }
                }
            }));
        }
    }

    /**
     * postType picks the category set that getCategories returns. Progress is hidden as soon as a
     * response arrives, before any filtering. On error, hiding progress is all that happens.
     */
    public void loadFilterOptions(Context context, int postType) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getCategories(context, postType, new DataCallback<ShaiXuanResult.Data>() {
                public void onSuccess(ShaiXuanResult.Data data) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().hideProgress();

                        // This list comes from the response and is edited in place.
                        List<Far_catid> categories = data.getFar_catid();

                        // Drop the "不限" entries from each sub-category list
                        for(int i = 0; i < categories.size(); ++i) {
                            for(int k = 0; k < categories.get(i).getSub().size(); ++k) {
                                if (categories.get(i).getSub().get(k).getCatname().equals("不限")) {
                                    categories.get(i).getSub().remove(k);
                                }
                            }
                        }

                        // The field is cleared and refilled from this response. The view receives the
                        // field together with getSub_chandi from the same response.
                        SupplyPresenter.this.categories.clear();
                        SupplyPresenter.this.categories.addAll(categories);
                        SupplyPresenter.this.getView().showFilterOptions(SupplyPresenter.this.categories, data.getSub_chandi());
                    }

                }

                public void onError(String message) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().hideProgress();
                    }

                }
            }));
        }
    }

    /**
     * A null or empty itemid selects addProduct for a new post; otherwise editProduct updates that
     * item. Example: {"itemid": ""} adds and {"itemid": "7"} edits. Both report through
     * resultCallback. These are addProduct and editProduct, not the Simple requests that
     * PublishPresenter uses.
     */
    public void loadSupplyList(Context context, HashMap<String, String> params) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            if (TextUtils.isEmpty(params.get("itemid"))) {
                this.addSubscription(ApiRequests.addProduct(context, params, this.resultCallback));
            } else {
                this.addSubscription(ApiRequests.editProduct(context, params, this.resultCallback));
            }
        }
    }

    /**
     * Loads an existing post through getPublishDetail, not getPublishDetailV2, with no progress
     * shown. Errors are shown as a message.
     */
    public void loadSupplyDetail(Context context, String itemid) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getPublishDetail(context, itemid, new DataCallback<FaBuXQResult.Data>() {
                public void onSuccess(FaBuXQResult.Data data) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showPublishDetail(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showMessage(message);
                    }
                }
            }));
        }
    }

    /**
     * Fetches the most recent supply entry for showLastSupply. Unlike in loadAreas, errors here
     * reach the view as a message.
     */
    public void loadLastSupply(Context context) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getLastSupply(context, new DataCallback<LastSupplyBean.DataBean>() {
                @Override
                public void onSuccess(LastSupplyBean.DataBean  data) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showLastSupply(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showMessage(message);
                    }
                }
            }));
        }
    }

    /**
     * Uploads the given image paths with its own waiting text. It passes the returned list, not
     * the input list, to showImages and then hides progress.
     */
    public void uploadImages(Context context, List<String> imageList) {
        if (this.isViewAttached()) {
            this.getView().showProgress("图片上传中，请耐心等待");
            this.addSubscription(ApiRequests.uploadImages(context, imageList, new DataCallback<List<String>>() {
                public void onSuccess(List<String> newImageList) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showImages(newImageList);
                        SupplyPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (SupplyPresenter.this.isViewAttached()) {
                        SupplyPresenter.this.getView().showMessage(message);
                        SupplyPresenter.this.getView().hideProgress();
                    }

                }
            }));
        }
    }
}
