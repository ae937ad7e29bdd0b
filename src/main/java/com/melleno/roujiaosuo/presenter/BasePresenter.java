/*
 * Base for every presenter here. It holds the view through a weak reference and collects request
 * subscriptions in one CompositeSubscription. Subclasses call attachView before starting requests,
 * check isViewAttached before each getView, and register each request's Subscription; detachView
 * and unsubscribe undo these two steps.
 */
package com.melleno.roujiaosuo.presenter;

import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.melleno.roujiaosuo.ui.view.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * function：创建基类
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Weak, so a presenter that outlives its view does not keep the view from being collected. It
     * is null before attachView and after detachView.
     */
    protected Reference<V> viewRef;
    public CompositeSubscription subscriptions;

    /**
     * 添加订阅
     */
    public void addSubscription(Subscription subscription){
        Log.v("Lin2","添加订阅");
        // Created lazily on the first request.
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(){
        Log.v("Lin2","取消订阅");
        if(subscriptions != null){
            // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed, and any
            // subscription added to it later is unsubscribed at once.
            subscriptions.unsubscribe();
        }
    }

    /**
     * 动态绑定View
     */
    public void attachView(V view){
        viewRef = new WeakReference<V>(view);
    }

    /**
     * 解绑View
     */
    public void detachView(){
        if(viewRef != null){
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 判断View是否仍然绑定且未被回收
     */
    public boolean isViewAttached(){
        // Both checks are needed: viewRef is null after detachView, and get() returns null once
        // the view has been collected.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 每个Presenter需要持有对应的BaseView
     */
    public V getView(){
        // Precondition: isViewAttached returned true. If viewRef is null this throws
        // NullPointerException, and after collection it returns null.
        return viewRef.get();
    }

}
