/*
 * Drives a report screen: it loads the list of reasons to choose from and submits a filled-in
 * report. Both methods need an attached view, show progress and register the request with
 * addSubscription. They hide progress once the callback has passed on its result. The presenter
 * holds no fields, so the two calls are independent.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.JuBaoReasonResult;
import com.melleno.roujiaosuo.ui.view.ReportReasonView;

import java.util.List;

public class ReportPresenter extends BasePresenter<ReportReasonView> {
    public ReportPresenter() {
    }

    public void loadReasons(Context context) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.getComplaintReasons(context, new DataCallback<List<JuBaoReasonResult.Data>>() {
                // The reasons arrive as a list of JuBaoReasonResult.Data and go to
                // showReportReasons as they are.
                public void onSuccess(List<JuBaoReasonResult.Data> reasons) {
                    if (ReportPresenter.this.isViewAttached()) {
                        ReportPresenter.this.getView().showReportReasons(reasons);
                        ReportPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (ReportPresenter.this.isViewAttached()) {
                        ReportPresenter.this.getView().showMessage(message);
                        ReportPresenter.this.getView().hideProgress();
                    }
                }
            }));
        }
    }

    /**
     * All eight strings are passed in this order to ApiRequests.submitReport. This method does no
     * checks on them, so empty values reach the request as given.
     */
    public void submitReport(Context context, String type, String complaintid, String reason, String name, String url, String mobile, String discription) {
        if (this.isViewAttached()) {
            this.getView().showProgress();
            this.addSubscription(ApiRequests.submitReport(context, type, complaintid, reason, name, url, mobile, discription, new DataCallback<String>() {

                @Override
                public void onSuccess(String message) {
                    if (ReportPresenter.this.isViewAttached()) {
                        // On success the server text is shown and showEmpty is called before
                        // progress is hidden.
                        ReportPresenter.this.getView().showMessage(message);
                        ReportPresenter.this.getView().showEmpty();
                        ReportPresenter.this.getView().hideProgress();
                    }
                }

                public void onError(String message) {
                    if (ReportPresenter.this.isViewAttached()) {
                        ReportPresenter.this.getView().showMessage(message);
                        ReportPresenter.this.getView().hideProgress();
                    }
                }
            }));
        }
    }
}
