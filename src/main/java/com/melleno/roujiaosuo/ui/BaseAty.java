/*
 * Activity base that collects RxJava subscriptions in a lazily created CompositeSubscription and
 * unsubscribes them all in onDestroy.
 */
package com.melleno.roujiaosuo.ui;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public class BaseAty extends AppCompatActivity {

    public CompositeSubscription subscriptions;

    /**
     * @param s 添加订阅
     */
    public void addSubscription(Subscription s) {
        Log.v("Lin2", "添加订阅");
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscriptions();
    }

    /**
     * 取消订阅
     */
    public void clearSubscriptions() {
        Log.v("Lin2", "取消订阅");

        if (this.subscriptions != null) {
            // The field is not reset, so the composite stays unsubscribed and any later
            // addSubscription unsubscribes the new subscription at once.
            this.subscriptions.unsubscribe();
        }
    }
}
