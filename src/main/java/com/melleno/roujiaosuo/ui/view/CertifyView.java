/*
 * Certification callbacks: info, image URLs, and separate submit success and failure signals that
 * carry no message.
 */
package com.melleno.roujiaosuo.ui.view;

import com.melleno.roujiaosuo.data.entity.RenZhengInfoResult;

import java.util.List;

/**
 * 认证
 */
public interface CertifyView extends BaseView {

    void showCertifyInfo(RenZhengInfoResult.DataBean info);

    void showImages(List<String> imgUrls);

    void showSubmitSuccess();

    void showSubmitFailure();
}
