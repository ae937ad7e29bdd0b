package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served): how QQ reports the end of a request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
