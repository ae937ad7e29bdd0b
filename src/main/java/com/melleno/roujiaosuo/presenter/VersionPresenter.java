/*
 * Asks the server for app version data and hands the DataBean to a VersionView. No progress is
 * shown, and the request runs only while a view is attached. Errors are ignored, so the view hears
 * back only on success.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.VersionBean;
import com.melleno.roujiaosuo.ui.view.VersionView;

public class VersionPresenter extends BasePresenter<VersionView> {
    public VersionPresenter() {
    }

    public void loadVersion(Context context) {
        if (this.isViewAttached()) {
            this.addSubscription(ApiRequests.checkAppVersion(context, new DataCallback<VersionBean.DataBean>() {

                public void onSuccess(VersionBean.DataBean result) {
                    if (VersionPresenter.this.isViewAttached()) {
                        VersionPresenter.this.getView().showVersion(result);
                    }
                }

                @Override
                public void onError(String message) {

                }
            }));
        }
    }
}
