/*
 * Base fragment that inflates one layout per instance and hands that same view out as the
 * fragment's view. It collects RxJava subscriptions so they are cancelled in onDestroy, and it
 * forwards progress, message and error display to the host activity. A subclass must call
 * setLayoutId before super.onCreate, because onCreate inflates that layout; it then looks up child
 * views with findView. Each display method checks attachment first and needs the host activity to
 * be a BaseFragmentAty.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melleno.roujiaosuo.ui.BaseFragmentAty;
import com.melleno.roujiaosuo.ui.view.BaseView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe: fragment基类
 * 实现View层接口
 */
public class BaseFragment extends Fragment implements BaseView{

    /**
     * Inflated once in onCreate and returned by every onCreateView call, so a recreated view
     * hierarchy reuses the same View.
     */
    protected View rootView;
    /**
     * The host activity cached in onCreate; the display methods cast it to BaseFragmentAty.
     */
    protected Context context;
    private int layoutId;
    /**
     * Holds the last value passed to setUserVisibleHint, which a ViewPager uses to mark the page
     * on screen.
     */
    public boolean userVisible = false;
    public CompositeSubscription subscriptions;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {  //当前Fragment是否可见，使用ViewPager时需要
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context  = getActivity();

        // Inflating with no parent leaves the view unattached here; the framework attaches it
        // after onCreateView returns it.
        if(rootView == null){
            rootView = LayoutInflater.from(getActivity()).inflate(layoutId,null,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId){
        // Returns null until onCreate has inflated the layout; because the cast is unchecked, a
        // wrong target type fails at the caller's assignment.
        if(rootView != null) {
            return (T) rootView.findViewById(resId);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

    public void addSubscription(Subscription subscription){
        // Created lazily on the first add, which is why unsubscribeAll must allow for null.
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void unsubscribeAll(){
        if(subscriptions != null){
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void showProgress() {
        checkAttached();
        ((BaseFragmentAty)context).showProgress();
    }

    @Override
    public void showProgress(String msg) {
        checkAttached();
        ((BaseFragmentAty)context).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        checkAttached();
        ((BaseFragmentAty)context).hideProgress();
    }

    @Override
    public void showMessage(String msg) {
        checkAttached();
        ((BaseFragmentAty)context).showMessage(msg);
    }

    /**
     * 网络加载数据异常
     */
    public void showDataError(){
        checkAttached();
        ((BaseFragmentAty)context).showError();
    }

    /**
     * Throws FragmentDetachedException when there is no activity, so callers fail with a named
     * exception rather than while casting context.
     */
    public void checkAttached(){
        if(getActivity() == null){
            throw new FragmentDetachedException();
        }
    }

    public static class FragmentDetachedException extends RuntimeException{
        public FragmentDetachedException(){
            super("Fragment has disconnected from Activity ! - -.");
        }
    }
}
