/*
 * Lists system messages with pull-to-refresh and paged load-more, getting data through
 * MessagePresenter via the MessageListView callbacks. Each loadMessages call asks for page;
 * showMessages moves page forward only after a full page of 10, so page always points at the next
 * page to request. Tapping an item hides its unread dot and opens MsgDetailAty with the item's
 * itemid. finish fires a "clearcircle" request whose response is ignored, and onDestroy detaches
 * and unsubscribes the presenter.
 */
package com.melleno.roujiaosuo.ui.aty;

import okhttp3.ResponseBody;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.MsgResult;
import com.melleno.roujiaosuo.presenter.MessagePresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.MessageListView;
import com.melleno.roujiaosuo.ui.adapter.MessageAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgAty extends BaseActivity implements MessageListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    MessagePresenter presenter;
    /**
     * The next page to request; a refresh resets it to 1.
     */
    private int page = 1;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_msg);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "系统消息");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped straight away, so there is no indicator while the reload
                // runs.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Load-more is turned off during a refresh so it cannot request a stale page;
                // showMessages turns it back on after a full first page.
                adapter.setEnableLoadMore(false);
                page = 1;
                presenter.loadMessages(getActivityContext(), page);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new MessageAdapter(R.layout.item_msg, null);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This requests the current page, which showMessages has already advanced past the
                // last page it received.
                presenter.loadMessages(getActivityContext(), page);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the on-screen dot is hidden; the item's isread value is not changed here.
                if (((MsgResult.Data) adapter.getData().get(position)).getIsread().equals("0")) {
                    adapter.getViewByPosition(position, R.id.iv_dian).setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivityContext(), MsgDetailAty.class);
                intent.putExtra("itemid", ((MsgResult.Data) adapter.getData().get(position)).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        presenter = new MessagePresenter();
        presenter.attachView(this);
        presenter.loadMessages(getActivityContext(), page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on each finish, including back navigation, after super.finish has started closing
        // the screen.
        clearCircleMessages();
    }

    private void clearCircleMessages() {
        // The request sends the session token and action "clearcircle".
        Map<String, String> map = new ArrayMap<>();
        map.put("token", UserSession.getToken(getActivityContext()));
        map.put("action", "clearcircle");
        RetrofitClient.getMainService().getMessageByParams(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody call(Throwable throwable) {
                        return fallback(throwable);
                    }

                    public ResponseBody fallback(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody body) {
                handleResult(body);
            }

            public void handleResult(ResponseBody body) {

            }
        });
    }

    @Override
    public void showMessages(List<MsgResult.Data> data) {
        // First page: fewer than 10 items ends paging. With exactly 10, page becomes 2 and
        // load-more is enabled.
        if (page == 1) {
            adapter.setNewData(data);
            if (data.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                page++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // Later pages: an empty page just disables load-more. A short page is appended and
            // ends paging, and a full page is appended and page goes up by one, for example from 2
            // to 3.
            if (data.size() == 0) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.addData(data);
                if (data.size() < 10) {
                    adapter.loadMoreEnd();
                    adapter.setEnableLoadMore(false);
                } else {
                    page++;
                    adapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // On the first page an empty result changes nothing; on later pages the footer shows the
        // failed state so the user can retry.
        if (page > 1) {
            adapter.loadMoreFail();
        }
    }
}
