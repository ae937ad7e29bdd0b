/*
 * Loads one page of comments for an order item and sends replies and status changes for that item,
 * reporting the results to a CommentDetailView. None of its three requests shows a progress
 * indicator. Each request is checked against view attachment before it starts and again in its
 * callback, and its Subscription is stored through addSubscription.
 */
package com.melleno.roujiaosuo.presenter;

import android.content.Context;

import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.entity.PingLunXQResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.view.CommentDetailView;

import rx.Subscription;

/**
 * Function: 评论详情
 */
public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    /**
     * 加载评论详情
     */
    public void loadCommentDetail(Context context,String orderGoodsId,int page) {
        if (isViewAttached()) {
            // page is passed straight to ApiRequests.getComments. This presenter keeps no paging
            // state, so the caller tracks which page to ask for.
            Subscription subscription = ApiRequests.getComments(context,orderGoodsId,page, new DataCallback<PingLunXQResult.DataBean>() {
                @Override
                public void onSuccess(PingLunXQResult.DataBean messages) {
                    if (isViewAttached()) {
                       getView().showCommentDetail(messages);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        // A failed load sends errorMsg to both showMessage and showFailure.
                        getView().showMessage(errorMsg);
                        getView().showFailure(errorMsg);
                    }
                }
            });
            addSubscription(subscription);
        }

    }

    /**
     * 回复评论
     */
    public void reportComment(Context context,String orderGoodsId,String content) {
        if (isViewAttached()) {
            // Sends content for orderGoodsId through ApiRequests.replyComment. The server's msg
            // goes to showSuccess, and errors go to showMessage.
            Subscription subscription = ApiRequests.replyComment(context,orderGoodsId,content, new DataCallback<ReturnResult2>() {
                @Override
                public void onSuccess(ReturnResult2 returnResult2) {
                    if (isViewAttached()) {
                        getView().showSuccess(returnResult2.getMsg());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                    }
                }
            });
            addSubscription(subscription);
        }

    }

    /**
     * 设置评论状态
     */
    public void deleteComment(Context context,String orderGoodsId,String status) {
        if (isViewAttached()) {
            // Sends the caller's status for orderGoodsId through ApiRequests.setCommentStatus. The
            // reply's msg goes to showWarning, and errors go to showMessage.
            Subscription subscription = ApiRequests.setCommentStatus(context,orderGoodsId,status, new DataCallback<ReturnResult2>() {
                @Override
                public void onSuccess(ReturnResult2 returnResult2) {
                    if (isViewAttached()) {
                        getView().showWarning(returnResult2.getMsg());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    if (isViewAttached()) {
                        getView().showMessage(errorMsg);
                    }
                }
            });
            addSubscription(subscription);
        }

    }
}
