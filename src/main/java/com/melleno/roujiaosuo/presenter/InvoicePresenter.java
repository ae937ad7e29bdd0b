/*
 * Lists invoices page by page and lets the user make one the default or delete one, reporting to
 * an InvoiceListView. Each method shows progress, starts its request through ApiRequests, and
 * hides progress in both callbacks if the view is still attached. Deletion carries the list
 * position through to the view.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.FaPiaoListResult;
import com.melleno.roujiaosuo.ui.view.InvoiceListView;

import java.util.List;

import rx.Subscription;

/**
 * 发票管理
 */
public class InvoicePresenter extends BasePresenter<InvoiceListView> {
  
    /**
     * 加载发票列表
     */
    public void loadInvoices(Context context,int page){
        if (isViewAttached()) {
            getView().showProgress();
            // page is passed through unchanged. On success that page's list goes to showInvoices.
            Subscription subscription = ApiRequests.getInvoiceList(context,page,new DataCallback<List<FaPiaoListResult.Data>>() {
                @Override
                public void onSuccess(List<FaPiaoListResult.Data> invoiceList) {
                    if (isViewAttached()) {
                        getView().showInvoices(invoiceList);
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        // A failed load calls showLoadComplete instead of showing errorMsg, so the
                        // view learns that loading stopped but not why.
                        getView().showLoadComplete();
                        getView().hideProgress();
                    }
                }
            });
            addSubscription(subscription);
        }

    }

    /**
     * 设置默认发票
     */
    public void setDefaultInvoice(Context context,String invoiceId){
        if(isViewAttached()) {
            getView().showProgress();
            // invoiceId is sent with ApiRequests.setDefaultShipping.
            Subscription subscription = ApiRequests.setDefaultShipping(context,invoiceId, new DataCallback<String>() {
                @Override
                public void onSuccess(String messages) {
                    if (isViewAttached()) {
                        // The success text is fixed rather than taken from the server's reply, and
                        // showEmpty follows it.
                        getView().showMessage("设置默认成功");
                        getView().showEmpty();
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

    /**
     * 发票编辑（删除发票）
     */
    public void editInvoice(Context context,String invoiceId,int position){
        if(isViewAttached()){
            getView().showProgress();
            // invoiceId goes to ApiRequests.deleteRecord. position never leaves the app.
            Subscription subscription = ApiRequests.deleteRecord(context,invoiceId, new DataCallback<String>() {
                @Override
                public void onSuccess(String messages) {
                    if (isViewAttached()) {
                        getView().showMessage(messages);
                        // position is captured by the callback and passed to showDeleted only on
                        // success.
                        getView().showDeleted(position);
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
