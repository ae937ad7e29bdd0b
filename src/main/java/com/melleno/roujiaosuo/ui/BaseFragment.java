/*
 * Fragment base that implements BaseView by forwarding each call to its host, which must be a
 * BaseActivity, after checking that the fragment is still attached. It also offers the same list
 * and swipe-refresh helpers as BaseActivity.
 */
package com.melleno.roujiaosuo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.view.BaseView;

public class BaseFragment extends Fragment implements BaseView {

    protected Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once and kept after detach, so checkAttached reads getActivity() instead of this
        // field.
        context = getActivity();
    }

    @Override
    public void showProgress() {
        // Throws DetachedException when detached; a host that is not a BaseActivity, such as
        // BaseFragmentAty, fails the cast instead.
        checkAttached();
        ((BaseActivity) context).showProgress();
    }

    @Override
    public void showProgress(String msg) {
        checkAttached();
        ((BaseActivity) context).showProgress(msg);
    }

    @Override
    public void hideProgress() {
        checkAttached();
        ((BaseActivity) context).hideProgress();
    }

    @Override
    public void showMessage(String s) {
        checkAttached();
        ((BaseActivity) context).showMessage(s);
    }

    public void checkAttached() {
        if (getActivity() == null) throw new DetachedException();
    }

    /**
     * Unchecked, so callers of the BaseView methods need not declare it but must expect it after
     * detach.
     */
    public static class DetachedException extends RuntimeException {
        public DetachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    public void setupLinearRecycler(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public void setupSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        // getResources throws IllegalStateException if the fragment is not attached.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
    }
}
