/*
 * Delivers a list of MsgResult.Data messages, or an empty-state signal.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.MsgResult;

import java.util.List;

public interface MessageListView extends BaseView {

    void showEmpty();

    void showMessages(List<MsgResult.Data> messageList);
}
