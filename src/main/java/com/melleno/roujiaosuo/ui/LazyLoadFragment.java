/*
 * Fragment base that calls lazyLoad only when its view exists and it is visible, tracked by two
 * flags. onCreateView and the visibility callbacks set the flags, and whichever event completes
 * the pair triggers the load.
 */
package com.melleno.roujiaosuo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyLoadFragment extends BaseFragment {

    // 标志，是否view被创建
    private boolean viewCreated;

    // 标志，用户可见
    private boolean userVisible;

    /**
     * 创建view
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 加载数据的方法
     */
    protected abstract void lazyLoad();

    /**
     * 把创建View的工作放到本类中，开放出抽象方法让子类实现，
     * 并在onCreateView成功后标记view已经创建，尝试加载数据，
     * 这样setUserVisibleHint先于onCreateView调用的情况也能保证数据加载。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Set before tryLoad so a fragment already visible loads here; lazyLoad runs before the
        // view is returned, so getView() is still null inside it.
        viewCreated = true;
        tryLoad();
        return view;
    }

    /**
     * 对于setUserVisibleHint容易被调用多次的问题，给调用上面添加一个前提：view已经被加载好，
     * 这样就保证了在onCreateView前面多次调用setUserVisibleHint时，
     * 不会导致数据加载多次执行的问题。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            // There is no loaded flag: once the view exists, each true hint calls lazyLoad again,
            // so two true hints mean two loads.
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // Starts false, so a fragment that never gets a true hint or an unhide never loads.
        userVisible = true;
        tryLoad();
    }

    protected void onInvisible() {
        // Only clears the flag; nothing is cancelled or unloaded.
        userVisible = false;
    }

    protected void tryLoad() {
        if (isViewCreated() && isUserVisible()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // userVisible is kept, so a recreated view loads again in onCreateView if still visible.
        viewCreated = false;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isUserVisible() {
        return userVisible;
    }
}
