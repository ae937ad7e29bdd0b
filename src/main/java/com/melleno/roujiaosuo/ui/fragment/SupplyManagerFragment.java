/*
 * Shows one status-filtered page of the user's purchase listings in a RecyclerView and lets the
 * user page, refresh, view, edit, refresh the time of, take down, put back up or delete each
 * entry. loadFirstPage and loadNextPage share the pageNumber counter and the CaiGouGLAdapter: the
 * first resets the list and the second appends to it, with a short page signalling the end. The
 * per-item actions are RxJava chains that call the main Retrofit service off the main thread, show
 * a blocking progress dialog held in one shared field, and then edit the adapter in place instead
 * of reloading. The edit action round-trips the row position through ReleasePurchaseAty so
 * onActivityResult can drop or reload rows afterwards.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.ui.LazyLoadFragment;
import com.melleno.roujiaosuo.ui.adapter.CaiGouGLAdapter;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.aty.ReleasePurchaseAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lists entries for a single status code taken from the fragment arguments; several actions are
 * allowed only when that code is "3" or "4".
 */
public class SupplyManagerFragment extends LazyLoadFragment {

    /**
     * Status filter sent with every list request and compared against "3" and "4" to decide which
     * row actions run; it must be non-null because it is used with equals without a check.
     */
    private String statusCode;
    private int position;
    private CaiGouGLAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * One-based number of the next page to ask the server for. loadFirstPage resets it to 1, and
     * each full page of 10 moves it forward by one.
     */
    private int pageNumber = 1;
    /**
     * Shared by deleteItem, refreshItemTime, unsaleItem and onsaleItem; each one replaces it when
     * its request starts and dismisses it when the request completes or fails.
     */
    private ProgressDialog progressDialog;

    /**
     * Needs createView to have run first, because loadFirstPage touches the adapter and
     * swipeRefresh as soon as it subscribes.
     */
    @Override
    public void lazyLoad() {
        //加载数据
        loadFirstPage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle is required: without it getArguments returns null and getInt
        // throws; a missing "code" key leaves statusCode null.
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        statusCode = arguments.getString("code");
    }

