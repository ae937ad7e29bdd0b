/*
 * Shows the online mall goods list in three tab modes (0, 1, 2), each filtered by four buttons
 * whose chosen ids are kept as view tags under R.id.cat_id. refreshData chains a filter-options
 * request into a page-1 list request and replaces the adapter data. loadMore appends later pages
 * when the adapter asks for them. Both build their query from mode, currentPage and the four tags.
 * A refresh resets currentPage and bumps loadGeneration so that load-more responses still in
 * flight are ignored. Tab clicks, pull-to-refresh, the empty view's button and the filter popups'
 * dismiss listener can each start refreshData.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.OnlineMallAdapter;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Handles clicks on the three tabs and the four filter buttons itself; the other listeners are
 * anonymous classes set up in onCreate.
 */
public class OnlineMallFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Placeholder the adapter shows when its list is empty; it starts GONE and is made visible
     * only when a refresh completes.
     */
    private View emptyView;

    /**
     * Button and hint text inside emptyView; their wording is switched on hasError each time a
     * refresh completes.
     */
    Button clearButton;
    TextView conditionText;

    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    //筛选弹窗的定位视图
    private TextView lineIndicator;
    private OnlineMallAdapter adapter;

    /**
     * Tab buttons for modes 0, 1 and 2; onClick restyles all three so that only the active one has
     * the solid background.
     */
    private TextView tabMode0;
    private TextView tabMode1;
    private TextView tabMode2;

    //筛选
    private TextView categoryFilter;
    private TextView locationFilter;
    private TextView typeFilter;
    private TextView sortFilter;

    /**
     * Tag values of the four filters at the last list load that returned code "200"; they stay
     * null until then, and the dismiss listener compares against them.
     */
    private String lastCategoryId;
    private String lastLocationId;
    private String lastTypeId;
    private String lastSortId;

    /**
     * Filter options from the last filter request that returned "200"; while null, the filter
     * buttons open no popup.
     */
    private ShaiXuanResult.Data filterData;
    /**
     * Shared by all four filter popups, so closing any of them runs the same check.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Page number sent with the next list request; it is reset to 1 on refresh and raised only
     * after a page arrives with at least 10 items.
     */
    private int currentPage = 1;
    private int loadGeneration = 0;   //每次刷新递增，用于丢弃过期的加载更多结果
    private int mode = 0;   //切换标签
    /**
     * Also decides what the empty view's button does: retry the same query, or clear the filters.
     */
    boolean hasError = false;   //下拉刷新加载错误标志

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before the base onCreate, and every findView lookup below comes
        // after that call.
        setLayoutId(R.layout.fmt_online_mall);

        super.onCreate(savedInstanceState);

        TextView tvStatusBar = (TextView) findView(R.id.tv_status_bar);
        // Makes this view a spacer as tall as the system status bar.
        tvStatusBar.setHeight(ScreenUtils.getStatusBarHeight(getContext()));

        ImageView search = (ImageView) findView(R.id.iv_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startSearch(getContext(), 0);
            }
        });

        // The tabs and the filter buttons all route clicks to onClick in this class.
        tabMode0 = (TextView) findView(R.id.tv_0);
        tabMode0.setOnClickListener(this);
        tabMode1 = (TextView) findView(R.id.tv_1);
        tabMode1.setOnClickListener(this);
        tabMode2 = (TextView) findView(R.id.tv_2);
        tabMode2.setOnClickListener(this);
        lineIndicator = (TextView) findView(R.id.tv_line);

        // Runs when a filter popup closes. It clears the pressed look of all four buttons, then
        // reloads only if the query has changed.
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                categoryFilter.setSelected(false);
                locationFilter.setSelected(false);
                typeFilter.setSelected(false);
                sortFilter.setSelected(false);
                // Before the first successful load there is nothing to compare with, so no reload
                // happens here.
                if (lastCategoryId == null || lastLocationId == null || lastTypeId == null || lastSortId == null) {
                    return;
                }
                // Compares each tag with the value used by the last successful load. For example,
                // if the category tag now reads "5" while lastCategoryId holds something else,
                // refreshData runs; if all four match, the list is left as is.
                if(!categoryFilter.getTag(R.id.cat_id).toString().equals(lastCategoryId) || !locationFilter.getTag(R.id.cat_id).toString().equals(lastLocationId)
                        || !typeFilter.getTag(R.id.cat_id).toString().equals(lastTypeId) || !sortFilter.getTag(R.id.cat_id).toString().equals(lastSortId)) {
                    refreshData();
                }
            }
        };
        // Each tag is given a value up front because the dismiss listener and both request
        // builders call toString on it, which would throw on a null tag.
        categoryFilter = (TextView) findView(R.id.tv_position_1);
        categoryFilter.setTag(R.id.cat_id, "");
        categoryFilter.setOnClickListener(this);
        locationFilter = (TextView) findView(R.id.tv_position_2);
        locationFilter.setTag(R.id.cat_id, "");
        locationFilter.setOnClickListener(this);
        typeFilter = (TextView) findView(R.id.tv_position_3);
        typeFilter.setTag(R.id.cat_id, "");
        typeFilter.setOnClickListener(this);
        sortFilter = (TextView) findView(R.id.tv_position_4);
        sortFilter.setTag(R.id.cat_id, "");
        sortFilter.setOnClickListener(this);

        //具体刷新逻辑在  refreshData  函数中
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // A pull gesture goes through the same refreshData path as the other triggers; refreshData
        // turns the spinner off right away and uses showProgress instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);   //布局尺寸不会改变，可以提高效率
        // Starts with no data; the first page is supplied by setNewData in refreshData.
        adapter = new OnlineMallAdapter(R.layout.item_goods_3, null);
        // Load-more stays off until a refresh brings back a full page of 10 or more items.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the list is scrolled to its end and load-more is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.v("Lin2", "加载更多...");
                loadMore();
            }
        }, recyclerView);
        // Inflated without a parent and hidden, so it does not show before the first refresh
        // completes.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        emptyView.setVisibility(View.GONE);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        conditionText = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed load, the button repeats the same query. Otherwise the results
                // were empty, so it resets every filter to its default label and clears its tag
                // before reloading.
                if (hasError) {
                    refreshData();
                } else {
                    categoryFilter.setTag(R.id.cat_id, "");
                    locationFilter.setTag(R.id.cat_id, "");
                    typeFilter.setTag(R.id.cat_id, "");
                    sortFilter.setTag(R.id.cat_id, "");
                    categoryFilter.setText("产品分类");
                    sortFilter.setText("排序方式");
                    // Mode 1 uses warehouse and sample-support filters; modes 0 and 2 use
                    // origin-country and spot/futures filters, matching the labels set in onClick.
                    if (mode == 1) {
                        locationFilter.setText("仓库位置");
                        typeFilter.setText("样品支持");
                    } else {
                        locationFilter.setText("产地国家");
                        typeFilter.setText("现货期货");
                    }

                    refreshData();
                }
            }
        });
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailAty.class);
                // Passes the item id of the tapped row as the "itemid" extra; position indexes the
                // adapter's own data list.
                intent.putExtra("itemid", OnlineMallFragment.this.adapter.getData().get(position).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // First load, run once all views and listeners are wired up.
        refreshData();
    }

    /**
     * Reloads from page 1 with the current mode and filter tags. It first refetches the filter
     * options, then the list, and replaces the whole adapter data on success.
     */
    private void refreshData() {
        // Raising loadGeneration makes any loadMore still in flight drop its result, so an old
        // page cannot be appended to the new list.
        currentPage = 1;
        loadGeneration++;
        adapter.setEnableLoadMore(false);
        // Hides the swipe spinner at once; progress is then shown with showProgress and hidden in
        // onCompleted or onError.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        showProgress();

        //获取筛选数据
        RetrofitClient.getMainService().getFilterOptions("getcat", "16")
                .flatMap(new Func1<ShaiXuanResult, Observable<MallResult>>() {
                    @Override
                    public Observable<MallResult> call(ShaiXuanResult result) {
                        // Runs on the io scheduler. When the filter request fails or returns
                        // another code, filterData keeps its previous value and the list request
                        // is still made.
                        if (result.getCode().equals("200")) {
                            filterData = result.getData();

                            // Puts a "不限" entry with id -1 at the head of both the origin and
                            // warehouse lists. The lists come from this response, so each refresh
                            // adds one entry to each.
                            ShaiXuanResult.Sub_chandi chandi = result.new Sub_chandi();
                            chandi.setAreaid(-1);
                            chandi.setAreaname("不限");
                            filterData.getSub_chandi().add(0, chandi);

                            ShaiXuanResult.Sub_cangku cangku = result.new Sub_cangku();
                            cangku.setAreaid("-1");
                            cangku.setAreaname("不限");
                            filterData.getSub_cangku().add(0, cangku);
                        }

                        // Mode 1 calls getMallList; modes 0 and 2 call getMallListByOrigin. Both
                        // get the same arguments, with mode sent as a string and currentPage as
                        // the page.
                        if (mode == 1) {
                            return RetrofitClient.getMainService()
                                    .getMallList("list", "16", mode + "",
                                            categoryFilter.getTag(R.id.cat_id).toString(),
                                            locationFilter.getTag(R.id.cat_id).toString(),
                                            typeFilter.getTag(R.id.cat_id).toString(),
                                            sortFilter.getTag(R.id.cat_id).toString(),
                                            "",
                                            UserSession.getToken(getContext()), "" + currentPage);

                        } else {
                            return RetrofitClient.getMainService()
                                    .getMallListByOrigin("list", "16", mode + "",
                                            categoryFilter.getTag(R.id.cat_id).toString(),
                                            locationFilter.getTag(R.id.cat_id).toString(),
                                            typeFilter.getTag(R.id.cat_id).toString(),
                                            sortFilter.getTag(R.id.cat_id).toString(),
                                            "",
                                            UserSession.getToken(getContext()), "" + currentPage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MallResult>() {
                    // Turns any upstream error into a null item followed by completion, so
                    // handleResult sees failures as null and onCompleted still runs.
                    @Override
                    public MallResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object result) {
                        handleResult((MallResult) result);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after handleResult, so hasError already reflects this load when the
                        // empty view's texts are chosen.
                        emptyView.setVisibility(View.VISIBLE);
                        hideProgress();
                        if (hasError) {
                            clearButton.setText("重新加载");
                            conditionText.setText("加载失败，请重新加载");
                        } else {
                            clearButton.setText("清空条件");
                            conditionText.setText("建议修改您的筛选条件");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upstream errors are already mapped to null above, so this path only
                        // hides the progress.
                        hideProgress();
                    }

                    public void handleResult(MallResult result) {
                        // A null result means the request chain failed. hasError is set here and
                        // read by onCompleted and by the empty view's button.
                        if (result == null) {  //如果出现异常
                            hasError = true;
                        } else {
                            hasError = false;
                            if (result.getCode().equals("200")) {
                                // The query is recorded only on success, so the dismiss listener
                                // compares against what is actually shown.
                                lastCategoryId = categoryFilter.getTag(R.id.cat_id).toString();
                                lastLocationId = locationFilter.getTag(R.id.cat_id).toString();
                                lastTypeId = typeFilter.getTag(R.id.cat_id).toString();
                                lastSortId = sortFilter.getTag(R.id.cat_id).toString();

                                adapter.setNewData(result.getData());

                                // Example: page 1 returns 10 items, so currentPage becomes 2 and
                                // load-more is enabled. If it returns 7, the list is marked as
                                // ended and load-more stays off.
                                if (result.getData().size() < 10){  // size < 10 表示这就是最后一页了, 不需要再继续更新
                                    adapter.loadMoreEnd();
                                } else {
                                    currentPage++;
                                    adapter.setEnableLoadMore(true);
                                }

                            } else {
                                // A non-200 code leaves the old list in place and only shows the
                                // server message.
                                ToastUtils.show(getContext(), result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches page currentPage with the same query as refreshData and appends it. The response is
     * ignored if a refresh started while the request was in flight.
     */
    private void loadMore() {
        // Captured at the start. Example: load-more starts at generation 3; the user then pulls to
        // refresh, which makes loadGeneration 4 and currentPage 1. When the old page arrives, 3 !=
        // 4, so it is not added and currentPage is not raised.
        final int generation = loadGeneration;
        // Observable.just("") delays building the request until subscription, so mode, currentPage
        // and the tags are read then, on the io scheduler.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<MallResult>>() {
                    @Override
                    public Observable<MallResult> call(String s) {
                        if (mode == 1) {
                            return RetrofitClient.getMainService()
                                    .getMallList("list", "16", mode + "",
                                            categoryFilter.getTag(R.id.cat_id).toString(),
                                            locationFilter.getTag(R.id.cat_id).toString(),
                                            typeFilter.getTag(R.id.cat_id).toString(),
                                            sortFilter.getTag(R.id.cat_id).toString(),
                                            "",
                                            UserSession.getToken(getContext()), "" + currentPage);
                        } else {
                            return RetrofitClient.getMainService()
                                    .getMallListByOrigin("list", "16", mode + "",
                                            categoryFilter.getTag(R.id.cat_id).toString(),
                                            locationFilter.getTag(R.id.cat_id).toString(),
                                            typeFilter.getTag(R.id.cat_id).toString(),
                                            sortFilter.getTag(R.id.cat_id).toString(),
                                            "",
                                            UserSession.getToken(getContext()), "" + currentPage);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MallResult>() {
                    // As in refreshData, failures reach handleResult as null rather than onError.
                    @Override
                    public MallResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object result) {
                        handleResult((MallResult) result);
                    }

                    @Override
                    public void onCompleted() {
                        // A stale load must not change the loader state of the list that replaced
                        // it.
                        if (generation != loadGeneration) {
                            return;
                        }
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                    }

                    public void handleResult(MallResult result) {
                        // Skips results from before the latest refresh; see the example on
                        // generation.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // On failure the page number is unchanged, so the next load-more asks for
                        // the same page again.
                        if (result == null) {
                            showMessage("加载失败，请重新加载");
                        } else {
                            if (result.getCode().equals("200")) {
                                lastCategoryId = categoryFilter.getTag(R.id.cat_id).toString();
                                lastLocationId = locationFilter.getTag(R.id.cat_id).toString();
                                lastTypeId = typeFilter.getTag(R.id.cat_id).toString();
                                lastSortId = sortFilter.getTag(R.id.cat_id).toString();

                                // An empty page means the previous full page was the last one, so
                                // no more requests are made.
                                if (result.getData().size() == 0) {  //加载到底了
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    adapter.addData(result.getData());
                                    // Example: 23 items in total arrive as pages of 10, 10 and 3.
                                    // The page of 3 is added, the list is marked as ended, and
                                    // load-more is turned off.
                                    if (result.getData().size() < 10){  // size < 10 表示这就是最后一页了, 不需要再继续更新
                                        adapter.loadMoreEnd();
                                        adapter.setEnableLoadMore(false);
                                    } else {
                                        // Only a full page moves to the next page number; a
                                        // shorter page ends paging above.
                                        currentPage++;
                                    }
                                }
                            } else {
                                ToastUtils.show(getContext(), result.getMsg());
                            }
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Filter buttons only open a popup. Tab buttons switch the mode, reset every filter and
        // reload at once.
        switch (view.getId()) {
            case R.id.tv_position_1: //分类
                // Popups need the options from a successful filter request; until then the click
                // does nothing.
                if (filterData != null) {
                    categoryFilter.setSelected(true);
                    PopupHelper.showCategoryFilter(getContext(), filterData.getFar_catid(),
                            categoryFilter, lineIndicator, dismissListener);
                }
                break;
            case R.id.tv_position_2:  //位置
                if (filterData != null) {
                    locationFilter.setSelected(true);
                    // The location and type popups use different option lists in mode 1 than in
                    // modes 0 and 2, matching the endpoint chosen in refreshData.
                    if (mode == 1) {
                        PopupHelper.showWarehouseFilter(getContext(), filterData.getSub_cangku(),
                                locationFilter, lineIndicator, dismissListener);
                    } else {
                        PopupHelper.showOriginFilter(getContext(), filterData.getSub_chandi(),
                                locationFilter, lineIndicator, dismissListener);
                    }
                }
                break;
            case R.id.tv_position_3:  //类型
                if (filterData != null) {
                    typeFilter.setSelected(true);
                    if (mode == 1) {
                        PopupHelper.showYangPinFilter(getContext(), filterData.getSub_ifyp(),
                                typeFilter, lineIndicator, dismissListener);
                    } else {
                        PopupHelper.showGoodTypeFilter(getContext(), filterData.getSub_order(),
                                typeFilter, lineIndicator, dismissListener);
                    }
                }
                break;
            case R.id.tv_1:  // mode == 1
                mode = 1;
                categoryFilter.setText("产品分类");
                locationFilter.setText("仓库位置");
                typeFilter.setText("样品支持");
                sortFilter.setText("排序方式");
                // The active tab gets a solid white background with main-colour text; the other
                // two get outline backgrounds with white text.
                tabMode0.setBackgroundResource(R.drawable.white_stroke_left);
                tabMode0.setTextColor(getResources().getColor(R.color.colorWhite));
                tabMode1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tabMode1.setTextColor(getResources().getColor(R.color.colorMain));
                tabMode2.setBackgroundResource(R.drawable.white_stroke_right);
                tabMode2.setTextColor(getResources().getColor(R.color.colorWhite));
                // Tags are cleared before refreshData, so the new mode's first request carries no
                // filter from the previous mode.
                categoryFilter.setTag(R.id.cat_id, "");
                locationFilter.setTag(R.id.cat_id, "");
                typeFilter.setTag(R.id.cat_id, "");
                sortFilter.setTag(R.id.cat_id, "");
                refreshData();
                break;
            case R.id.tv_2:  // mode == 2
                mode = 2;
                categoryFilter.setText("产品分类");
                locationFilter.setText("产地国家");
                typeFilter.setText("现货期货");
                sortFilter.setText("排序方式");
                tabMode0.setBackgroundResource(R.drawable.white_stroke_left);
                tabMode0.setTextColor(getResources().getColor(R.color.colorWhite));
                tabMode1.setBackgroundResource(R.drawable.white_stroke_1);
                tabMode1.setTextColor(getResources().getColor(R.color.colorWhite));
                tabMode2.setBackgroundResource(R.drawable.white_solid_right);
                tabMode2.setTextColor(getResources().getColor(R.color.colorMain));
                categoryFilter.setTag(R.id.cat_id, "");
                locationFilter.setTag(R.id.cat_id, "");
                typeFilter.setTag(R.id.cat_id, "");
                sortFilter.setTag(R.id.cat_id, "");
                refreshData();
                break;
            // Sorting uses the same option list in every mode.
            case R.id.tv_position_4:  //排序
                if (filterData != null) {
                    sortFilter.setSelected(true);
                    PopupHelper.showSortWayFilter(getContext(), filterData.getSub_paix(),
                            sortFilter, lineIndicator, dismissListener);
                }
                break;
            // Mode 0 uses the same filter labels as mode 2 and differs only in which tab is shown
            // as active.
            case R.id.tv_0:  // mode == 0
                mode = 0;
                categoryFilter.setText("产品分类");
                locationFilter.setText("产地国家");
                typeFilter.setText("现货期货");
                sortFilter.setText("排序方式");
                tabMode0.setBackgroundResource(R.drawable.white_solid_left);
                tabMode0.setTextColor(getResources().getColor(R.color.colorMain));
                tabMode1.setBackgroundResource(R.drawable.white_stroke_1);
                tabMode1.setTextColor(getResources().getColor(R.color.colorWhite));
                tabMode2.setBackgroundResource(R.drawable.white_stroke_right);
                tabMode2.setTextColor(getResources().getColor(R.color.colorWhite));
                categoryFilter.setTag(R.id.cat_id, "");
                locationFilter.setTag(R.id.cat_id, "");
                typeFilter.setTag(R.id.cat_id, "");
                sortFilter.setTag(R.id.cat_id, "");
                refreshData();
                break;
        }
    }
}
