/*
 * Shows a paged, filterable list of purchase listings that match the keyword passed in the intent
 * extra "wd". Each of four tab TextViews keeps its chosen filter id as a tag under R.id.cat_id.
 * The tabs open PopupHelper pickers built from filterData, and the shared dismissListener reloads
 * when any tag differs from the ids of the last successful load. loadData fetches the filter
 * options and then page 1, replacing the adapter contents, while loadNextPage appends later pages
 * when the adapter asks for them. Both stop paging on a page shorter than ten items and show a
 * footer with the total count.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.CaiGouResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.CaiGouInfoAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 搜索采购信息结果
 */
public class SearchPurchaseResultAty extends BaseAty {
    /**
     * These views live inside footerView and emptyView rather than the activity layout;
     * updateFooter and onCompleted fill them.
     */
    TextView goodsNameView;
    TextView infoView;
    TextView numberView;
    Button backButton;
    TextView conditionView;
    Button clearButton;

    private TextView categoryView;
    private TextView locationView;
    private TextView originView;
    private TextView spotView;
    private TextView dividerView;

    private ProgressDialog progressDialog;

    private CaiGouInfoAdapter adapter;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;

    private View emptyView;
    private View footerView;

    private Context context;
    private String keyword;

    /**
     * Null until a filter-options response with code "200" arrives; until then the tab click
     * handlers highlight the tab but open no popup.
     */
    private ShaiXuanResult.Data filterData;

    /**
     * The four tab tags as they stood at the last successful list response; dismissListener
     * compares against them so it can skip reloading when a popup closed with no change.
     */
    private String lastCategoryId;
    private String lastLocationId;
    private String lastOriginId;
    private String lastSpotId;
    /**
     * Set only by the first onCompleted, so a later filtered reload that returns nothing still
     * gets the filter message rather than the search message.
     */
    int goodsCount; // 首次加载的结果数
    boolean firstLoad = true; // 首次加载标志

    /**
     * The next page number to request. loadData resets it to 1, and it goes up only after a full
     * page of ten arrives, so a failed page request retries the same number.
     */
    private int pageIndex = 1;

