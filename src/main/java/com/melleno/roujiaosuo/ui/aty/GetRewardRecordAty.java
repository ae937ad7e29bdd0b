/*
 * Shows the user's reward claim records as a paged list fetched through RecordPresenter, with pull
 * to refresh and load more at the bottom. The presenter answers through showRecord and showEmpty,
 * which fill the adapter and advance page using the same 10-row page rule as the address list. The
 * presenter is attached in onCreate, and in onDestroy it is unsubscribed and detached.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.RecordPresenter;
import com.melleno.roujiaosuo.ui.view.RecordView;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.data.entity.RecordResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.GetRewardAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;

public class GetRewardRecordAty extends BaseActivity implements RecordView {
    /**
     * Next page to request; reset to 1 on refresh and raised only after a full page of 10 rows.
     */
    private int page = 1;
    RecordPresenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GetRewardAdapter adapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_get_reward_record);
        //标题栏
        TitleBarHelper.setTitle(this, "领奖记录");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is stopped so it cannot fetch a later page while page one is reloaded.
                if (adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(false);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                page = 1;
                presenter.loadRecordDetail(getActivityContext(), page);
            }
        });

        //列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Inflated without a parent, since the adapter takes it as its empty view.
        emptyView = LayoutInflater.from(getActivityContext()).inflate(R.layout.empty_get_reward_record, null);
        // Kept invisible until the first answer arrives, so the empty placeholder does not show
        // while loading.
        emptyView.setVisibility(View.INVISIBLE);

        adapter = new GetRewardAdapter(R.layout.item_reward_record, null);
        adapter.setEmptyView (emptyView);
        adapter.setEnableLoadMore(false);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page already points at the next page, because showRecord raised it after the
                // previous full one.
                presenter.loadRecordDetail(getActivityContext(), page);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        presenter = new RecordPresenter();
        presenter.attachView(this);
        // The first load asks for page 1, and its answer arrives in showRecord.
        presenter.loadRecordDetail(getActivityContext(), page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are unsubscribed before the view is detached from the presenter.
        presenter.unsubscribe();
        presenter.detachView();
    }

    /**
     * 显示领奖记录
     */
    @Override
    public void showRecord(RecordResult.DataBean dataBean) {
        // From the first answer on, an empty list shows the placeholder.
        emptyView.setVisibility (View.VISIBLE);
        if (page == 1) {
            adapter.setNewData(dataBean.getLists());
            // Example: 10 rows set page to 2 and enable load more, while 6 rows end loading at
            // once.
            if (dataBean.getLists().size() < 10) {
                //小于页最大数量，数据全部加载完毕
                adapter.loadMoreEnd();
            } else {
                page++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (dataBean.getLists().size() == 0) {
                //数量为0，加载完毕
                adapter.setEnableLoadMore(false);
            } else {
                adapter.addData(dataBean.getLists());
                if (dataBean.getLists().size() < 10) {
                    //小于页最大数量，数据全部加载完毕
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
        // An empty or failed first page changes nothing, and if no record has arrived yet the
        // emptyView stays invisible; on later pages the footer shows a retry.
        if (page > 1) {
            adapter.loadMoreFail();
        }
    }
}
