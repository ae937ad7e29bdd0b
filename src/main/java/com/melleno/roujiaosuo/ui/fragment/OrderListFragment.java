/*
 * Shows one tab of the signed-in user's order list, filtered by the `code` argument, in a
 * swipe-to-refresh list that pages in batches of 10. Data flows from the trade-list request
 * through `loadFirstPage` or `loadNextPage` into `DingDanAdapter`, and `pageIndex` is the shared
 * cursor that both methods read and advance. Row buttons act by order status: they open a cancel
 * or confirm-receipt dialog, whose request removes the row when the server answers "200", or they
 * start the payment screen. `refreshAfterPayment` lets the host reload from page 1.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.DingDanResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.adapter.DingDanAdapter;
import com.melleno.roujiaosuo.ui.aty.OrderDetailAty;
import com.melleno.roujiaosuo.ui.aty.OrderPayAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderListFragment extends BaseFragment {

    /**
     * The pull gesture only restarts paging through `loadFirstPage`, and the spinner is cleared
     * there at once rather than when the response arrives.
     */
    private SwipeRefreshLayout refreshLayout;
    private DingDanAdapter adapter;
    /**
     * Holds the next page number to request, starting at 1. It is advanced only after a full page
     * of 10 arrives, so a short or failed page is asked for again.
     */
    private int pageIndex = 1;
    private ProgressDialog progressDialog;
    /**
     * List filter from the fragment arguments, sent with every trade-list request.
     */
    private String code;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before `super.onCreate` so the base class has it when that call
        // runs. The `findView` lookups below all come after it.
        setLayoutId(R.layout.fmt_dingdan);
        super.onCreate(savedInstanceState);

        // `getArguments()` must be non-null and carry "position" and "code", or the reads below
        // fail.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        code = bundle.getString("code");

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter starts with no data and is filled by `setNewData` when the first page loads.
        adapter = new DingDanAdapter(R.layout.item_dingdan, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls `loadNextPage` when the list scrolls to its end, but only while
        // load-more is enabled. `loadFirstPage` turns it off until a full first page arrives.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), OrderDetailAty.class);
                intent.putExtra("itemid", ((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });

        // Only `btn1` and `btn2` are handled, and each acts only for specific status strings.
        // Other statuses leave the click doing nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn1) {
                    String status = ((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position)).getStatus();
                    // Status "0" or "1" allows cancelling, through a confirmation dialog that
                    // carries the item id and row index.
                    if (status.equals("0") || status.equals("1")) {//取消订单
                        showCancelOrderDialog(((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position)).getItemid(), position);
                    }
                } else if (view.getId() == R.id.btn2) {
                    String status = ((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position)).getStatus();
                    if (status.equals("1")) {//立即支付
                        Log.v("Dev2", "立即支付");
                        DingDanResult.Data data = ((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position));
                        Intent intent = new Intent(getContext(), OrderPayAty.class);
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("tradeNum", data.getOrderNo());
                        // The quantity label joins a prefix, the number and the unit with no
                        // space; for example, number 5 and unit "kg" give the prefix followed by
                        // "5kg".
                        intent.putExtra("number", "数量：" + data.getNumber() + data.getUnit());
                        intent.putExtra("money", data.getMoney());
                        intent.putExtra("itemid", data.getItemid());
                        intent.putExtra("time", data.getAddtime());
                        // The deposit flag is added only for deposit orders, so the payment screen
                        // sees no "dingjin" extra otherwise.
                        if (data.isDingJin()) {
                            Log.v("Dev2", "支付定金");
                            intent.putExtra("dingjin", true);
                        }
                        // Started through the host activity, so the result for request 1001 goes
                        // to that activity's `onActivityResult`, not to this fragment.
                        getActivity().startActivityForResult(intent, 1001);
                    } else if (status.equals("11")) {//支付尾款
                        Log.v("Dev2", "支付尾款");
                        DingDanResult.Data data = ((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position));
                        Intent intent = new Intent(getContext(), OrderPayAty.class);
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("tradeNum", data.getOrderNo());
                        intent.putExtra("number", "数量：" + data.getNumber() + data.getUnit());
                        // Unlike status "1", this pays the remaining amount from `getRetainstr`
                        // and marks the intent with "rest".
                        intent.putExtra("money", data.getRetainstr());
                        intent.putExtra("itemid", data.getItemid());
                        intent.putExtra("rest", true);
                        intent.putExtra("time", data.getAddtime());
                        getActivity().startActivityForResult(intent, 1001);
                    } else if (status.equals("3")) {//确认收货
                        showConfirmGetGoodsDialog(((DingDanResult.Data) OrderListFragment.this.adapter.getData().get(position)).getItemid(), position);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }

    /**
     * Restarts paging from page 1 and replaces the whole list, as used by pull-to-refresh,
     * creation and `refreshAfterPayment`.
     */
    private void loadFirstPage() {
        pageIndex = 1;
        // Load-more is disabled while page 1 is reloading so a scroll to the end can't start
        // `loadNextPage` against the reset `pageIndex`.
        adapter.setEnableLoadMore(false);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // `just("")` followed by `flatMap` defers building the request until subscription on the
        // io thread, so `pageIndex` and the token are read at that moment.
        addSubscription(Observable
                .just("")
                .flatMap(new Func1<String, Observable<DingDanResult>>() {
                    @Override
                    public Observable<DingDanResult> call(String o) {
                        return RetrofitClient.getMainService().getTradeList("order", UserSession.getToken(getContext()), code, "" + pageIndex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DingDanResult>() {
                    @Override
                    public DingDanResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<DingDanResult>(getContext()) {
                    @Override
                    public void onNext(DingDanResult o) {
                        handleOrders(o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    void handleOrders(DingDanResult result) {
                        if (result == null) {
                            ToastUtils.show(getContext(), "加载失败，请重新加载");
                        } else if (result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            // A page shorter than 10 means there is nothing further. For example,
                            // 7 orders end paging at once, while 10 orders move `pageIndex` to 2
                            // and re-enable load-more.
                            if (result.getData().size() < 10)
                                adapter.loadMoreEnd();
                            else {
                                pageIndex++;
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                })
        );
    }

    /**
     * Appends the page at `pageIndex` to the list and is driven by the adapter's load-more
     * callback.
     */
    private void loadNextPage() {
        addSubscription(Observable
                .just("")
                .flatMap(new Func1<String, Observable<DingDanResult>>() {
                    @Override
                    public Observable<DingDanResult> call(String o) {
                        return RetrofitClient.getMainService().getTradeList("order", UserSession.getToken(getContext()), code, "" + pageIndex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DingDanResult>() {
                    @Override
                    public DingDanResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<DingDanResult>(getContext()) {
                    @Override
                    public void onNext(DingDanResult o) {
                        handleOrders(o);
                    }

                    @Override
                    public void onCompleted() {
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                    }

                    void handleOrders(DingDanResult result) {
                        if (result == null) {
                            OrderListFragment.this.showMessage("加载失败，请重新加载");
                        } else if (result.getCode().equals("200")) {
                            // An empty page turns load-more off without adding rows and leaves
                            // `pageIndex` unchanged.
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                // Example: after page 2 fills with 10 rows, `pageIndex` becomes 3.
                                // If page 3 then returns 4 rows, they are appended and load-more
                                // is ended and disabled.
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else
                                    pageIndex++;
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                })
        );
    }

    //取消订单
    private void cancelOrder(final String itemId, final int position) {
        // Sends a "close" step for the item, then removes the row at the captured index when the
        // response code is "200".
        Observable
                .just("")
                .flatMap(new Func1<String, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(String o) {
                        return RetrofitClient
                                .getMainService()
                                .updateTradeStep("update", UserSession.getToken(getContext()), "close", itemId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog cannot be dismissed by the user and is closed only in
                        // `onCompleted` or `onError` below.
                        progressDialog = ProgressDialog.show(getContext(), "", "正在取消...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult>(getContext()) {
                    @Override
                    public void onNext(ReturnResult o) {
                        handleCancel(o);
                    }

                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }

                    void handleCancel(ReturnResult result) {
                        // The server message is toasted whether or not the cancel succeeded.
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            adapter.remove(position);
                        }
                    }
                });
    }

    /*
     * 买家确认收货
     */
    public void confirmReceive(String itemId, final int position) {
        // Calls the service directly, with no deferring wrapper and no progress dialog. The
        // `confirmTrade` observable is created on the calling thread and only subscribed on io.
        RetrofitClient
                .getMainService()
                .confirmTrade("update", "receive_goods", itemId, UserSession.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult2>(getContext()) {
                    @Override
                    public void onNext(ReturnResult2 o) {
                        handleReceive(o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    void handleReceive(ReturnResult2 result) {
                        // On code "200" the confirmed order leaves this list. `position` is the
                        // row index captured when the button was clicked.
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            adapter.remove(position);
                        }
                    }
                });
    }

    /*
     * 确认收货
     */
    private void showConfirmGetGoodsDialog(final String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The view is inflated before the dialog is built, so its buttons can be looked up and
        // wired after `show()`.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure_get_goods, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the receive request starts. The request runs
                // without waiting on the dialog.
                dialog.dismiss();
                confirmReceive(itemId, position);
            }
        });
    }

    //取消订单
    private void showCancelOrderDialog(final String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Reuses a generic dialog layout and fills in the title, message and button texts in code.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("您确定要取消订单吗");

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes on the row index captured at click time, which `cancelOrder` uses to
                // remove the row on success.
                cancelOrder(itemId, position);
            }
        });
    }

    /**
     * Public entry used to reload this list from page 1 after a payment, so updated order statuses
     * replace the old rows.
     */
    public void refreshAfterPayment() {
        Log.v("Dev2", "刷新立即付款" + code);
        loadFirstPage();

    }
}