    private PopupWindow.OnDismissListener dismissListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);
        keyword = getIntent().getStringExtra("wd");
        // A missing extra becomes an empty string, so the title and the request's keyword argument
        // are never null.
        if (keyword==null) {keyword="";}
        TitleBarHelper.setTitle(this,keyword+"的采购信息");

        context = this;

        dividerView = (TextView) findViewById(R.id.tv_line);
        // Created before the tab fields are assigned, but it runs only when a popup closes, after
        // onCreate has set all four.
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All four are cleared because the listener is shared and does not know which
                // tab's popup closed.
                categoryView.setSelected(false);
                locationView.setSelected(false);
                originView.setSelected(false);
                spotView.setSelected(false);

                // One changed tag is enough to reload from page 1. For example, if picking a
                // category replaces its "" tag while lastCategoryId is still "", the first
                // comparison differs and loadData runs.
                if (!categoryView.getTag(R.id.cat_id).toString().equals(lastCategoryId) || !locationView.getTag(R.id.cat_id).toString().equals(lastLocationId) || !originView.getTag(R.id.cat_id).toString().equals(lastOriginId) || !spotView.getTag(R.id.cat_id).toString().equals(lastSpotId)) {
                    loadData();
                }
            }
        };
        categoryView = (TextView) findViewById(R.id.tv_position_1);
        categoryView.setText("产品分类");
        // The list request sends the tag, not the text; "" is the starting value and the one the
        // clear button restores.
        categoryView.setTag(R.id.cat_id, "");
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state stays on until dismissListener clears it.
                categoryView.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showCategoryFilter(context, filterData.getFar_catid(), categoryView, dividerView, dismissListener);
                }
            }
        });

        locationView = (TextView) findViewById(R.id.tv_position_2);
        locationView.setText("采购位置");
        locationView.setTag(R.id.cat_id, "");
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationView.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showWarehouseFilter(context, filterData.getSub_cangku(), locationView, dividerView, dismissListener);
                }
            }
        });

        originView = (TextView) findViewById(R.id.tv_position_3);
        originView.setText("要求产地");
        originView.setTag(R.id.cat_id, "");
        originView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                originView.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showOriginRequireFilter(context, filterData.getSub_chandi(), originView, dividerView, dismissListener);
                }
            }
        });

        spotView = (TextView) findViewById(R.id.tv_position_4);
        spotView.setText("是否现货");
        spotView.setTag(R.id.cat_id, "");
        spotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spotView.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showGoodTypeFilter(context, filterData.getSub_order(), spotView, dividerView, dismissListener);
                }
            }
        });

        // init empty view
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        // Stays hidden until the first onCompleted sets its message, so the adapter's empty state
        // does not show stale text while page 1 is loading.
        emptyView.setVisibility(View.GONE);
        conditionView = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCompleted chooses the button's text, and the text selects the action. With
                // this label the button resets all four tabs to their default label and "" tag,
                // then reloads; with the other label it leaves the screen.
                if (clearButton.getText().toString().equals("清空条件")) {
                    categoryView.setTag(R.id.cat_id, "");
                    categoryView.setText("产品分类");
                    locationView.setTag(R.id.cat_id, "");
                    locationView.setText("采购位置");
                    originView.setTag(R.id.cat_id, "");
                    originView.setText("要求产地");
                    spotView.setTag(R.id.cat_id, "");
                    spotView.setText("是否现货");
                    loadData();
                } else {
                    finish();
                }
            }
        });
        // init footer view
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_search, null);
        // The footer is attached only through updateFooter, once the last page is known.
        goodsNameView = (TextView) footerView.findViewById(R.id.tv_goods_name);
        infoView = (TextView) footerView.findViewById(R.id.tv_info);
        numberView = (TextView) footerView.findViewById(R.id.tv_number);
        backButton = (Button) footerView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // init RecyclerView
        resultList = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setHasFixedSize(true);

        // init Adapter
        adapter = new CaiGouInfoAdapter(R.layout.item_goods_5, null);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires near the end of the list while load-more is enabled; loadData turns it on only
        // after a full first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, resultList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, PurchaseDetailAty.class);
                // The listener's adapter parameter shadows the field, so the field is reached
                // through the outer instance; position indexes the list shown on screen.
                intent.putExtra("itemid", ((CaiGouResult.Data) SearchPurchaseResultAty.this.adapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });
        resultList.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        pageIndex = 1;
        // Fetches the filter options and then, inside flatMap, page 1 of the list. So filterData
        // is refreshed on every reload, and the list request still runs when the options response
        // is not "200".
        addSubscription(
                RetrofitClient.getMainService().getFilterOptions("getcat", "6")
                        .flatMap(new Func1<ShaiXuanResult, Observable<CaiGouResult>>() {
                            @Override
                            public Observable<CaiGouResult> call(ShaiXuanResult result) {
                                if (result.getCode().equals("200")) {
                                    filterData = result.getData();
                                    // Puts an option with area id "-1" at the front of the freshly
                                    // received warehouse list, so the picker offers it first; each
                                    // call adds it once to a new list.
                                    ShaiXuanResult.Sub_cangku sub_cangku = result.new Sub_cangku();
                                    sub_cangku.setAreaid("-1");
                                    sub_cangku.setAreaname("不限");
                                    filterData.getSub_cangku().add(0, sub_cangku);
                                }

                                // Sends the current tags of all four tabs, the keyword, the
                                // session token and pageIndex as a string; pageIndex was just
                                // reset to 1.
                                return RetrofitClient.getMainService()
                                        .getBuyList("list", "6", categoryView.getTag(R.id.cat_id).toString(), locationView.getTag(R.id.cat_id).toString(), originView.getTag(R.id.cat_id).toString(), spotView.getTag(R.id.cat_id).toString(), keyword, UserSession.getToken(context), "" + pageIndex);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // This runs on the main thread, as the dialog needs, because of
                                // the subscribeOn(mainThread) below it; the earlier
                                // subscribeOn(io) keeps the network calls off that thread. Turning
                                // load-more off stops loadNextPage from running while page 1 is
                                // replaced, and the user cannot cancel the dialog.
                                if (adapter.isLoadMoreEnable()) {
                                    adapter.setEnableLoadMore(false);
                                }
                                progressDialog = ProgressDialog.show(context, "", "数据加载中...", false, false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber<CaiGouResult>(context) {
                            @Override
                            public void onNext(CaiGouResult result) {
                                // Only code "200" changes state; any other code shows the server
                                // message and leaves the list, paging and last ids as they were.
                                if (result.getCode().equals("200")) {
                                    lastCategoryId = categoryView.getTag(R.id.cat_id).toString();
                                    lastLocationId = locationView.getTag(R.id.cat_id).toString();
                                    lastOriginId = originView.getTag(R.id.cat_id).toString();
                                    lastSpotId = spotView.getTag(R.id.cat_id).toString();

                                    adapter.setNewData(result.getData());
                                    // Fewer than ten items marks the last page. With 7 items the
                                    // footer shows 7 and load-more ends. With exactly 10,
                                    // pageIndex becomes 2, any old footer is removed and load-more
                                    // is turned back on.
                                    if (result.getData().size() < 10) {
                                        updateFooter(adapter.getData().size());
                                        adapter.loadMoreEnd();
                                    } else {
                                        pageIndex++;
                                        adapter.removeAllFooterView();
                                        adapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    ToastUtils.show(context, result.getMsg());
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Runs after each successful reload, even when the code was not
                                // "200"; the adapter displays this view only while it holds no
                                // items.
                                emptyView.setVisibility(View.VISIBLE);

                                // Example: if the first load finds nothing for the keyword,
                                // goodsCount is 0, and from then on the button returns to the
                                // search page; otherwise it offers to clear the filters.
                                if (firstLoad) {
                                    goodsCount = adapter.getData().size();
                                    firstLoad = false;
                                }
                                if (goodsCount == 0){
                                    conditionView.setText("建议修改您的搜索条件");
                                    clearButton.setText("返回搜索页");
                                } else {
                                    conditionView.setText("建议修改您的筛选条件");
                                    clearButton.setText("清空条件");
                                }
                                // doOnSubscribe creates progressDialog before either request runs,
                                // so it is set by now.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error only closes the dialog: the empty view stays hidden,
                                // firstLoad keeps its value and load-more stays off.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        })
        );
    }

    private void loadNextPage() {
        // Observable.just supplies "list" as the request type, so the call is built inside flatMap
        // on the io scheduler.
        addSubscription(Observable.just("list")
                .flatMap(new Func1<String, Observable<CaiGouResult>>() {
                    @Override
                    public Observable<CaiGouResult> call(String type) {
                        // The tags are read as the request is built, so the page uses whatever
                        // filters are set at that moment.
                        return RetrofitClient.getMainService().getBuyList(type, "6", categoryView.getTag(R.id.cat_id).toString(), locationView.getTag(R.id.cat_id).toString(), originView.getTag(R.id.cat_id).toString(), spotView.getTag(R.id.cat_id).toString(), keyword, UserSession.getToken(context), "" + pageIndex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<CaiGouResult>(context) {
                    @Override
                    public void onNext(CaiGouResult result) {
                        if (result.getCode().equals("200")) {
                            lastCategoryId = categoryView.getTag(R.id.cat_id).toString();
                            lastLocationId = locationView.getTag(R.id.cat_id).toString();
                            lastOriginId = originView.getTag(R.id.cat_id).toString();
                            lastSpotId = spotView.getTag(R.id.cat_id).toString();

                            // An empty page means the last page held exactly ten items; the footer
                            // gets the total already shown, and paging stops.
                            if (result.getData().size() == 0) {
                                updateFooter(adapter.getData().size());
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                // Example with 25 results: page 1 brings 10 and sets pageIndex to
                                // 2; page 2 brings 10 and sets it to 3; page 3 brings 5, so the
                                // footer shows 25 and paging ends.
                                if (result.getData().size() < 10) {
                                    updateFooter(adapter.getData().size());
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    pageIndex++;
                                }
                            }
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the loading indicator so the next scroll to the end can request
                        // pageIndex.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // pageIndex is not advanced on failure, so the adapter's retry asks for
                        // the same page.
                        adapter.loadMoreFail();
                    }
                })
        );
    }

    private void updateFooter(int count) {
        // count is the total number of items in the adapter, not the size of the last page.
        adapter.setFooterView(footerView);
        goodsNameView.setText(keyword);
        infoView.setText("采购信息");
        numberView.setText("" + count);
    }
}
