/*
 * Shows a paged list of purchase favorites, fetched with the user's token and a code taken from
 * the fragment arguments, with pull-to-refresh, scroll-to-load-more, tap-to-open details and a
 * delete mode for removing several items at once. onCreate wires the views and listeners, then
 * calls loadFirstPage. loadMore continues from the shared page counter, which moves forward only
 * after a page returns 10 or more rows. In delete mode, taps on the select icon keep the item
 * flags and selectedCount in step; the delete button opens a confirm dialog, and deleteSelected
 * sends the selected ids. After a successful delete or a pull refresh, the list reloads from page
 * one and the hosting activity, cast to CollectAty, has its editing state reset.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.adapter.ShouCang3Adapter;
import com.melleno.roujiaosuo.ui.aty.CollectAty;
import com.melleno.roujiaosuo.ui.aty.PurchaseDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 采购收藏Fragment
 */
public class CollectFragment3 extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private ShouCang3Adapter collectAdapter;
    /**
     * Next page number to request. It starts at 1, is reset only by loadFirstPage, and is raised
     * only after a response with at least 10 rows.
     */
    private int page = 1;

    /**
     * Read from the arguments; here it is only logged.
     */
    private int position;
    /**
     * Sent with every list request along with the token and page.
     */
    private String code;
    private LinearLayout bottomLayout;
    private TextView infoText;
    private Button deleteButton;
    /**
     * Number of items whose select flag is set. It is kept in step by taps on the select icon and
     * reset only by showDeleteMode, not by hideDeleteMode or a reload.
     */
    private int selectedCount = 0;
    /**
     * Created when a delete request is subscribed, and dismissed when that request completes or
     * fails.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_shoucang);
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle; with none, the getInt call
        // throws. A missing "position" key reads as 0 and a missing "code" key reads as null.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        code = bundle.getString("code");
        Log.v("Lin2", "position:" + position);
        Log.v("Lin2", "code:" + code);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        //设置进度条的颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull refresh leaves delete mode, reloads page one and resets the host's
                // purchase button, which is the same sequence used after a successful delete.
                hideDeleteMode();

                loadFirstPage();
                CollectAty activity = (CollectAty) getActivity();
                activity.setPurchaseEditing(true);
                activity.setPurchaseButtonText("删除");
            }
        });

        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);
        infoText = (TextView) findView(R.id.tv_info);
        deleteButton = (Button) findView(R.id.btn_del);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });


        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        collectAdapter = new ShouCang3Adapter(R.layout.item_goods_5, null);
        collectAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires only while it is enabled on the adapter; loadFirstPage turns it off
        // during a reload and turns it back on only after receiving a full page.
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情
                if (collectAdapter.getData().get(position).getStatus().equals("3")) {
                    Intent intent = new Intent(getContext(), PurchaseDetailAty.class);
                    intent.putExtra("itemid", collectAdapter.getData().get(position).getItemid());
                    startActivity(intent);
                } else {
                    ToastUtils.show(getContext(), "该采购信息已经下架或删除");
                }
            }
        });
        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the select icon toggles selection. The icon and the counter text are
                // updated in place without rebinding, so the select flag on each data item is what
                // deleteSelected later reads. Example: two taps on one item move the count from 0
                // to 1 and back to 0.
                if (view.getId() == R.id.iv_select) {
                    if (collectAdapter.getData().get(position).isSelect()) {
                        collectAdapter.getData().get(position).setSelect(false);
                        ((ImageView) view).setImageResource(R.drawable.yuan);
                        selectedCount = selectedCount - 1;
                        infoText.setText("共选择" + selectedCount + "信息");
                    } else {
                        collectAdapter.getData().get(position).setSelect(true);
                        ((ImageView) view).setImageResource(R.drawable.duihao2);
                        selectedCount = selectedCount + 1;
                        infoText.setText("共选择" + selectedCount + "信息");
                    }
                }
            }
        });
        recyclerView.setAdapter(collectAdapter);

        loadFirstPage();
    }

    /**
     * Restarts paging at page 1 and replaces the whole list with the response.
     */
    private void loadFirstPage() {
        page = 1;

        // The emitted value only triggers the flatMap, and fetchCollectList ignores it. The page
        // is read when the request is built, so the reset above is already in effect.
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(String s) {
                        return fetchCollectList(s);
                    }

                    public Observable<CollectResult> fetchCollectList(String s) {
                        return RetrofitClient.getMainService().getCollects(
                                UserSession.getToken(getContext()),
                                code, "" + page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In RxJava 1, a doOnSubscribe action runs on the scheduler of the nearest
                        // subscribeOn after it. The second subscribeOn therefore keeps these UI
                        // calls on the main thread, while the first one keeps the network call on
                        // the io scheduler. The refresh spinner stops as soon as the request
                        // starts, not when the data arrives.
                        if (collectAdapter.isLoadMoreEnable()) {
                            collectAdapter.setEnableLoadMore(false);
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object t) {
                        handleResult((CollectResult) t);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the list stays as it was and load-more stays
                        // disabled.
                        Log.v("Lin2", String.valueOf(e.getMessage()));
                    }

                    public void handleResult(CollectResult result) {
                        if (result.getCode().equals("200")) {
                            collectAdapter.setNewData(result.getData());
                            // Pages are taken to hold 10 rows. Example: 7 rows means there are no
                            // further pages, so loading ends; 10 rows moves page to 2 and enables
                            // load-more.
                            if (result.getData().size() < 10) {
                                //第一页就少于10条
                                collectAdapter.loadMoreEnd();
                            } else {
                                //加载更多时要用到这个变量
                                page = page + 1;
                                collectAdapter.setEnableLoadMore(true);
                            }

                        } else {
                            // For a non-200 code, the server message is shown and the list is left
                            // unchanged.
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                }));

    }

    /**
     * Requests the current page without resetting it. There is no doOnSubscribe here, so the
     * request runs on the io scheduler and the results are delivered on the main thread.
     */
    private void loadMore() {
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<CollectResult>>() {
                    @Override
                    public Observable<CollectResult> call(String s) {
                        return fetchCollectList(s);
                    }

                    public Observable<CollectResult> fetchCollectList(String s) {
                        return RetrofitClient.getMainService().getCollects(
                                UserSession.getToken(getContext()),
                                code, "" + page);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object t) {
                        handleResult((CollectResult) t);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled a successful response, and clears the
                        // footer's loading state.
                        collectAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the retry footer. Because page was not advanced, a retry asks for
                        // the same page again.
                        collectAdapter.loadMoreFail();
                        Log.v("Lin2", String.valueOf(e.getMessage()));
                    }

                    public void handleResult(CollectResult result) {
                        if (result.getCode().equals("200")) {
                            // An empty page disables load-more without adding anything. A short
                            // page is appended and then ends loading. Example: page 3 returns 4
                            // rows; they are appended, loading ends, and page stays 3.
                            if (result.getData().size() == 0) {
                                collectAdapter.setEnableLoadMore(false);
                            } else {
                                collectAdapter.addData(result.getData());
                                if (result.getData().size() < 10) {
                                    //如果小于每页条数，则加载结束
                                    collectAdapter.loadMoreEnd();
                                    collectAdapter.setEnableLoadMore(false);
                                } else {
                                    page = page + 1;
                                }
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                }));

    }

    /**
     * Clears every previous selection and the counter first, so a new delete session always starts
     * at zero. It then sets the delete flag on every item and rebinds all rows.
     */
    public void showDeleteMode() {
        bottomLayout.setVisibility(View.VISIBLE);

        //先将原来选择的所有的清空
        selectedCount = 0;
        infoText.setText("共选择" + selectedCount + "信息");
        for (int i = 0; i < collectAdapter.getData().size(); i++) {
            collectAdapter.getData().get(i).setSelect(false);
        }

        for (int i = 0; i < collectAdapter.getData().size(); i++) {
            collectAdapter.getData().get(i).setDel(true);
        }
        collectAdapter.notifyDataSetChanged();
    }


    /**
     * Clears only the delete flags and hides the bar. The select flags and selectedCount stay as
     * they are until the next showDeleteMode.
     */
    public void hideDeleteMode() {
        bottomLayout.setVisibility(View.GONE);
        for (int i = 0; i < collectAdapter.getData().size(); i++) {
            collectAdapter.getData().get(i).setDel(false);
        }
        collectAdapter.notifyDataSetChanged();
    }

    private void showDeleteConfirm() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        //得到自定义视图
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog, null);
        //设置自定义视图
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        // The views are looked up in the inflated custom layout, which the dialog displays.
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextView messageTextView = view.findViewById(R.id.tv_message);

        titleTextView.setText("提示");
        messageTextView.setText("是否删除该收藏");

        //取消、确定按钮
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is used inside the listeners, so it must stay effectively final.
                dialog.dismiss();
            }
        });
        Button okButton = (Button) view.findViewById(R.id.btn_sure);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                dialog.dismiss();

                // The selection is checked only after the user confirms, so an empty selection
                // gives a toast and no request is sent.
                if (selectedCount == 0) {
                    ToastUtils.show(getContext(), "请选择要删除的信息");
                } else {
                    deleteSelected();
                }
            }
        });

    }

    private void deleteSelected() {

        // Collects the fromid of each selected item. The ids are joined by FormatUtils.joinList
        // and sent in one request, together with the action "delete" and the token.
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < collectAdapter.getData().size(); i++) {
            if (collectAdapter.getData().get(i).isSelect()) {
                selectedIds.add(collectAdapter.getData().get(i).getFromid());
            }
        }
        Log.v("Lin2", "批量删除:" + FormatUtils.joinList(selectedIds));

        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        return requestDelete(s);
                    }

                    public Observable<ReturnResult2> requestDelete(String s) {

                        return RetrofitClient.getMainService()
                                .removeFavorite("delete",
                                        FormatUtils.joinList(selectedIds),
                                        UserSession.getToken(getContext()));

                    }
                })

                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog is not cancelable. It is created on the main thread because
                        // of the following subscribeOn, just as the UI calls in loadFirstPage are.
                        progressDialog = ProgressDialog.show(
                                getContext(), "", "正在删除", false, false);

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber(getContext()) {
                    @Override
                    public void onNext(Object t) {
                        handleDeleteResult((ReturnResult2) t);
                    }

                    @Override
                    public void onCompleted() {
                        // By this point the dialog has been created in doOnSubscribe, so this
                        // check only guards against dismissing it twice.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed delete only closes the dialog; no message is shown and the
                        // selection is kept.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    public void handleDeleteResult(ReturnResult2 returnResult) {
                        // The server message is shown whatever the result code.
                        ToastUtils.show(getContext(), returnResult.getMsg());
                        if (returnResult.getCode().equals("200")) {
                            // On success, the fragment leaves delete mode and reloads page one, so
                            // deleted rows disappear. The host's button is then reset, just as a
                            // pull refresh does.
                            hideDeleteMode();
                            loadFirstPage();

                            CollectAty activity = (CollectAty) getActivity();
                            activity.setPurchaseEditing(true);
                            activity.setPurchaseButtonText("删除");

                        }

                    }
                })


        );

    }


}
