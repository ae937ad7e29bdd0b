/*
 * Applies one page of results to a BaseQuickAdapter and returns the page number to request next,
 * assuming ten items per full page. Callers must keep the returned value for their next request.
 */
package com.melleno.roujiaosuo.util;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LoadMoreHelper {

    public static <T, A extends BaseQuickAdapter<T, BaseViewHolder>> int updatePage(int mCurPage, A adapter, List<T> newData) {
        // Page 1 replaces the list. Ten or more items move the count to page 2, and fewer end
        // paging at once.
        if (mCurPage == 1) {  //获取第一页  刷新页面
            adapter.setNewData(newData);//加载第一页数据
            if (newData.size() < 10) {
                adapter.loadMoreEnd();//第一页如果不够一页就显示没有更多数据布局
            } else {
                mCurPage++;
                adapter.setEnableLoadMore(true);
            }
            return mCurPage;
        } else {  //获取更多数据
            // An empty later page only disables loading. Example: page 3 with 4 items appends them
            // and stays at 3.
            if (newData.size() == 0) {
                adapter.setEnableLoadMore(false);
                return mCurPage;
            }
            adapter.addData(newData);
            if (newData.size() < 10) {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                mCurPage++;
                adapter.loadMoreComplete();
            }
        }
        return mCurPage;
    }

    /**
     * 请求更多数据失败
     */
    public static <A extends BaseQuickAdapter> void showLoadMoreError(int currentPage, A adapter) {
        // A failed first page is left to the caller.
        if (currentPage > 1) {  //获取更多数据
            adapter.loadMoreFail();
        }
    }

}
