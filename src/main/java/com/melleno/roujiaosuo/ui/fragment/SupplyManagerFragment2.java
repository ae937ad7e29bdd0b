/*
 * Shows one status group of the user's supply posts in a paged list. Which group is chosen by the
 * "code" argument, which is sent with every list request and also decides which row actions are
 * allowed. lazyLoad calls loadData to fetch page one, and scrolling then calls loadMoreData to
 * append further pages; both share pageNum. The row buttons start delete, time-refresh, edit and
 * sale-state requests. Each request is built on the io thread and handled on the main thread, and
 * they share the progressDialog field. A successful delete or sale-state change removes the row
 * and reloads from page one once more than one page has been fetched.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.LazyLoadFragment;
import com.melleno.roujiaosuo.ui.adapter.GongYingGLAdapter;
import com.melleno.roujiaosuo.ui.aty.ReleaseSupplyAty;
import com.melleno.roujiaosuo.ui.aty.SupplyDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SupplyManagerFragment2 extends LazyLoadFragment {
    private int position;
    /**
     * Status filter passed to getSellManageList. "3" lets rows open their detail page and asks for
     * confirmation before taking an item off sale. "4" makes the tv_xiajia button put the item
     * back on sale directly.
     */
    private String code;
    private GongYingGLAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared by deleteItem, refreshItem and changeSaleState: each creates a new dialog in
     * doOnSubscribe and dismisses it in onCompleted or onError.
     */
    private ProgressDialog progressDialog;
    /**
     * Next page to request. loadData resets it to 1 and moves it to 2 only after a full page of
     * 10; each later full page adds one more. Delete and sale-state success check it to decide
     * whether to reload.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//必须放在前面
        Bundle bundle = this.getArguments();
        position = bundle.getInt("position");
        code = bundle.getString("code");
        Log.v("Mora2", "position:" + position);
        Log.v("Mora2", "code:" + code);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_supply_manager, null);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.v("Mora2", "swipeRefreshLayout.onRefresh");
                // The spinner is stopped at once rather than when loading ends, so the only sign
                // of progress is the list being replaced by setNewData.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);//关闭刷新
                    loadData();
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        //线性布局，设置recyclerView的布局样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Created with null data; the first setNewData in loadData supplies the rows.
        adapter = new GongYingGLAdapter(R.layout.item_gongying_xinxi, null);

        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Bound to recyclerView, so reaching the end of the list calls loadMoreData, but only
        // while load more is enabled; loadData and the load-more handler switch it on and off.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the published list ("3") opens the detail screen; any other status shows a
                // toast instead.
                if (code.equals("3")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), SupplyDetailAty.class);
                    // SupplyManagerFragment2.this.adapter is the fragment's typed
                    // GongYingGLAdapter; the callback's own adapter parameter shadows that name.
                    intent.putExtra("itemid", SupplyManagerFragment2.this.adapter.getData().get(position).getItemid());
                    startActivity(intent);
                } else {
                    ToastUtils.show(getContext(), "只有已发布的信息才能浏览");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Deleting asks first; the row index goes along so the row can be removed
                        // once the server accepts.
                        confirmDelete(SupplyManagerFragment2.this.adapter.getData().get(position).getItemid(), position);
                        break;
                    case R.id.tv_shuaxin:
                        // Updates the item's time on the server without confirmation and then
                        // rewrites only that row's time text.
                        refreshItem(SupplyManagerFragment2.this.adapter.getData().get(position).getItemid(), position);
                        break;
                    case R.id.tv_xiugai:
                        // Editing is allowed only after PopupHelper.checkVerified passes. The row
                        // index is put in the intent so onActivityResult can remove the same row
                        // afterwards.
                        if (PopupHelper.checkVerified(getContext(), true)) {
                            Intent intent = new Intent(getContext(), ReleaseSupplyAty.class);
                            intent.putExtra("isXiuGai", true);
                            intent.putExtra("position", position);
                            intent.putExtra("itemid", SupplyManagerFragment2.this.adapter.getData().get(position).getItemid());
                            // Request code 1001 is matched in onActivityResult.
                            startActivityForResult(intent, 1001);
                        }
                        break;
                    case R.id.tv_xiajia:
                        // The same button acts by list: under "4" it puts the item back on sale
                        // with no dialog, under "3" it confirms and then takes it off sale, and
                        // under any other code it does nothing.
                        if (code.equals("4")) {
                            changeSaleState(SupplyManagerFragment2.this.adapter.getData().get(position).getItemid(), position, false);
                        } else if (code.equals("3")) {
                            confirmOffShelf(SupplyManagerFragment2.this.adapter.getData().get(position).getItemid(), position);
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * 加载数据
     */
    private void loadData() {
        Log.v("Mora2", "获取数据");
        pageNum = 1;
        // Load more is switched off first so a scroll during the reload cannot start loadMoreData
        // while pageNum is being reset.
        if (adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(false);
        }

        // Wrapping the call in just("").flatMap delays building the Retrofit request until
        // subscription on the io thread, so it reads pageNum and the token at that moment.
        Observable.just("")
                .flatMap(new Func1<String, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(String s) {
                        return request(s);
                    }

                    public Observable<XinxiGuanLiResult> request(String s) {
                        return RetrofitClient.getMainService()
                                .getSellManageList("list", UserSession.getToken(getContext()), "" + pageNum, code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(getContext(), "加载失败，请下拉刷新重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((XinxiGuanLiResult) o);
                    }

                    public void handleResult(XinxiGuanLiResult result) {
                        // Only code "200" counts as success; otherwise the server message is shown
                        // and the current rows stay as they are.
                        if (result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            if (result.getData().size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                pageNum++;
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        Observable.just("")
                .flatMap(new Func1<String, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(String s) {
                        return request(s);
                    }

                    public Observable<XinxiGuanLiResult> request(String s) {
                        return RetrofitClient.getMainService()
                                .getSellManageList("list", UserSession.getToken(getContext()), "" + pageNum, code);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the page and takes the footer out of its
                        // loading state.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the footer's failure state; pageNum is not changed, so a retry
                        // requests the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoadMore((XinxiGuanLiResult) o);
                    }

                    public void handleLoadMore(XinxiGuanLiResult result) {
                        if (result.getCode().equals("200")) {
                            // An empty page turns load more off without appending anything or
                            // calling loadMoreEnd.
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    // pageNum advances only after a full page, so a short page
                                    // never causes a request past the last data.
                                    pageNum++;
                                }
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * Uses the shared dialog layout. The dialog is shown before its views are looked up in the
     * inflated view; confirming closes it and then calls deleteItem with the same id and row.
     */
    private void confirmDelete(final String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("提示");

        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("是否删除当前信息");

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("Mora2", "点击了取消按钮");
                dialog.dismiss();
            }
        });

        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setText("确定");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("Mora2", "点击了确认按钮");
                dialog.dismiss();
                deleteItem(itemId, position);
            }
        });
    }

    /**
     * Same dialog layout as confirmDelete. On confirm, the id is read again from the adapter at
     * position and passed on with unsale set to true.
     */
    private void confirmOffShelf(String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("提示");

        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("是否下架该信息");

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setText("确定");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                changeSaleState(adapter.getData().get(position).getItemid(), position, true);
            }
        });
    }

    /**
     * Deletes the item on the server and, on success, removes its row.
     */
    private void deleteItem(final String itemId, final int position) {
        Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(String s) {
                        return request(s);
                    }

                    public Observable<ReturnResult> request(String s) {
                        return RetrofitClient.getMainService()
                                .deleteSell("delete", UserSession.getToken(getContext()), itemId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getContext(), "", "正在删除...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onCompleted() {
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

                    @Override
                    public void onNext(Object o) {
                        handleDeleteResult((ReturnResult) o);
                    }

                    // The server message is shown whether or not the delete succeeded. On "200"
                    // the row is removed, and if more than one page was loaded the list is rebuilt
                    // from page one, which also resets pageNum.
                    public void handleDeleteResult(ReturnResult result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            adapter.remove(position);
                            if (pageNum > 1) {
                                loadData();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the "refresh" action for one item and, on success, writes the current time into that
     * row's tv_time view without reloading the list.
     */
    private void refreshItem(final String itemId, final int position) {
        Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        return request(s);
                    }

                    public Observable<ReturnResult2> request(String s) {
                        return RetrofitClient.getMainService()
                                .cancelSell("refresh", UserSession.getToken(getContext()), itemId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getContext(), "", "正在刷新...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("Mora2", "刷新错误：" + e.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleRefreshResult((ReturnResult2) o);
                    }

                    public void handleRefreshResult(ReturnResult2 result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            // Only the visible row's text is changed; the adapter's data object is
                            // not updated, so a later reload shows whatever time the server
                            // returns.
                            TextView tvTime = (TextView) adapter.getViewByPosition(position, R.id.tv_time);
                            tvTime.setText(FormatUtils.getCurrentDateTime());
                        }
                    }
                });
    }

    /**
     * 修改销售状态
     *
     * @param itemId 该条目id
     * @param unsale 是否下架
     */
    private void changeSaleState(final String itemId, final int position, final boolean unsale) {
        Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(String s) {
                        return request(s);
                    }

                    public Observable<ReturnResult> request(String s) {
                        if (unsale) {
                            return RetrofitClient.getMainService()
                                    .closeSell("unsale", UserSession.getToken(getContext()), itemId);
                        } else {
                            return RetrofitClient.getMainService()
                                    .closeSell("onsale", UserSession.getToken(getContext()), itemId);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getContext(), "", "数据加载中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onCompleted() {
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

                    @Override
                    public void onNext(Object o) {
                        handleSaleResult((ReturnResult) o);
                    }

                    public void handleSaleResult(ReturnResult result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            adapter.remove(position);
                            // As after a delete, a list that has gone past page one is reloaded
                            // from the start.
                            if (pageNum > 1) {
                                loadData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only edit results (1001) that returned RESULT_OK are handled; a cancelled edit leaves
        // the list unchanged.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Log.v("Mora2", "接收到了反馈");
            // Outside the published list, an edit result with data removes the edited row at the
            // returned index, defaulting to 0. In the published list, or when no data comes back,
            // page one is reloaded instead.
            if (data != null && !code.equals("3")) {//修改成功、且当前不是已发布，修改的条目需要从列表中移除
                int position = data.getIntExtra("position", 0);
                adapter.remove(position);
            } else {//刷新，重新加载第一页的数据
                loadData();
            }
        }
    }

    @Override
    public void lazyLoad() {
        loadData();
    }
}
