/*
 * Holds one status that the adapter sets and that convert turns into the visibility of three child
 * views.
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView (not served): the row shown under the
 * list while more data loads. Subclasses name the row layout and its loading, fail and end views;
 * this class keeps the row's state and shows the view that matches it.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Shows the view of the current state and hides the other two; the default state shows none.
     */
    public void convert(BaseViewHolder holder) {
        holder.setGone(getLoadingViewId(), mLoadMoreStatus != STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), mLoadMoreStatus != STATUS_FAIL);
        holder.setGone(getLoadEndViewId(), mLoadMoreStatus != STATUS_END);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
