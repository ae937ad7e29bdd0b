/*
 * Callbacks for one comment's detail plus warning, failure and success messages, each a separate
 * method.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.PingLunXQResult;

/**
 * 评论详情View
 */
public interface CommentDetailView extends BaseView {

    void showCommentDetail(PingLunXQResult.DataBean comment);

    void showWarning(String msg);

    void showFailure(String msg);

    void showSuccess(String msg);
}
