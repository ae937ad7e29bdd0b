/*
 * Progress-dialog and message callbacks that the other view interfaces extend.
 */
package com.melleno.roujiaosuo.ui.view;

/**
 * Base View
 */
public interface BaseView {

    void showProgress();

    void showProgress(String msg);

    void hideProgress();

    void showMessage(String message);
}
