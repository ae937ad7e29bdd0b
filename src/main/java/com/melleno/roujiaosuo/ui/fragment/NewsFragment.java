/*
 * Shows a paged article list for the category passed in the fragment arguments, with
 * pull-to-refresh and load-more. loadNews resets page to 1 and replaces the adapter data, while
 * loadMoreNews fetches the current page and appends it. Both share the page field, which only
 * advances after a response with at least 10 items; that is the page size the "< 10" checks
 * assume. Tapping a row opens NewsDetailAty with that row's title, introduce text and link.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ZiXunResult;
import com.melleno.roujiaosuo.ui.adapter.HangQingAdapter;
import com.melleno.roujiaosuo.ui.aty.NewsDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 资讯列表
 */

public class NewsFragment extends BaseFragment {

    private int position;//位置

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HangQingAdapter newsAdapter;

    private int page = 1;

    private String catId;//catid

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_news);
        super.onCreate(savedInstanceState);
        // Arguments must be set with "position" and "catid"; a null bundle throws
        // NullPointerException on the next line.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        catId = bundle.getString("catid");
        Log.v("Lin2","position:"+position);
        Log.v("Lin2","catid:"+catId);
        refreshLayout = findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // Pull-to-refresh reloads from page 1 and replaces the list rather than adding to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        });
        recyclerView = findView(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // Created with null data; the list is filled later by setNewData in loadNews.
        newsAdapter = new HangQingAdapter(R.layout.item_news, null);
        newsAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Called by the adapter when the list reaches its load-more footer while load more is
        // enabled; loadNews and loadMoreNews switch that flag on and off.
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNews();
            }
        }, recyclerView);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, and all three extras are read from
                // that one item.
                Intent intent = new Intent(getContext(), NewsDetailAty.class);
                //获取当前新闻内容的网址
                intent.putExtra("title",newsAdapter.getData().get(position).getTitle());
                intent.putExtra("introduce",newsAdapter.getData().get(position).getIntroduce());
                intent.putExtra("url",newsAdapter.getData().get(position).getLinkurl());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(newsAdapter);

        loadNews();

    }

    /**
     * 获取新闻列表
     *
     */
    private void loadNews() {
        // page is reset before subscribing, and the flatMap reads it when the request is built, so
        // page 1 is always requested here.
        page=1;
        Log.v("Lin2","获取"+catId+"的资讯");
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ZiXunResult>>() {
                    @Override
                    public Observable<ZiXunResult> call(String s) {
                        return RetrofitClient.getMainService().getArticles("list", catId, page + "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (newsAdapter.isLoadMoreEnable()) {
                            newsAdapter.setEnableLoadMore(false);
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ZiXunResult>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    // There is no onErrorReturn here, so network errors arrive in onError and are
                    // only logged; the spinner was already stopped at subscribe time.
                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ZiXunResult ziXunResult) {
                        if (ziXunResult.getCode().equals("200")){
                            newsAdapter.setNewData(ziXunResult.getData());
                            // Fewer than 10 items means there is no further page. Example: 10
                            // items → page becomes 2 and load more is enabled; 7 items →
                            // loadMoreEnd and the list stops there.
                            if (ziXunResult.getData().size() < 10) {
                                newsAdapter.loadMoreEnd();
                            } else {
                                page++;
                                newsAdapter.setEnableLoadMore(true);
                            }
                        }else {
                            ToastUtils.show(getContext(),ziXunResult.getMsg());
                        }
                    }
                }));
    }

    /**
     * 加载更多
     */
    private void loadMoreNews() {
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ZiXunResult>>() {
                    @Override
                    public Observable<ZiXunResult> call(String s) {
                        return RetrofitClient.getMainService().getArticles("list", catId,page + "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ZiXunResult>(getContext()) {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext and closes the footer's loading state, including after
                        // a non-200 response.
                        newsAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is not advanced on failure, so a retry requests the same page
                        // again.
                        newsAdapter.loadMoreFail();
                        Log.v("Lin2",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ZiXunResult ziXunResult) {
                        if (ziXunResult.getCode().equals("200")){
                            // An empty page turns load more off without appending. Example: page 2
                            // returns 10 items → they are appended and page becomes 3; it returns
                            // 4 → they are appended, then loadMoreEnd is called and load more is
                            // disabled.
                            if (ziXunResult.getData().size() == 0) {
                                newsAdapter.setEnableLoadMore(false);
                            } else {
                                newsAdapter.addData(ziXunResult.getData());
                                if (ziXunResult.getData().size() < 10) {
                                    newsAdapter.loadMoreEnd();
                                    newsAdapter.setEnableLoadMore(false);
                                } else {
                                    page++;
                                }
                            }
                        }else {
                            ToastUtils.show(getContext(),ziXunResult.getMsg());
                        }
                    }
                }));
    }

}
