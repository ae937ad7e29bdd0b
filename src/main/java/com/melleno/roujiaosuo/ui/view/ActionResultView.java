/*
 * View that reports an action's outcome as a failure or success message.
 */
package com.melleno.roujiaosuo.ui.view;

public interface ActionResultView extends BaseView {

    void showFailure(String msg);

    void showSuccess(String msg);
}
