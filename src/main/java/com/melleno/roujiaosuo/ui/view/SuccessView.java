/*
 * Single success callback whose String argument is named type, not message.
 */
package com.melleno.roujiaosuo.ui.view;

/**
 * 成功的视图界面
 */
public interface SuccessView extends BaseView {

    void showSuccess(String type);
}
