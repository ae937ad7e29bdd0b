/*
 * Shows the goods list for a search keyword received as the "wd" extra, with four filter buttons
 * (category, origin, spot/futures, sort) above a paged RecyclerView. Each filter's current id is
 * kept in a view tag under R.id.cat_id. loadFirstPage fetches the filter options and then page 1
 * using those ids, and loadNextPage appends later pages when the adapter asks for more. After each
 * successful page the tag values are copied into the saved fields, and closing a filter popup
 * reloads from page 1 only when a tag differs from them. A footer with the total count appears
 * once a short page ends the list, and the empty view's text and button depend on whether the
 * first completed load found anything.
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
import com.melleno.roujiaosuo.data.entity.MallResult;
import com.melleno.roujiaosuo.data.entity.ShaiXuanResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.OnlineMallAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchMallResultAty extends BaseAty implements View.OnClickListener {

    private Context context;
    private String keyword;
    private TextView lineView;

    private TextView catView;
    private TextView chandiView;
    private TextView orderView;
    private TextView paixView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Filter choices from the last successful options response. It is null until one arrives, and
     * the filter buttons do nothing while it is null.
     */
    private ShaiXuanResult.Data filterData;
    // 上次请求成功时的筛选条件
    private String savedCatId;
    /**
     * All four saved ids start null, so until the first successful page any popup dismissal
     * compares a tag against null and triggers a reload.
     */
    private String savedChandiId;
    private String savedOrderId;
    private String savedPaixId;
    /**
     * Starts at 1 in loadFirstPage and advances by one after each page that returns 10 or more
     * items.
     */
    private int page;// 网络请求页
    private View emptyView;// 空布局
    private View footerView;// 脚布局
    private OnlineMallAdapter adapter;
    TextView goodsNameView;
    TextView infoView;
    TextView numberView;
    Button backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_result);

        // 接收intent传递的参数
        keyword = getIntent().getStringExtra("wd");
        // A missing extra becomes an empty string, so neither the title nor the keyword request
        // parameter receives null.
        if(keyword==null){
            keyword="";
        }
        // 初始化Toolbar
        TitleBarHelper.setTitle(this, keyword + "的商品信息");

        context = this;
        lineView = (TextView) findViewById(R.id.tv_line);

        // 初始化PopupWindow消失监听器
        dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All four are cleared because every filter popup shares this one listener.
                catView.setSelected(false);
                chandiView.setSelected(false);
                orderView.setSelected(false);
                paixView.setSelected(false);
                Log.v("Lin2", "PopupWindow消失了");

                // Reloads only when a tag no longer matches what the last successful page was
                // fetched with. For example, choosing an origin changes chandiView's tag from ""
                // to that origin's id; it then differs from savedChandiId "", so page 1 is fetched
                // again.
                if (!catView.getTag(R.id.cat_id).toString().equals(savedCatId) ||
                        !chandiView.getTag(R.id.cat_id).toString().equals(savedChandiId) ||
                        !orderView.getTag(R.id.cat_id).toString().equals(savedOrderId) ||
                        !paixView.getTag(R.id.cat_id).toString().equals(savedPaixId)) {

                    loadFirstPage();
                }
            }
        };

        // 4个筛选按钮
        catView = (TextView) findViewById(R.id.tv_position_1);
        chandiView = (TextView) findViewById(R.id.tv_position_2);
        orderView = (TextView) findViewById(R.id.tv_position_3);
        paixView = (TextView) findViewById(R.id.tv_position_4);

        // An empty tag is the no-filter value sent to the server. The tags must be set before any
        // load or popup dismissal, because both call toString() on them.
        catView.setTag(R.id.cat_id, "");
        chandiView.setTag(R.id.cat_id, "");
        orderView.setTag(R.id.cat_id, "");
        paixView.setTag(R.id.cat_id, "");
        catView.setOnClickListener(this);
        chandiView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        paixView.setOnClickListener(this);
        catView.setText("产品分类");
        chandiView.setText("产地国家");
        orderView.setText("现货期货");
        paixView.setText("排序方式");

        // 空布局
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        // Stays hidden until a first-page load completes and onCompleted makes it visible; the
        // adapter shows it only while the list has no items.
        emptyView.setVisibility(View.GONE);
        // 脚布局
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_search, null);

        // 创建adapter
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new OnlineMallAdapter(R.layout.item_goods_3, null);
        adapter.setEmptyView(emptyView);
        // Load more stays off until a first page returns 10 or more items.
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // While load more is enabled, reaching the end of the list calls loadNextPage to append
        // the page number held in page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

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

        // These fields are declared further down. They are assigned here, before loadFirstPage
        // runs, because its onCompleted writes their text.
        conditionView = (TextView) emptyView.findViewById(R.id.tv_condition);
        clearButton = (Button) emptyView.findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Lin2", "btn_clear:" + clearButton.getText().toString());
                // The button's label, set in loadFirstPage's onCompleted, decides its role. "清空条件"
                // resets all four filters to empty and reloads; any other label closes the screen.
                if (clearButton.getText().toString().equals("清空条件")) {
                    catView.setTag(R.id.cat_id, "");
                    catView.setText("产品分类");
                    chandiView.setTag(R.id.cat_id, "");
                    chandiView.setText("产地国家");
                    orderView.setTag(R.id.cat_id, "");
                    orderView.setText("现货期货");
                    paixView.setTag(R.id.cat_id, "");
                    paixView.setText("排序方式");

                    loadFirstPage();
                } else {
                    finish();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(context, GoodsDetailAty.class);
                // position indexes the adapter's data list. That item's id is passed to the detail
                // screen as "itemid".
                i.putExtra("itemid", ((MallResult.Data) SearchMallResultAty.this.adapter.getData().get(position)).getItemid());
                startActivity(i);
            }
        });

        recyclerView.setAdapter(adapter);

        // 加载第一页
        loadFirstPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_position_1:
                // Taps made before the filter options have loaded are ignored.
                if (filterData != null) {
                    catView.setSelected(true);
                    // The button stays selected while its popup is open. The shared
                    // dismissListener clears it and decides whether to reload.
                    PopupHelper.showCategoryFilter(context, filterData.getFar_catid(), catView, lineView, dismissListener);
                }
                break;
            case R.id.tv_position_2:
                if (filterData != null) {
                    chandiView.setSelected(true);
                    PopupHelper.showOriginFilter(context, filterData.getSub_chandi(), chandiView, lineView, dismissListener);
                }
                break;
            case R.id.tv_position_3:
                if (filterData != null) {
                    orderView.setSelected(true);
                    PopupHelper.showGoodTypeFilter(context, filterData.getSub_order(), orderView, lineView, dismissListener);
                }
                break;
            case R.id.tv_position_4:
                if (filterData != null) {
                    paixView.setSelected(true);
                    PopupHelper.showSortWayFilter(context, filterData.getSub_paix(), paixView, lineView, dismissListener);
                }
                break;
            default:
                break;
        }
    }

    private ProgressDialog progressDialog;

    private void loadFirstPage() {
        // Every first-page load restarts at page 1 and also fetches the filter options again.
        page = 1;

        // The filter options request runs first, and flatMap chains the page-1 list request after
        // it. Both happen in one subscription, and the list request reads the tag values at that
        // moment.
        addSubscription(RetrofitClient.getMainService().getFilterOptions("getcat", "16")
                .flatMap(new Func1<ShaiXuanResult, Observable<MallResult>>() {
                    @Override
                    public Observable<MallResult> call(ShaiXuanResult shaiXuanResult) {
                        // On a non-200 code filterData keeps its previous value, and the list
                        // request is still sent.
                        if (shaiXuanResult.getCode().equals("200")) {
                            filterData = shaiXuanResult.getData();

                            // 往商品产地list首条加入"不限"
                            ShaiXuanResult.Sub_chandi sub_chandi = shaiXuanResult.new Sub_chandi();
                            sub_chandi.setAreaid(-1);
                            sub_chandi.setAreaname("不限");
                            // Inserts a "不限" entry with id -1 at index 0 of the origin list so it
                            // appears first. The warehouse list below gets the same entry, with id
                            // "-1" as a string.
                            filterData.getSub_chandi().add(0, sub_chandi);

                            // 往商品仓库list首条加入"不限"
                            ShaiXuanResult.Sub_cangku sub_cancgku = shaiXuanResult.new Sub_cangku();
                            sub_cancgku.setAreaid("-1");
                            sub_cancgku.setAreaname("不限");
                            filterData.getSub_cangku().add(0, sub_cancgku);
                        }

                        // The arguments are the fixed "list", "16" and "0", then the four filter
                        // ids, the keyword, the user's token and the page number as text.
                        return RetrofitClient.getMainService().getMallListByOrigin("list", "16", "0",
                                catView.getTag(R.id.cat_id).toString(),
                                chandiView.getTag(R.id.cat_id).toString(),
                                orderView.getTag(R.id.cat_id).toString(),
                                paixView.getTag(R.id.cat_id).toString(),
                                keyword,
                                UserSession.getToken(context),
                                page+"");
                    }

                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Load more is switched off while page 1 reloads. This action runs on the
                        // main thread because, in RxJava 1, doOnSubscribe uses the nearest
                        // subscribeOn below it (mainThread). The subscribeOn(io) above it moves
                        // the requests themselves onto the io scheduler.
                        if (adapter.isLoadMoreEnable()) {// 关闭loadMore请求
                            adapter.setEnableLoadMore(false);
                        }
                        // The dialog cannot be cancelled by the user; onCompleted or onError
                        // dismisses it.
                        progressDialog = ProgressDialog.show(context, "", "数据加载中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<MallResult>(context) {
                    @Override
                    public void onNext(MallResult results) {
                        if (results.getCode().equals("200")) {
                            // The saved ids change only on a 200 response. After a failed load the
                            // next dismissal still sees a difference and reloads.
                            savedCatId = catView.getTag(R.id.cat_id).toString();
                            savedChandiId = chandiView.getTag(R.id.cat_id).toString();
                            savedOrderId = orderView.getTag(R.id.cat_id).toString();
                            savedPaixId = paixView.getTag(R.id.cat_id).toString();
                            adapter.setNewData(results.getData());

                            // A page of fewer than 10 items is treated as the last one. For
                            // example, 7 items shows the footer with 7 and ends load more; 10
                            // items moves page to 2 and enables load more.
                            if (results.getData().size() < 10) {// 数据不够时，隐藏loadMore
                                showFooterCount(adapter.getData().size());
                                adapter.loadMoreEnd();// 禁用loadMore请求
                            } else {
                                ++page;
                                // A footer left from an earlier short result is removed before
                                // more pages can load.
                                adapter.removeAllFooterView();
                                adapter.setEnableLoadMore(true);// 开启loadMore请求
                            }
                        } else {
                            ToastUtils.show(context, results.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        emptyView.setVisibility(View.VISIBLE);
                        // initialCount is fixed by the first completed load and never updated, so
                        // later filter reloads keep the message chosen at that point.
                        if (firstLoad) {
                            initialCount = adapter.getData().size();
                            firstLoad = false;
                        }

                        // Zero results for the bare keyword suggest a new search, with a button
                        // that leaves the screen. Otherwise an empty list comes from the filters,
                        // so the button clears them.
                        if (initialCount == 0) {
                            conditionView.setText("建议修改您的搜索条件");
                            clearButton.setText("返回搜索页");
                        } else {
                            conditionView.setText("建议修改您的筛选条件");
                            clearButton.setText("清空条件");
                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2", "onError:" + e.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.show(context, "数据加载失败，请稍后重试");
                    }
                })
        );
    }

    /**
     * Stays true until the first load's onCompleted records initialCount.
     */
    boolean firstLoad = true;
    /**
     * Item count of the first completed load; zero means the keyword alone found nothing.
     */
    int initialCount;
    TextView conditionView;
    Button clearButton;

    private void loadNextPage() {
        Log.v("Lin2", "start_page:" + page);

        // The request is built inside flatMap, so its filter ids, token and page are read when the
        // chain is subscribed on the io scheduler.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<MallResult>>() {
                    @Override
                    public Observable<MallResult> call(String s) {
                        return RetrofitClient.getMainService().getMallListByOrigin("list", "16", "0",
                                catView.getTag(R.id.cat_id).toString(),
                                chandiView.getTag(R.id.cat_id).toString(),
                                orderView.getTag(R.id.cat_id).toString(),
                                paixView.getTag(R.id.cat_id).toString(),
                                keyword,
                                UserSession.getToken(context),
                                page+"");
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<MallResult>(context) {
                    @Override
                    public void onNext(MallResult results) {
                        if(results.getCode().equals("200")){
                            // The saved ids follow the filters this page was fetched with.
                            savedCatId = catView.getTag(R.id.cat_id).toString();
                            savedChandiId = chandiView.getTag(R.id.cat_id).toString();
                            savedOrderId = orderView.getTag(R.id.cat_id).toString();
                            savedPaixId = paixView.getTag(R.id.cat_id).toString();

                            // An empty page after a full one: the footer shows the total already
                            // listed, and load more is turned off.
                            if (results.getData().size() == 0) {
                                showFooterCount(adapter.getData().size());
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(results.getData());
                                // Example: with 20 items listed and page at 3, a reply of 4 items
                                // makes 24, shows 24 in the footer and stops. A reply of 10 items
                                // moves page to 4.
                                if (results.getData().size() < 10) {// 数据不够时，隐藏loadMore
                                    showFooterCount(adapter.getData().size());
                                    adapter.loadMoreEnd();// 禁用loadMore请求
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    ++page;
                                }
                            }
                        }else {
                            ToastUtils.show(context, results.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Clears the adapter's loading state once onNext has handled the page,
                        // including after a non-200 reply.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("Lin2", "onError:" + e.getMessage());
                        // Marks the load-more row as failed. page is not advanced, so a retry asks
                        // for the same page.
                        adapter.loadMoreFail();
                    }
                })
        );
    }

    /**
     * Shows footerView as the list footer with the keyword and the given total. loadFirstPage
     * removes it again when a new result has more pages.
     */
    private void showFooterCount(int count) {
        adapter.setFooterView(footerView);

        goodsNameView.setText(keyword);
        infoView.setText("商品信息");
        numberView.setText(count + "");
    }
}