    /**
     * Reloads the list from page 1 and replaces all adapter data. It is used by lazyLoad, by
     * pull-to-refresh and after an edit that returns to a "3" list.
     */
    private void loadFirstPage() {
        // Reset happens before subscription, so the request built on the io thread reads page 1.
        pageNumber = 1;
        // The empty string only triggers the chain and is never used. flatMap defers building the
        // Retrofit call until subscription, so it runs on the io thread chosen by the first
        // subscribeOn.
        Observable.just("")
                .flatMap(new Func1<Object, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<XinxiGuanLiResult> request(String
                                                                        needQueryKey) {
                        // Arguments are the action name "list", the session token, the page number
                        // as a string and the status filter; the token is read fresh for every
                        // request.
                        return RetrofitClient.getMainService()
                                .getBuyManageList("list", UserSession.getToken(getContext()), "" + pageNumber, statusCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this action run on the main
                        // thread, which is required for touching views. It switches load-more off
                        // so a scroll cannot fire loadNextPage while page 1 is loading. It also
                        // stops the refresh spinner right away rather than when the data arrives.
                        if (adapter.isLoadMoreEnable()) {
                            adapter.setEnableLoadMore(false);
                        }
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((XinxiGuanLiResult) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown and the current list is kept; the message asks the
                        // user to pull down to retry.
                        ToastUtils.show(getContext(), "数据加载失败，请下拉刷新重试");
                    }

                    public void handleResult(XinxiGuanLiResult result) {

                        // Any code other than "200" leaves the list unchanged and shows the server
                        // message.
                        if (result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            // Pages hold 10 items. For example, 10 items set the list, move
                            // pageNumber from 1 to 2 and re-enable load-more. 7 items mark the
                            // end, so the footer shows no more data and pageNumber stays 1.
                            if (result.getData().size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                pageNumber++;
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }

                });
    }

    /**
     * Runs when the adapter asks for more. It requests the current pageNumber, which handleResult
     * in loadFirstPage or here has already moved past the last loaded page, and appends the
     * results.
     */
    private void loadNextPage() {

        Observable.just("")
                .flatMap(new Func1<Object, Observable<XinxiGuanLiResult>>() {
                    @Override
                    public Observable<XinxiGuanLiResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<XinxiGuanLiResult> request(String
                                                                        needQueryKey) {
                        return RetrofitClient.getMainService()
                                .getBuyManageList("list", UserSession.getToken(getContext()), "" + pageNumber, statusCode);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((XinxiGuanLiResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Every finished request clears the adapter's loading state so the next
                        // scroll to the bottom can ask again, unless load-more was switched off in
                        // handleResult.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the footer show the failed state. pageNumber is unchanged, so a
                        // retry asks for the same page.
                        adapter.loadMoreFail();
                    }


                    public void handleResult(XinxiGuanLiResult result) {
                        if (result.getCode().equals("200")) {
                            // An empty page switches load-more off without calling loadMoreEnd, so
                            // nothing is added and pageNumber stays as it is.
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                // For example, on page 3 a response of 4 items is appended, and
                                // the list is then closed with loadMoreEnd plus load-more
                                // disabled. A response of 10 items moves pageNumber to 4 and
                                // leaves load-more on.
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    pageNumber++;
                                }
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }

                    }
                });

    }

    /**
     * Builds a confirm dialog from the shared layout_dialog layout. Only the confirm button calls
     * deleteItem; cancel, back or touching outside (the dialog is cancelable) does nothing.
     */
    private void showDeleteDialog(final String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
        builder.setView(view2);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The buttons are looked up on the inflated view2 rather than through the dialog, so
        // wiring them after show works because the view already exists.
        dialog.show();
        TextView tv_title = (TextView) view2.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView) view2.findViewById(R.id.tv_message);
        tv_message.setText("是否删除当前信息");
        Button btn_cancel = (Button) view2.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Dev2", "点击了取消按钮");
                dialog.dismiss();
            }
        });
        Button btn_sure = (Button) view2.findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Dev2", "点击了确认按钮");
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so the progress dialog from
                // deleteItem is not stacked under it.
                deleteItem(itemId, position);
            }
        });
    }

    /**
     * Same layout and flow as the delete dialog, but confirming calls unsaleItem. It is reached
     * only from a "3" list.
     */
    private void showOffShelfDialog(final String itemId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
        builder.setView(view2);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        TextView tv_title = (TextView) view2.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        TextView tv_message = (TextView) view2.findViewById(R.id.tv_message);
        tv_message.setText("是否下架该信息");
        Button btn_cancel = (Button) view2.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btn_sure = (Button) view2.findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("Dev2", "点击了确认按钮");
                dialog.dismiss();
                unsaleItem(itemId, position);
            }
        });
    }

    /**
     * Deletes one entry on the server. itemId and position are captured when the dialog was
     * opened, and the row at that adapter position is removed only after a "200" reply.
     */
    private void deleteItem(final String itemId, final int position) {

        Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<ReturnResult> request(String
                                                                    needQueryKey) {
                        return RetrofitClient.getMainService()
                                .deleteBuy("delete", UserSession.getToken(getContext()), itemId);

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the later subscribeOn(mainThread). It
                        // is not cancelable, so the user cannot touch the list until onCompleted
                        // or onError dismisses it.
                        progressDialog = ProgressDialog.show(getContext(), "", "数据加载中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ReturnResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        // A successful request closes the dialog here rather than in onNext, after
                        // handleResult has already updated the list.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the dialog and shows no message; the row
                        // stays in place.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    public void handleResult(ReturnResult result) {
                        // The server message is shown whether the call succeeded or not, and the
                        // row is removed only when the code is "200".
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            adapter.remove(position);
                        }
                    }

                });
    }

    /**
     * Asks the server to refresh the entry's time. It is offered only on a "3" list, and on
     * success it updates the displayed time text instead of reloading the list.
     */
    private void refreshItemTime(final String itemId, final int position) {

        Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<ReturnResult> request(String
                                                                    needQueryKey) {
                        return RetrofitClient.getMainService()
                                .refreshBuy("refresh", UserSession.getToken(getContext()), itemId);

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
                    public void onNext(Object o) {
                        handleResult((ReturnResult) o);
                    }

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

                    public void handleResult(ReturnResult result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            // The row's tv_time view is looked up by adapter position and set to
                            // the local current time from FormatUtils, not to a time returned by
                            // the server.
                            TextView tv_time = (TextView) adapter.getViewByPosition(position, R.id.tv_time);
                            tv_time.setText(FormatUtils.getCurrentDateTime());
                        }
                    }

                });
    }

    /**
     * Sends the "unsale" action through cancelBuy for an entry on a "3" list. It is called only
     * after the take-down dialog is confirmed.
     */
    private void unsaleItem(final String itemId, final int position) {

        Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<ReturnResult> request(String
                                                                    needQueryKey) {
                        return RetrofitClient.getMainService()
                                .cancelBuy("unsale", UserSession.getToken(getContext()), itemId);

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getContext(), "", "数据加载中..", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ReturnResult) o);
                    }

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

                    public void handleResult(ReturnResult result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            // On "200" the row leaves this filtered list locally, so no reload is
                            // needed to hide it.
                            adapter.remove(position);
                        }
                    }

                });
    }

    /**
     * Sends the "onsale" action through closeBuy for an entry on a "4" list. Unlike take-down
     * there is no confirm dialog, and the request starts at once.
     */
    private void onsaleItem(final String itemId, final int position) {

        Observable.just("")
                .flatMap(new Func1<Object, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(Object o) {
                        return request((String) o);
                    }

                    public Observable<ReturnResult> request(String
                                                                    needQueryKey) {
                        // The same token and itemid pattern as the other actions; only the action
                        // name and service method differ.
                        return RetrofitClient.getMainService()
                                .closeBuy("onsale", UserSession.getToken(getContext()), itemId);

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getContext(), "", "数据加载中..", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ReturnResult) o);
                    }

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

                    public void handleResult(ReturnResult result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            // As with take-down, a "200" reply removes the row from this status
                            // list without reloading.
                            adapter.remove(position);
                        }
                    }

                });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the pull-to-refresh list. The adapter is created here and every loader uses it,
        // so no loading may start before this method returns.
        View view = inflater.inflate(R.layout.fmt_supply_manager, null);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        // Pull-to-refresh calls loadFirstPage, whose doOnSubscribe stops the spinner right away.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no data; loadFirstPage fills it through setNewData.
        adapter = new CaiGouGLAdapter(R.layout.item_caigou_xinxi, null);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The listener is bound to this RecyclerView so the adapter can tell when the last row is
        // reached. loadFirstPage turns this on only after a full first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the detail screen is allowed only on a "3" list; on any other status a
                // toast tells the user that only published entries can be viewed.
                if (statusCode.equals("3")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PurchaseDetailAty.class);
                    intent.putExtra("itemid", (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid());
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
                    case R.id.tv_xiugai:
                        // Opens the edit screen with isXiuGai, the row position and the itemid.
                        // Request code 1001 and the position extra must match what
                        // onActivityResult reads back.
                        Intent intent = new Intent(getContext(), ReleasePurchaseAty.class);
                        intent.putExtra("isXiuGai", true);
                        intent.putExtra("position", position);
                        String itemid = (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid();
                        intent.putExtra("itemid", itemid);
                        startActivityForResult(intent, 1001);
                        break;
                    case R.id.tv_shuaxin:
                        // On other statuses a tap on the refresh control does nothing.
                        if (statusCode.equals("3")) {
                            String itemid1 = (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid();
                            refreshItemTime(itemid1, position);
                        }
                        break;
                    case R.id.tv_xiajia:
                        // The same control means take-down (with a dialog) on "3" and put back up
                        // (no dialog) on "4"; on any other status it does nothing.
                        if (statusCode.equals("3")) {
                            String itemid2 = (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid();
                            showOffShelfDialog(itemid2, position);
                        } else if (statusCode.equals("4")) {
                            String itemid2 = (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid();
                            onsaleItem(itemid2, position);
                        }
                        break;
                    case R.id.iv_del:
                        // Delete is offered on every status, always through the confirm dialog.
                        String itemid3 = (((CaiGouGLAdapter) adapter).getData().get(position)).getItemid();
                        showDeleteDialog(itemid3, position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the edit screen opened with code 1001; other
        // results are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Log.v("Dev2", "修改接收到了反馈");
            // Outside a "3" list, a returned Intent removes the edited row at its "position" extra
            // (0 if the extra is missing). On a "3" list, or when no Intent is returned, the whole
            // list is reloaded from page 1 instead.
            if (data != null && !statusCode.equals("3")) {
                int position = data.getIntExtra("position", 0);
                adapter.remove(position);
            } else {
                loadFirstPage();
            }
        }
    }

}
