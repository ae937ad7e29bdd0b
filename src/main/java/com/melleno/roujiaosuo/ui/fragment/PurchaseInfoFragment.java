/*
 * Lists purchase requests in a paged RecyclerView, narrowed by four dropdown filters: category,
 * warehouse, origin and stock. Each filter TextView keeps its chosen id as a tag under
 * R.id.cat_id, starting as "" for no restriction. PopupHelper shows the options, and one shared
 * dismiss listener reloads page one when any tag differs from the ids saved at the last successful
 * load. loadFirstPage fetches the filter options first and then the first list page; loadMore
 * requests the next page with the same tags. page holds the next page number and grows only when a
 * full page of 10 arrives. The adapter's empty view acts as either a retry button or a
 * clear-filters button, depending on whether the last first-page load failed.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CaiGouResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.CaiGouInfoAdapter;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.NetworkUtils;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PurchaseInfoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private CaiGouInfoAdapter adapter;
    TextView conditionText;
    Button clearButton;
    /**
     * True when the last first-page request errored (onErrorReturn turns the error into null) and
     * false after any reply. It sets the empty view's text and decides what clearButton does.
     */
    boolean loadFailed = false;
    private TextView categoryText;
    private TextView warehouseText;
    private TextView originText;
    private TextView stockText;
    private TextView lineText;
    /**
     * One listener shared by all four filter popups; it runs when whichever popup is open closes.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private ShaiXuanResult.Data filterData;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_purchase_info);
        super.onCreate(savedInstanceState);

        lineText = findView(R.id.tv_line);
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the highlight on all four labels, since the listener cannot tell which
                // popup closed.
                categoryText.setSelected(false);
                warehouseText.setSelected(false);
                originText.setSelected(false);
                stockText.setSelected(false);
                // The last* ids stay null until the first list reply with code "200". Before that,
                // closing a popup never triggers a load.
                if (lastCategoryId == null || lastWarehouseId == null || lastOriginId == null || lastStockId == null) {
                    return;
                }
                // Reload only when a filter differs from the last loaded one
                if (categoryText.getTag(R.id.cat_id).toString().equals(lastCategoryId) &&
                        warehouseText.getTag(R.id.cat_id).toString().equals(lastWarehouseId) &&
                        originText.getTag(R.id.cat_id).toString().equals(lastOriginId) &&
                        stockText.getTag(R.id.cat_id).toString().equals(lastStockId)) {
                } else {
                    loadFirstPage();
                }
            }
        };
        categoryText = findView(R.id.tv_position_1);
        // The tag is set before any load because every list request calls toString() on it; ""
        // means no restriction.
        categoryText.setTag(R.id.cat_id, "");
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterData arrives with the first-page load, so taps before then do nothing.
                if (null != filterData) {
                    categoryText.setSelected(true);
                    PopupHelper.showCategoryFilter(getContext(), filterData.getFar_catid(), categoryText, lineText, dismissListener);
                }
            }
        });
        warehouseText = findView(R.id.tv_position_2);
        warehouseText.setTag(R.id.cat_id, "");
        warehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != filterData) {
                    warehouseText.setSelected(true);
                    PopupHelper.showWarehouseFilter(getContext(), filterData.getSub_cangku(), warehouseText, lineText, dismissListener);
                }
            }
        });
        originText = findView(R.id.tv_position_3);
        originText.setTag(R.id.cat_id, "");
        originText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != filterData) {
                    originText.setSelected(true);
                    PopupHelper.showOriginRequireFilter(getContext(), filterData.getSub_chandi(), originText, lineText, dismissListener);
                }
            }
        });
        stockText = findView(R.id.tv_position_4);
        stockText.setTag(R.id.cat_id, "");
        stockText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != filterData) {
                    stockText.setSelected(true);
                    PopupHelper.showGoodTypeFilter(getContext(), filterData.getSub_order(), stockText, lineText, dismissListener);
                }
            }
        });

        refreshLayout = findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current filter tags.
                loadFirstPage();
            }
        });

        recyclerView = findView(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Starts with no data; setNewData fills the list after the first reply.
        adapter = new CaiGouInfoAdapter(R.layout.item_goods_5, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the list is scrolled to its end while load-more is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        // Inflated without a parent and hidden until a first-page load completes. The adapter
        // shows it only while its data list is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        emptyView.setVisibility(View.GONE);
        conditionText = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed load the button only retries. Otherwise it resets all four tags
                // to "" and their labels to the default captions, then reloads.
                if (loadFailed) {
                    loadFirstPage();
                } else {
                    categoryText.setTag(R.id.cat_id, "");
                    categoryText.setText("产品分类");
                    warehouseText.setTag(R.id.cat_id, "");
                    warehouseText.setText("采购位置");
                    originText.setTag(R.id.cat_id, "");
                    originText.setText("要求产地");
                    stockText.setTag(R.id.cat_id, "");
                    stockText.setText("是否现货");
                    loadFirstPage();
                }
            }
        });
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), PurchaseDetailAty.class);
                // position indexes the fragment's own adapter data, which is read through the
                // outer field rather than the callback parameter.
                intent.putExtra("itemid", ((CaiGouResult.Data) PurchaseInfoFragment.this.adapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }

    private String lastCategoryId;
    private String lastWarehouseId;
    private String lastOriginId;
    private String lastStockId;

    /**
     * Next page number to request, counted from 1.
     */
    private int page = 1;

    /**
     * Resets to page 1 and disables load-more, so scrolling cannot start loadMore while this runs.
     * It also stops the swipe spinner, because showProgress gives its own indicator.
     */
    private void loadFirstPage() {
        page = 1;
        adapter.setEnableLoadMore(false);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        showProgress();
        // Fetches the filter options ("getcat", "6") before the list, so filterData is refreshed
        // on every first-page load.
        addSubscription(RetrofitClient.getMainService().getFilterOptions("getcat", "6")
                .flatMap(new Func1<ShaiXuanResult, Observable<CaiGouResult>>() {
                    @Override
                    public Observable<CaiGouResult> call(ShaiXuanResult res) {
                        return loadCategoryThenList(res);
                    }

                    Observable<CaiGouResult> loadCategoryThenList(ShaiXuanResult shaiXuanResult) {
                        // If the options reply is not "200", the previous filterData is kept and
                        // the list is still requested.
                        if (shaiXuanResult.getCode().equals("200")) {
                            filterData = shaiXuanResult.getData();
                            // Prepend an "unrestricted" warehouse option
                            ShaiXuanResult.Sub_cangku area = shaiXuanResult.new Sub_cangku();
                            area.setAreaid("-1");
                            area.setAreaname("不限");
                            // Inserts the "不限" option with id "-1" at index 0, so it appears first
                            // in the warehouse popup.
                            filterData.getSub_cangku().add(0, area);
                        }
                        // Requests the list with the current filter tags and page, which
                        // loadFirstPage has just set to 1.
                        return RetrofitClient.getMainService().getBuyList(
                                "list",
                                "6",
                                categoryText.getTag(R.id.cat_id).toString(),
                                warehouseText.getTag(R.id.cat_id).toString(),
                                originText.getTag(R.id.cat_id).toString(),
                                stockText.getTag(R.id.cat_id).toString(),
                                "",
                                UserSession.getToken(getContext()),
                                "" + page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, CaiGouResult>() {
                    // Placed after observeOn, so it runs on the main thread. Any error becomes a
                    // null item, and the subscriber then sees onNext(null) followed by
                    // onCompleted.
                    @Override
                    public CaiGouResult call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    CaiGouResult handleError(Throwable throwable) {
                        // Shows a toast only for a missing or unusable connection. Any other
                        // failure appears only through the empty view's failure text.
                        if (!NetworkUtils.isNetworkConnected(getContext())) {
                            showMessage("网络未连接");
                        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            showMessage("网络不可用");
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<CaiGouResult>() {
                    @Override
                    public void onCompleted() {
                        // Makes the empty view eligible for display after every first-page load.
                        // The adapter shows it only when no items are loaded.
                        emptyView.setVisibility(View.VISIBLE);
                        hideProgress();
                        if (loadFailed) {
                            clearButton.setText("重新加载");
                            conditionText.setText("加载失败，请重新加载");
                        } else {
                            clearButton.setText("清空条件");
                            conditionText.setText("建议修改您的筛选条件");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(CaiGouResult result) {
                        handleResult(result);
                    }

                    // A null result marks the load as failed; any reply clears that flag, even one
                    // whose code is not "200".
                    void handleResult(CaiGouResult result) {
                        if (null == result) {
                            loadFailed = true;
                        } else {
                            loadFailed = false;
                            // A non-"200" reply keeps the old list and the old last* ids and only
                            // shows the server message.
                            if (result.getCode().equals("200")) {
                                // Records the filters used for this successful load, for the
                                // dismiss listener to compare against.
                                lastCategoryId = categoryText.getTag(R.id.cat_id).toString();
                                lastWarehouseId = warehouseText.getTag(R.id.cat_id).toString();
                                lastOriginId = originText.getTag(R.id.cat_id).toString();
                                lastStockId = stockText.getTag(R.id.cat_id).toString();
                                adapter.setNewData(result.getData());
                                // Pages hold 10 items, so fewer than 10 marks the end. For
                                // example, 7 items ends load-more with page still 1, while 10
                                // items moves page to 2 and enables load-more.
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                ToastUtils.show(getContext(), result.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * Checks the network before sending anything; if either check fails it shows a toast and
     * returns without a request.
     */
    private void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showMessage("网络不可用");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showMessage("网络未连接");
            return;
        }
        // just("list") carries the request type into fetchMore, which builds the call with the
        // current tags and page.
        addSubscription(Observable.just("list")
                .flatMap(new Func1<String, Observable<CaiGouResult>>() {
                    @Override
                    public Observable<CaiGouResult> call(String type) {
                        return fetchMore(type);
                    }

                    Observable<CaiGouResult> fetchMore(String type) {
                        return RetrofitClient.getMainService().getBuyList(
                                type,
                                "6",
                                categoryText.getTag(R.id.cat_id).toString(),
                                warehouseText.getTag(R.id.cat_id).toString(),
                                originText.getTag(R.id.cat_id).toString(),
                                stockText.getTag(R.id.cat_id).toString(),
                                "",
                                UserSession.getToken(getContext()),
                                "" + page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, CaiGouResult>() {
                    @Override
                    public CaiGouResult call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    // Every error becomes null here, which handleResult reports as a failure toast
                    // before onCompleted ends the load-more state.
                    CaiGouResult handleError(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<CaiGouResult>() {
                    @Override
                    public void onCompleted() {
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(CaiGouResult result) {
                        handleResult(result);
                    }

                    void handleResult(CaiGouResult result) {
                        if (null == result) {
                            showMessage("加载失败，请重新加载");
                        } else {
                            if (result.getCode().equals("200")) {
                                // Records the filters behind this page too, keeping the dismiss
                                // listener's comparison current.
                                lastCategoryId = categoryText.getTag(R.id.cat_id).toString();
                                lastWarehouseId = warehouseText.getTag(R.id.cat_id).toString();
                                lastOriginId = originText.getTag(R.id.cat_id).toString();
                                lastStockId = stockText.getTag(R.id.cat_id).toString();
                                // An empty page turns load-more off without appending anything. A
                                // full page of 10 is appended and advances page; a short page, for
                                // example 4 items, is appended and ends load-more.
                                if (result.getData().size() == 0) {
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    adapter.addData(result.getData());
                                    if (result.getData().size() < 10) {
                                        adapter.loadMoreEnd();
                                        adapter.setEnableLoadMore(false);
                                    } else {
                                        page++;
                                    }
                                }
                            } else {
                                ToastUtils.show(getContext(), result.getMsg());
                            }
                        }
                    }
                }));
    }
}
