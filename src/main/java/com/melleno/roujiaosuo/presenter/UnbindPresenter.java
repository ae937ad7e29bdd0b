package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.view.SuccessView;

/**
 * Presenter that asks the server to unbind the current account through rebindAccount. It shows a
 * fixed in-progress message, then shows either the server's msg through showSuccess or the error
 * message through showMessage.
 */
public class UnbindPresenter extends BasePresenter<SuccessView> {

    public void unbind(Context context) {
        if (isViewAttached()) {
            // No account id is passed; rebindAccount receives only the context.
            getView().showProgress("解除绑定中");
            addSubscription(ApiRequests.rebindAccount(context, new DataCallback<ReturnResult2>() {
                @Override
                public void onSuccess(ReturnResult2 data) {
                    if (isViewAttached()) {
                        // Progress is hidden before either result is shown.
                        getView().hideProgress();
                        getView().showSuccess(data.getMsg());
                    }
                }

                @Override
                public void onError(String message) {
                    if (isViewAttached()) {
                        getView().hideProgress();
                        getView().showMessage(message);
                    }
                }
            }));
        }
    }

}
