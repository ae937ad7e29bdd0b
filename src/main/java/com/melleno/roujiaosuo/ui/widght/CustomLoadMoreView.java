/*
 * Points the adapter library's load-more footer at layout_load_more, and names the child views to
 * show while loading, after a failed load and when the list has ended.
 */
package com.melleno.roujiaosuo.ui.widght;

import com.melleno.roujiaosuo.R;

/**
 * 列表加载更多 (加载中/加载失败/没有更多了)
 */
public class CustomLoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
