/*
 * Single callback that receives a list of LocalPicBean entries.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.LocalPicBean;

import java.util.List;

public interface LocalPicView extends BaseView {
    void showLocalPics(List<LocalPicBean> list);
}
