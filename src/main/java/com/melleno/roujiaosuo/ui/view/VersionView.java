/*
 * Single callback that receives one VersionBean.DataBean to show.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.VersionBean;

public interface VersionView extends BaseView {

    void showVersion(VersionBean.DataBean version);
}
