/*
 * Shows supply listings for the search keyword passed in the "wd" extra, narrowed by four filter
 * labels whose current id is kept as a view tag under R.id.cat_id. loadData first fetches the
 * filter option lists, then chains through flatMap into page 1 of the listings and replaces the
 * list. loadMore requests the page held in the shared page field and appends the results. Both
 * build requests from the four tags and, on a "200" response, copy those tags into the saved*Id
 * fields. The popup dismiss listener compares the tags with those saved values and reloads only
 * when one differs.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.GongYingInfoAdapter;
import com.melleno.roujiaosuo.ui.widght.LoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchSupplyResultAty extends BaseAty {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Next page to request: loadData resets it to 1, and it goes up by one only after a batch of
     * 10 or more items, so loadMore asks for the page after the last full one.
     */
    private int page;

    private TextView categoryText;
    private TextView warehouseText;
    private TextView originText;
    private TextView deliveryText;

    private TextView lineView;

    /**
     * One listener shared by all four filter popups, so any popup closing runs the same
     * reset-and-compare logic.
     */
    private PopupWindow.OnDismissListener dismissListener;

    private GongYingInfoAdapter supplyAdapter;
    /**
     * Filter option lists from the last successful "getcat" response; it stays null until then, so
     * clicks on the filter labels do nothing before the first load succeeds.
     */
    private ShaiXuanResult.Data filterData;

    private View emptyView;
    TextView conditionText;
    Button clearButton;
    private View footerView;
    TextView goodsNameText;
    TextView infoText;
    TextView numberText;
    Button backButton;

    private String keyword;
    /**
     * Tag values behind the list as currently shown. They start as null, and equals(null) is
     * false, so any popup dismissed before the first successful load counts as changed and
     * triggers a reload.
     */
    private String savedCategoryId,savedWarehouseId,savedOriginId,savedDeliveryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);

        // Defaults to an empty string so the title and the request parameter never contain null.
        keyword = getIntent().getStringExtra("wd");
        if (keyword == null){
            keyword = "";
        }

        TitleBarHelper.setTitle(SearchSupplyResultAty.this,keyword + "的供应信息");
        context = this;

        lineView = (TextView) findViewById(R.id.tv_line);
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the highlight that each label's onClick sets before opening its popup.
                categoryText.setSelected(false);
                warehouseText.setSelected(false);
                originText.setSelected(false);
                deliveryText.setSelected(false);
                // 筛选条件发送改变，执行刷新
                if (!categoryText.getTag(R.id.cat_id).toString().equals(savedCategoryId)
                        || !warehouseText.getTag(R.id.cat_id).toString().equals(savedWarehouseId)
                        || !originText.getTag(R.id.cat_id).toString().equals(savedOriginId)
                        || !deliveryText.getTag(R.id.cat_id).toString().equals(savedDeliveryId)) {
                    // Reloads only when a filter really changed, e.g. the category tag moved from
                    // "" to "3" while savedCategoryId is still "", so reopening and closing a
                    // popup without picking anything costs no request.
                    loadData();
                }
            }
        };

        categoryText = (TextView) findViewById(R.id.tv_position_1);
        categoryText.setText("产品分类");
        // Each tag must be set before loadData runs, because the requests and the dismiss check
        // call getTag(...).toString() and would fail on a null tag; "" means no filter for that
        // field.
        categoryText.setTag(R.id.cat_id, "");
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryText.setSelected(true);
                if (filterData != null) {
                    // Passes this label, the category list, lineView and the shared dismiss
                    // listener to the popup.
                    PopupHelper.showCategoryFilter(context, filterData.getFar_catid(),categoryText,lineView,dismissListener);
                }
            }
        });

        warehouseText = (TextView) findViewById(R.id.tv_position_2);
        warehouseText.setText("仓库位置");
        warehouseText.setTag(R.id.cat_id, "");
        warehouseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warehouseText.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showWarehouseFilter(context, filterData.getSub_cangku(),warehouseText,lineView,dismissListener);
                }
            }
        });


        originText = (TextView) findViewById(R.id.tv_position_3);
        originText.setText("产地国家");
        originText.setTag(R.id.cat_id, "");
        originText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originText.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showOriginFilter(context, filterData.getSub_chandi(),originText,lineView,dismissListener);
                }
            }
        });


        deliveryText = (TextView) findViewById(R.id.tv_position_4);
        deliveryText.setText("现货期货");
        deliveryText.setTag(R.id.cat_id, "");
        deliveryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryText.setSelected(true);
                if (filterData != null) {
                    PopupHelper.showGoodTypeFilter(context, filterData.getSub_order(),deliveryText,lineView,dismissListener);
                }
            }
        });

        // Hidden until the first load completes, so the empty message does not appear while the
        // first request is still running.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty,null);
        emptyView.setVisibility(View.GONE);
        conditionText = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text, set in loadData's onCompleted, decides its action: "清空条件"
                // resets the filters, any other text such as "返回搜索页" closes the screen.
                if (clearButton.getText().toString().equals("清空条件")) {
                    // Restores every tag and label to its initial state before reloading, so the
                    // new request carries no filters.
                    categoryText.setTag(R.id.cat_id, "");
                    categoryText.setText("产品分类");
                    warehouseText.setTag(R.id.cat_id, "");
                    warehouseText.setText("仓库位置");
                    originText.setTag(R.id.cat_id, "");
                    originText.setText("产地国家");
                    deliveryText.setTag(R.id.cat_id, "");
                    deliveryText.setText("现货期货");
                    loadData();
                } else {
                    finish();
                }
            }
        });

        // Added to the list only through updateFooter, once the last page has arrived, to show the
        // total count.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_search,null);
        goodsNameText = (TextView) footerView.findViewById(R.id.tv_goods_name);
        infoText = (TextView) footerView.findViewById(R.id.tv_info);
        numberText = (TextView) footerView.findViewById(R.id.tv_number);
        backButton = (Button) footerView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Starts with no data; load-more is bound to the RecyclerView and calls loadMore when the
        // user scrolls to the end.
        supplyAdapter = new GongYingInfoAdapter(R.layout.item_goods_4,null);
        supplyAdapter.setEmptyView(emptyView);
        supplyAdapter.setLoadMoreView(new LoadMoreView());
        supplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },recyclerView);
        supplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SupplyDetailAty.class);
                intent.putExtra("itemid",supplyAdapter.getData().get(position).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(supplyAdapter);

        loadData();
    }

    /**
     * The item count of the first completed loadData is kept for the life of the screen and
     * decides the empty message on every later load, e.g. a keyword with 0 first results keeps
     * offering "返回搜索页" even after filters are applied.
     */
    boolean firstLoad = true;
    int initialCount;
    /**
     * Reloads the filter options and then page 1 of the listings, replacing whatever the adapter
     * holds.
     */
    private void loadData() {
        // Reset before subscribing because the listing request reads page inside flatMap.
        page = 1;

        addSubscription(
                RetrofitClient.getMainService().getFilterOptions("getcat","5")
                .flatMap(new Func1<ShaiXuanResult, Observable<GongYingResult>>() {
                    @Override
                    public Observable<GongYingResult> call(ShaiXuanResult shaiXuanResult) {
                        // On any other code filterData keeps its previous value, yet the listing
                        // request below still runs.
                        if (shaiXuanResult.getCode().equals("200")) {
                            filterData = shaiXuanResult.getData();

                            // Puts a "不限" entry at the head of the origin (int id -1) and
                            // warehouse (String id "-1") lists, so each popup offers that option
                            // first.
                            ShaiXuanResult.Sub_chandi subChandi = shaiXuanResult.new Sub_chandi();
                            subChandi.setAreaid(-1);
                            subChandi.setAreaname("不限");
                            filterData.getSub_chandi().add(0,subChandi);

                            ShaiXuanResult.Sub_cangku subCangku = shaiXuanResult.new Sub_cangku();
                            subCangku.setAreaid("-1");
                            subCangku.setAreaname("不限");
                            filterData.getSub_cangku().add(0,subCangku);

                        }

                        // Uses the tags as they are when this function runs, together with the
                        // keyword, the session token and page.
                        return RetrofitClient.getMainService().getSupplyList(
                                "list",
                                "5",
                                categoryText.getTag(R.id.cat_id).toString(),
                                warehouseText.getTag(R.id.cat_id).toString(),
                                originText.getTag(R.id.cat_id).toString(),
                                deliveryText.getTag(R.id.cat_id).toString(),
                                keyword,
                                UserSession.getToken(context),
                                page+"");
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // With subscribeOn(mainThread) placed after this action, it runs on
                            // the main thread, where the dialog can be created, while the earlier
                            // subscribeOn(io) still moves the requests off it.
                            @Override
                            public void call() {
                                // Turns off load-more during a full reload so a scroll cannot
                                // start loadMore with a page number that is about to be reset.
                                if (supplyAdapter.isLoadMoreEnable()) {
                                    supplyAdapter.setEnableLoadMore(false);
                                }

                                progressDialog = ProgressDialog.show(context,"","数据加载中...",false,false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber(context) {
                            @Override
                            public void onNext(Object o) {
                                handleResult((GongYingResult) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Made visible only now, so the empty message appears after a load
                                // has finished rather than before.
                                emptyView.setVisibility(View.VISIBLE);
                                if (firstLoad) {
                                    initialCount = supplyAdapter.getData().size();
                                    firstLoad = false;
                                }
                                // Zero results on the first load means the keyword itself found
                                // nothing, so the user is told to change the search and go back;
                                // otherwise the filters are to blame and the button clears them.
                                if (initialCount == 0) {
                                    conditionText.setText("建议修改您的搜索条件");
                                    clearButton.setText("返回搜索页");
                                } else {
                                    conditionText.setText("建议修改您的筛选条件");
                                    clearButton.setText("清空条件");
                                }
                                // The dialog is dismissed on both completion and error, so a
                                // failed request does not leave it blocking the screen.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            public void handleResult(GongYingResult gongYingResult) {
                                // On a non-200 code the list and the saved ids stay unchanged and
                                // only the server message is shown.
                                if (gongYingResult.getCode().equals("200")) {
                                    // 筛选条件获取成功后才能修改这个值
                                    savedCategoryId = categoryText.getTag(R.id.cat_id).toString();
                                    savedWarehouseId = warehouseText.getTag(R.id.cat_id).toString();
                                    savedOriginId = originText.getTag(R.id.cat_id).toString();
                                    savedDeliveryId = deliveryText.getTag(R.id.cat_id).toString();

                                    supplyAdapter.setNewData(gongYingResult.getData());

                                    // A batch under 10 is taken as the last page, e.g. 7 items
                                    // shows a footer of 7 and ends load-more, while 10 items sets
                                    // page to 2, removes any old footer and turns load-more back
                                    // on.
                                    if (gongYingResult.getData().size() < 10) {
                                        updateFooter(supplyAdapter.getData().size());
                                        supplyAdapter.loadMoreEnd();
                                    } else {
                                        page += 1;
                                        supplyAdapter.removeAllFooterView();
                                        supplyAdapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    ToastUtils.show(context,gongYingResult.getMsg());
                                }
                            }
                        })
        );
    }

    /**
     * Requests the current page with the current filters and appends the results, advancing page
     * only after a full batch.
     */
    private void loadMore() {
        Log.v("Debug2","加载更多数据");
        // Starts from a dummy item so the request, and the tag and page values it reads, are built
        // on subscription in flatMap on the io thread.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<GongYingResult>>() {
                    @Override
                    public Observable<GongYingResult> call(String s) {
                        return RetrofitClient.getMainService().getSupplyList(
                                "list",
                                "5",
                                categoryText.getTag(R.id.cat_id).toString(),
                                warehouseText.getTag(R.id.cat_id).toString(),
                                originText.getTag(R.id.cat_id).toString(),
                                deliveryText.getTag(R.id.cat_id).toString(),
                                keyword,
                                UserSession.getToken(context),
                                page+"");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleMoreResult((GongYingResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        supplyAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is not incremented on failure, so the next load-more request asks
                        // for the same page again.
                        supplyAdapter.loadMoreFail();
                    }

                    public void handleMoreResult(GongYingResult gongYingResult) {
                        if (gongYingResult.getCode().equals("200")) {
                            // 筛选条件获取成功后才能修改这个值
                            savedCategoryId = categoryText.getTag(R.id.cat_id).toString();
                            savedWarehouseId = warehouseText.getTag(R.id.cat_id).toString();
                            savedOriginId = originText.getTag(R.id.cat_id).toString();
                            savedDeliveryId = deliveryText.getTag(R.id.cat_id).toString();

                            // An empty page means the previous full page was the last one, e.g. 20
                            // items shown and page 3 empty gives a footer of 20 and load-more
                            // switched off.
                            if (gongYingResult.getData().size() == 0) {
                                updateFooter(supplyAdapter.getData().size());
                                supplyAdapter.setEnableLoadMore(false);
                            } else {
                                // Appended before the size check so the footer count below
                                // includes this batch, e.g. 20 shown plus 4 gives 24.
                                supplyAdapter.addData(gongYingResult.getData());

                                if (gongYingResult.getData().size() < 10) {
                                    updateFooter(supplyAdapter.getData().size());
                                    supplyAdapter.loadMoreEnd();
                                    supplyAdapter.setEnableLoadMore(false);
                                } else {
                                    page += 1;
                                }
                            }
                        } else {
                            ToastUtils.show(context,gongYingResult.getMsg());
                        }
                    }
                }));
    }

    /**
     * Attaches the footer and fills it with the keyword, the "供应信息" label and the total number of
     * items now in the list.
     */
    private void updateFooter(int totalNumber) {
        supplyAdapter.setFooterView(footerView);
        goodsNameText.setText(keyword);
        infoText.setText("供应信息");
        numberText.setText(totalNumber+"");
    }
}
