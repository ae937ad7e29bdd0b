/*
 * Reports an outcome as a failure or success message string.
 */
package com.melleno.roujiaosuo.ui.view;

/**
 * 结果显示界面
 */
public interface ResultView extends BaseView {

    void showFailure(String message);

    void showSuccess(String message);
}
