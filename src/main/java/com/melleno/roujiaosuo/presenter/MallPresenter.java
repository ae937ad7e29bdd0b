package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.view.MallView;

import java.util.List;
import java.util.Map;

/**
 * Presenter for the mall listing. loadFilterOptions fetches the filter categories for a position
 * and adds an unrestricted choice at the front. loadMallList fetches items for a map of options.
 * Only the list load shows progress; the filter load runs silently and ignores errors.
 */
public class MallPresenter extends BasePresenter<MallView> {

    public void loadFilterOptions(Context context,final int position) {
        if (isViewAttached()) {
            addSubscription(ApiRequests.getCategories(context, position, new DataCallback<ShaiXuanResult.Data>() {
                @Override
                public void onSuccess(ShaiXuanResult.Data data) {
                    if (isViewAttached()) {
                        // The ShaiXuanResult instance is needed only because Sub_chandi is an
                        // inner class and must be built from an enclosing object.
                        ShaiXuanResult shaiXuanResult = new ShaiXuanResult();
                        ShaiXuanResult.Sub_chandi item = shaiXuanResult.new Sub_chandi();
                        // The area id -1 with the no-limit name is inserted at index 0, so it
                        // appears first. This requires getSub_chandi to return a non-null,
                        // modifiable list.
                        item.setAreaid(-1);
                        item.setAreaname("不限");
                        data.getSub_chandi().add(0, item);
                        getView().showFilterResult(data);
                    }
                }

                @Override
                public void onError(String message) {
                }
            }));
        }
    }

    public void loadMallList(Context context, Map<String, String> options) {
        if(isViewAttached()){
            getView().showProgress();
            addSubscription(ApiRequests.getMallList(context,options,new DataCallback<List<MallResult.Data>>()
            {
                @Override
                public void onSuccess(List<MallResult.Data> data) {
                    if (isViewAttached()) {
                        getView().showMalls(data);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String message) {
                    // An error shows the message and then calls showEmpty, so the view can show
                    // its empty state when loading fails.
                    if (isViewAttached()) {
                        getView().showMessage(message);
                        getView().showEmpty();
                        getView().hideProgress();

                    }
                }
            }));
        }
    }
}
