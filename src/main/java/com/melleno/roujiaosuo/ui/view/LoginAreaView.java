/*
 * Combines a login result callback with area data, Far_catid categories and an empty-state signal,
 * so one screen can receive both.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LoginResult;

import java.util.List;

/**
 * 登录+获取地区
 */
public interface LoginAreaView extends BaseView {

    void showLogin(LoginResult login);

    void showArea(AreaResult area);

    void showCategories(List<Far_catid> categories);

    void showEmpty();
}
