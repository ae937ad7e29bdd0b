/*
 * Login screen callbacks: a LoginResult, or a failure message string.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.LoginResult;

/**
 * 登录页面 View 层接口
 */
public interface LoginView extends BaseView {

    void showLogin(LoginResult login);

    void showFailure(String msg);
}
