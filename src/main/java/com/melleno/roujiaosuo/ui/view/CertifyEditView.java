/*
 * Callbacks for editing certification: existing info, its image URLs, and a submit-success signal.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;

import java.util.List;

/**
 * 认证界面View
 */
public interface CertifyEditView extends BaseView {

    void showCertifyInfo(RenZhengInfoResult.DataBean info);

    void showImages(List<String> imgUrls);

    void showSubmitSuccess();
}
