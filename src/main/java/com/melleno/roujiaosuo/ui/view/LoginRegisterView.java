/*
 * Same two callbacks as LoginPhoneView: a LoginResult or a failure message.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.LoginResult;

public interface LoginRegisterView extends BaseView {

    void showLogin(LoginResult login);

    void showFailure(String msg);
}
