/*
 * Backs a publish form: it loads category filters, areas, the last purchase entry and an existing
 * post's detail, and it sends the form either as a new post or as an edit. categories holds the
 * filtered category list handed to the view. resultCallback is shared by both submit paths so that
 * add and edit report the same way. Each method returns early without an attached view and repeats
 * that check in its callback. Only loadFilterOptions and loadPublishList show progress.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastPurchaseBean;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.view.PublishView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishPresenter extends BasePresenter<PublishView> {
    /**
     * This field itself, not a copy, is what showCategories receives.
     */
    private List<Far_catid> categories = new ArrayList<>();
    /**
     * Shared by the add and edit requests of loadPublishList. It hides progress first, then sends
     * the server text to showFailure on success or to showMessage on error.
     */
    private DataCallback<String> resultCallback = new DataCallback<String>() {
        @Override
        public void onSuccess(String message) {
            if (PublishPresenter.this.isViewAttached()) {
                PublishPresenter.this.getView().hideProgress();
                PublishPresenter.this.getView().showFailure(message);
            }
        }

        public void onError(String message) {
            if (PublishPresenter.this.isViewAttached()) {
                PublishPresenter.this.getView().hideProgress();
                PublishPresenter.this.getView().showMessage(message);
            }
        }
    };

    public PublishPresenter() {
    }

    /**
     * postType selects which category set ApiRequests.getCategories returns. On error only
     * progress is hidden and no message reaches the view.
     */
    public void loadFilterOptions(Context context, int postType) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getCategories(context, postType, new DataCallback<ShaiXuanResult.Data>() {
                public void onSuccess(ShaiXuanResult.Data data) {
                    if (PublishPresenter.this.isViewAttached()) {
                        PublishPresenter.this.getView().hideProgress();
                        // The list from the response is edited in place before its entries are
                        // copied into the field.
                        List<Far_catid> categories = data.getFar_catid();

                        // Drop the "不限" entries from each sub-category list
                        for(int i = 0; i < categories.size(); ++i) {
                            for(int k = 0; k < categories.get(i).getSub().size(); ++k) {
                                if (categories.get(i).getSub().get(k).getCatname().equals("不限")) {
                                    categories.get(i).getSub().remove(k);
                                }
                            }
                        }

                        PublishPresenter.this.categories.addAll(categories);
                        PublishPresenter.this.getView().showCategories(PublishPresenter.this.categories);
                    }

                }

                public void onError(String message) {
                    if (PublishPresenter.this.isViewAttached()) {
                        PublishPresenter.this.getView().hideProgress();
                    }

                }
            }));
        }
    }

    /**
     * A missing or empty itemid means a new post, so addProductSimple is used; any other value
     * edits that post with editProductSimple. Example: itemid "" or absent goes to add, and itemid
     * "42" goes to edit.
     */
    public void loadPublishList(Context context, HashMap<String, String> params) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            if (TextUtils.isEmpty(params.get("itemid"))) {
                this.addSubscription(ApiRequests.addProductSimple(context, params, this.resultCallback));
            } else {
                this.addSubscription(ApiRequests.editProductSimple(context, params, this.resultCallback));
            }
        }
    }

    /**
     * Loads a post by itemid through getPublishDetailV2, with no progress shown. On error the view
     * is not told.
     */
    public void loadPublishDetail(Context context, String itemid) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getPublishDetailV2(context, itemid, new DataCallback<FaBuXQResult.Data>() {

                public void onSuccess(FaBuXQResult.Data data) {
                    if (PublishPresenter.this.isViewAttached()) {
                        PublishPresenter.this.getView().showPublishDetail(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (PublishPresenter.this.isViewAttached()) {
                    }
                }
            }));
        }
    }
    /**
     * Loads the area data and hands the whole AreaResult to showArea. Errors leave the view
     * unchanged.
     */
    public void loadAreas(Context context) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getAreas(context, new DataCallback<AreaResult>() {

                public void onSuccess(AreaResult result) {
                    if (PublishPresenter.this.isViewAttached()) {
                        PublishPresenter.this.getView().showArea(result);
                    }
                }

                @Override
                public void onError(String message) {
                    if (PublishPresenter.this.isViewAttached()) {
                    }
                }
            }));
        }
    }

    /**
     * Fetches the most recent purchase entry and passes its DataBean to showLastPurchase. Errors
     * are not shown.
     */
    public void loadLastPurchase(Context context) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.getLastPurchase(context, new DataCallback<LastPurchaseBean.DataBean>() {
                @Override
                public void onSuccess(LastPurchaseBean.DataBean data) {
                    if (PublishPresenter.this.isViewAttached()) {
                        PublishPresenter.this.getView().showLastPurchase(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (PublishPresenter.this.isViewAttached()) {
                    }
                }
            }));
        }
    }
}
