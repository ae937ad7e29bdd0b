/*
 * Shows a paged list of WeiTuoAdapter items for the code passed in the arguments. onCreateView
 * binds the views, sets up swipe refresh and the adapter's load-more, then attaches an
 * InfoManagePresenter and requests page 1. The presenter answers through showInfoList or
 * showNoData. page is shared state: refresh resets it to 1, load-more requests its current value
 * and LoadMoreHelper advances it as results arrive.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.presenter.InfoManagePresenter;
import com.melleno.roujiaosuo.ui.BaseFragment;
import com.melleno.roujiaosuo.ui.adapter.WeiTuoAdapter;
import com.melleno.roujiaosuo.ui.view.InfoManageView;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.VpSwipeRefreshLayout;
import com.melleno.roujiaosuo.util.LoadMoreHelper;

import java.util.List;

/**
 * 委托Fragment
 */
public class EntrustFmt2 extends BaseFragment implements InfoManageView {
    WeiTuoAdapter weiTuoAdapter;
    Unbinder binder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;

    InfoManagePresenter presenter;
    /**
     * This is the next page to request. It starts at 1 and changes only on refresh and through
     * LoadMoreHelper.updatePage.
     */
    int page = 1;
    String code;
    int position;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fmt_entrust2, null);
        // getArguments is not null-checked, so the fragment must be created with a bundle that
        // holds code and position.
        code = getArguments().getString("code");
        position=getArguments().getInt("position");
        binder=ButterKnife.bind(this,view);
        setupLinearRecycler(recyclerView);
        setupSwipeRefresh(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more off while that page reloads.
                // The spinner is hidden at once rather than when data arrives. The last argument
                // is true here and on first load, and false for load-more.
                page = 1;
                weiTuoAdapter.setEnableLoadMore(false);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                presenter.loadInfoList(getContext(), code, page, true);
            }
        });
        // The adapter starts with no data; it fills only through the presenter's results.
        weiTuoAdapter = new WeiTuoAdapter(R.layout.item_weituo, null);
        weiTuoAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing recyclerView lets the adapter watch scrolling and call this listener near the
        // end, which requests the current page.
        weiTuoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadInfoList(getContext(), code, page, false);
            }
        }, recyclerView);
        recyclerView.setAdapter(weiTuoAdapter);
        // The listeners above read presenter only when they fire, which is after this assignment,
        // since they need user scrolling or pulling.
        presenter=new InfoManagePresenter();
        presenter.attachView(this);
        presenter.loadInfoList(getContext(),code,page,true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's work is stopped and this view detached before unbinding clears
        // recyclerView and swipeRefreshLayout.
        presenter.unsubscribe();
        presenter.detachView();
        binder.unbind();
    }

    @Override
    public void showInfoList(List<XinxiGuanLiResult.Data> list) {
        // Hands the list to the helper together with the current page; it returns the page to ask
        // for next.
        page = LoadMoreHelper.updatePage(page, weiTuoAdapter, list);
    }

    @Override
    public void showNoData() {
        // page is passed by value and left unchanged, so after no data the next load-more asks for
        // the same page again.
        LoadMoreHelper.showLoadMoreError(page, weiTuoAdapter);
    }
}
