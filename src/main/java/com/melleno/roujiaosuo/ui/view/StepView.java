/*
 * Step callbacks: a done signal without data, or a failure message.
 */
package com.melleno.roujiaosuo.ui.view;

public interface StepView extends BaseView {

    void showDone();

    void showFailure(String msg);
}
