/*
 * Single callback that receives one MsgDetailResult.DataBean for display.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.MsgDetailResult;

public interface MessageDetailView extends BaseView {

    void showMessageDetail(MsgDetailResult.DataBean msg);
}
