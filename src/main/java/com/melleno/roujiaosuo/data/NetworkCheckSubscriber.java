/*
 * RxJava subscriber base class that checks connectivity when a subscription starts; subclasses
 * still supply onNext, onCompleted and onError.
 */
package com.melleno.roujiaosuo.data;

import android.content.Context;

import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.NetworkUtils;

import rx.Subscriber;

public abstract class NetworkCheckSubscriber<T> extends Subscriber<T> {

    private Context context;

    public NetworkCheckSubscriber(Context context) {
        this.context = context;
    }

    /**
     * RxJava calls onStart before any item is emitted. The check only shows a toast that the
     * network is unavailable and does not unsubscribe, so the request still runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, "网络连接不能用，请检查网络情况");
        }
    }
}
