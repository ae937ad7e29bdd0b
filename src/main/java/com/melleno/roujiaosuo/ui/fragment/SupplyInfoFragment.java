/*
 * Shows a paged, filterable list of supply items, with four filter buttons, pull-to-refresh,
 * load-more and an empty or failed view. loadData first fetches the filter options, then chains
 * the first page request using the four filter tags. loadMore uses the same tags and the shared
 * page counter to append later pages. Closing a filter popup reloads only when a tag differs from
 * the values saved at the last successful response. The loadGeneration counter and the loadFailed
 * flag tie the two load paths and the empty view's button together.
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
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.adapter.GongYingInfoAdapter;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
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

public class SupplyInfoFragment extends BaseFragment {

    private TextView tvCategory;
    private TextView tvWarehouse;
    private TextView tvOrigin;

    private TextView tvStatus;

    private SwipeRefreshLayout swipeRefreshLayout;
    Button btnClear;
    TextView tvCondition;

    /**
     * Page number the next request sends; loadData resets it to 1 and each full page moves it up
     * by one.
     */
    private int page = 1;

    /**
     * Increased by each loadData, so a load-more response begun before a reload is ignored.
     */
    private int loadGeneration = 0;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private GongYingInfoAdapter adapter;

    private View emptyView;

    /**
     * Passed to every PopupHelper call together with the tapped filter view.
     */
    private TextView tvLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and every findView call comes after it.
        setLayoutId(R.layout.fmt_supply_info);
        super.onCreate(savedInstanceState);

        tvLine = (TextView) findView(R.id.tv_line);

        // Built before the filter views are looked up; this is fine because it reads the fields
        // only when a popup closes.
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvCategory.setSelected(false);
                tvWarehouse.setSelected(false);
                tvOrigin.setSelected(false);
                tvStatus.setSelected(false);

                // Reload only when a filter changed since the last successful load
                if (lastCategoryId != null && lastWarehouseId != null && lastOriginId != null && lastStatusId != null) {
                    if (!tvCategory.getTag(R.id.cat_id).toString().equals(lastCategoryId)
                            || !tvWarehouse.getTag(R.id.cat_id).toString().equals(lastWarehouseId)
                            || !tvOrigin.getTag(R.id.cat_id).toString().equals(lastOriginId)
                            || !tvStatus.getTag(R.id.cat_id).toString().equals(lastStatusId)) {
                        loadData();
                    }
                }
            }
        };
        tvCategory = (TextView) findView(R.id.tv_position_1);
        // Each filter tag starts as an empty string, so the toString calls in loadData and in the
        // dismiss check always have a value. The tag is what requests send for that filter.
        tvCategory.setTag(R.id.cat_id, "");
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterData is set only when the options request returns code 200, so taps before
                // that do nothing.
                if (filterData != null) {
                    tvCategory.setSelected(true);
                    PopupHelper.showCategoryFilter(getContext(), filterData.getFar_catid(), tvCategory, tvLine, dismissListener);
                }
            }
        });
        tvWarehouse = (TextView) findView(R.id.tv_position_2);
        tvWarehouse.setTag(R.id.cat_id, "");
        tvWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterData != null) {
                    tvWarehouse.setSelected(true);
                    PopupHelper.showWarehouseFilter(getContext(), filterData.getSub_cangku(), tvWarehouse, tvLine, dismissListener);
                }
            }
        });
        tvOrigin = (TextView) findView(R.id.tv_position_3);
        tvOrigin.setTag(R.id.cat_id, "");
        tvOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterData != null) {
                    tvOrigin.setSelected(true);
                    PopupHelper.showOriginFilter(getContext(), filterData.getSub_chandi(), tvOrigin, tvLine, dismissListener);
                }
            }
        });
        tvStatus = (TextView) findView(R.id.tv_position_4);
        tvStatus.setTag(R.id.cat_id, "");
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterData != null) {
                    tvStatus.setSelected(true);
                    PopupHelper.showGoodTypeFilter(getContext(), filterData.getSub_order(), tvStatus, tvLine, dismissListener);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                }
        );

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new GongYingInfoAdapter(R.layout.item_goods_4, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        // Starts hidden; the loadData subscriber's onCompleted makes it visible once a load
        // finishes.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, null);
        emptyView.setVisibility(View.GONE);
        btnClear = (Button) emptyView.findViewById(R.id.btn_clear);
        tvCondition = (TextView) emptyView.findViewById(R.id.tv_condition);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed load the button retries with the same filters. Otherwise it
                // clears all four tags, restores the default labels and reloads.
                if (loadFailed) {
                    loadData();
                } else {
                    tvCategory.setTag(R.id.cat_id, "");
                    tvCategory.setText("产品分类");
                    tvWarehouse.setTag(R.id.cat_id, "");
                    tvWarehouse.setText("仓库位置");
                    tvOrigin.setTag(R.id.cat_id, "");
                    tvOrigin.setText("产地国家");
                    tvStatus.setTag(R.id.cat_id, "");
                    tvStatus.setText("现货期货");
                    loadData();
                }
            }
        });
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), SupplyDetailAty.class);
                // The outer adapter is reached through SupplyInfoFragment.this because the
                // listener parameter shadows the field.
                intent.putExtra("itemid", ((GongYingResult.Data)SupplyInfoFragment.this.adapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private ShaiXuanResult.Data filterData;
    private String lastCategoryId;
    private String lastWarehouseId;
    private String lastOriginId;
    private String lastStatusId;

    private PopupWindow.OnDismissListener dismissListener;

    private void loadData() {
        page = 1;
        loadGeneration++;
        // Load-more stays off until a first page with at least 10 items arrives.
        adapter.setEnableLoadMore(false);
        // The swipe spinner is turned off at once and showProgress is used for the reload instead.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        showProgress();
        addSubscription(RetrofitClient.getMainService().getFilterOptions("getcat", "5")
                .flatMap(new Func1<ShaiXuanResult, Observable<GongYingResult>>() {
                    @Override
                    public Observable<GongYingResult> call(ShaiXuanResult shaiXuanResult) {
                        // A new option lists object is fetched on every reload, so adding the
                        // extra entry at index 0 never stacks up across reloads.
                        if (shaiXuanResult.getCode().equals("200")) {
                            filterData = shaiXuanResult.getData();
                            ShaiXuanResult.Sub_chandi subChandi = shaiXuanResult.new Sub_chandi();
                            // The added entry uses id -1 at the top of the origin list, and the
                            // warehouse list below gets the same.
                            subChandi.setAreaid(-1);
                            subChandi.setAreaname("不限");
                            filterData.getSub_chandi().add(0, subChandi);
                            ShaiXuanResult.Sub_cangku subCangku = shaiXuanResult.new Sub_cangku();
                            subCangku.setAreaid("-1");
                            subCangku.setAreaname("不限");
                            filterData.getSub_cangku().add(0, subCangku);
                        }
                        // Runs whatever code the options request returned, reading the current
                        // tags and page, which is 1 here.
                        return RetrofitClient.getMainService().getSupplyList("list", "5",
                                tvCategory.getTag(R.id.cat_id).toString(),
                                tvWarehouse.getTag(R.id.cat_id).toString(),
                                tvOrigin.getTag(R.id.cat_id).toString(),
                                tvStatus.getTag(R.id.cat_id).toString(), "",
                                UserSession.getToken(getContext()), page + "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, GongYingResult>() {
                    @Override
                    public GongYingResult call(Throwable throwable) {
                        // Each error becomes a null result, so onNext sees null and sets
                        // loadFailed. A message is shown only when one of the two network checks
                        // fails.
                        if (!NetworkUtils.isNetworkConnected(getContext())) {
                            showMessage("网络未连接");
                        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            showMessage("网络不可用");
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<GongYingResult>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so loadFailed already reflects this response and
                        // picks the button and hint texts.
                        emptyView.setVisibility(View.VISIBLE);
                        hideProgress();
                        if (loadFailed) {
                            btnClear.setText("重新加载");
                            tvCondition.setText("加载失败，请重新加载");
                        } else {
                            btnClear.setText("清空条件");
                            tvCondition.setText("建议修改您的筛选条件");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(GongYingResult result) {
                        // A null result means the error handler replaced an error.
                        if (result == null) {
                            loadFailed = true;
                        } else {
                            loadFailed = false;
                            if (result.getCode().equals("200")) {
                                // These saved ids are what the dismiss listener compares against
                                // to decide whether a reload is needed.
                                lastCategoryId = tvCategory.getTag(R.id.cat_id).toString();
                                lastWarehouseId = tvWarehouse.getTag(R.id.cat_id).toString();
                                lastOriginId = tvOrigin.getTag(R.id.cat_id).toString();
                                lastStatusId = tvStatus.getTag(R.id.cat_id).toString();
                                adapter.setNewData(result.getData());
                                // Fewer than 10 items counts as the last page. For example, 7
                                // items ends loading, while 10 items moves page to 2 and turns
                                // load-more on.
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    page++;
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                // A code other than 200 only shows the server message. The list
                                // and the saved ids stay as they were.
                                ToastUtils.show(getContext(), result.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * Shared by loadData's subscriber and the empty view's button, which uses it to choose between
     * retry and clearing the filters.
     */
    boolean loadFailed = false;

    private void loadMore() {
        // Here availability is checked before connectivity, the reverse of loadData's error
        // handler. Either failure marks load-more failed without sending a request.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showMessage("网络不可用");
            adapter.loadMoreFail();
        } else if (!NetworkUtils.isNetworkConnected(getContext())) {
            showMessage("网络未连接");
            adapter.loadMoreFail();
        } else {
            // For example, if 3 is captured and a pull-to-refresh raises the counter to 4, the
            // late page is dropped instead of being added to the new list.
            final int generation = loadGeneration;
            // Wrapping the request in flatMap builds it only on subscription, on the io scheduler,
            // and reads the page value at that moment.
            addSubscription(Observable.just("").flatMap(new Func1<String, Observable<GongYingResult>>() {
                @Override
                public Observable<GongYingResult> call(String s) {
                    return RetrofitClient.getMainService().getSupplyList("list", "5",
                            tvCategory.getTag(R.id.cat_id).toString(),
                            tvWarehouse.getTag(R.id.cat_id).toString(),
                            tvOrigin.getTag(R.id.cat_id).toString(),
                            tvStatus.getTag(R.id.cat_id).toString(), "",
                            UserSession.getToken(getContext()), page + "");
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, GongYingResult>() {
                        @Override
                        public GongYingResult call(Throwable throwable) {
                            // Errors turn into a null result that onNext reports. onCompleted then
                            // still marks load-more complete.
                            return null;
                        }
                    })
                    .subscribe(new Subscriber<GongYingResult>() {
                        @Override
                        public void onCompleted() {
                            adapter.loadMoreComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            adapter.loadMoreFail();
                        }

                        @Override
                        public void onNext(GongYingResult result) {
                            // A stale response returns before touching the adapter or the saved
                            // ids. onCompleted still runs afterwards.
                            if (generation != loadGeneration) {
                                return;
                            }
                            if (result == null) {
                                showMessage("加载失败，请重新加载");
                            } else {
                                if (result.getCode().equals("200")) {
                                    lastCategoryId = tvCategory.getTag(R.id.cat_id).toString();
                                    lastWarehouseId = tvWarehouse.getTag(R.id.cat_id).toString();
                                    lastOriginId = tvOrigin.getTag(R.id.cat_id).toString();
                                    lastStatusId = tvStatus.getTag(R.id.cat_id).toString();
                                    // An empty page turns load-more off without calling
                                    // loadMoreEnd.
                                    if (result.getData().size() == 0) {
                                        adapter.setEnableLoadMore(false);
                                    } else {
                                        adapter.addData(result.getData());
                                        // For example, a page of 6 items is appended, then loading
                                        // is marked ended and load-more is turned off.
                                        if (result.getData().size() < 10) {
                                            adapter.loadMoreEnd();
                                            adapter.setEnableLoadMore(false);
                                        } else {
                                            // Only a full page advances the counter. For example,
                                            // 10 items on page 2 makes the next request ask for
                                            // page 3.
                                            page++;
                                        }
                                    }
                                } else {
                                    // A code other than 200 leaves the list and the page
                                    // unchanged, so the next load-more asks for the same page
                                    // again.
                                    ToastUtils.show(getContext(), result.getMsg());
                                }
                            }
                        }
                    }));
        }
    }
}
