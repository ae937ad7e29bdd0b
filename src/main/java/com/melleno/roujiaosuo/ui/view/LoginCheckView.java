/*
 * Receives only a LoginResult, with no separate failure callback.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.LoginResult;

public interface LoginCheckView extends BaseView {

    void showLogin(LoginResult login);
}
