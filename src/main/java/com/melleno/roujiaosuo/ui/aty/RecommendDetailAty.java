/*
 * Shows the referral detail list: a header with reward counters and two navigation buttons, above
 * a paged list of reward records that grows as the user scrolls and resets on pull-to-refresh.
 * onCreate builds the header, adapter and refresh handling, then has RecommendDetailPresenter load
 * page pageIndex. The presenter calls back showRecommendDetail with list rows, showRecommendUpdate
 * with header counters, and showEmpty. pageIndex is shared state: it names the next page to
 * request and is advanced only when a page of at least ten rows arrives.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.RecommendDetailPresenter;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.data.entity.RecommendDetailResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.RecommendDetailView;
import com.melleno.roujiaosuo.ui.adapter.RecommendDetailAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;

/**
 * 推荐详细
 */

public class RecommendDetailAty extends BaseActivity implements RecommendDetailView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Context context;

    /**
     * Next page to ask for; it starts at 1, is reset to 1 by a refresh, and is raised only after a
     * page of at least 10 rows.
     */
    private int pageIndex = 1;
    private RecommendDetailAdapter adapter;
    TextView moneyView, countView, amountView, friendsView;
    Button rewardRecordButton, getMethodButton;
    RecommendDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_recommend_detail);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "推荐详细");
        context = this;

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away rather than when data returns, and load-more
                // is switched off so that a scroll during the reload does not request the old next
                // page.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                //停用上拉加载,避免下拉刷新时触发
                if (adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(false);
                }
                pageIndex = 1;
                presenter.loadRecommendDetail(context, pageIndex);
            }
        });

        // This local looks up the same id the bound field holds; the adapter's load-more listener
        // is attached to it.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        View headerView = LayoutInflater.from(context).inflate(R.layout.header_recommend_detail, null);
        moneyView = (TextView) headerView.findViewById(R.id.tv_money);
        countView = (TextView) headerView.findViewById(R.id.tv_1);
        amountView = (TextView) headerView.findViewById(R.id.tv_2);
        friendsView = (TextView) headerView.findViewById(R.id.tv_3);
        rewardRecordButton = (Button) headerView.findViewById(R.id.btn_1);
        rewardRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, GetRewardRecordAty.class));
            }
        });
        getMethodButton = (Button) headerView.findViewById(R.id.btn_2);
        getMethodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivityContext(), GetMethodAty.class);
                startActivity(intent);
            }
        });

        // The adapter starts with no rows and load-more off; showRecommendDetail turns load-more
        // on only once the first page proves full.
        adapter = new RecommendDetailAdapter(R.layout.item_reward_record, null);
        adapter.setHeaderView(headerView);
        adapter.setEnableLoadMore(false);//默认禁用上拉加载更多
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever pageIndex currently holds, which showRecommendDetail has
                // already advanced past the last loaded page.
                presenter.loadRecommendDetail(context, pageIndex);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        presenter = new RecommendDetailPresenter();
        presenter.attachView(this);
        presenter.loadRecommendDetail(getActivityContext(), pageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void showRecommendDetail(RecommendDetailResult.DataBean data) {
        // First-page trace: 10 rows replace the list, pageIndex becomes 2 and load-more opens. 7
        // rows replace the list and loadMoreEnd marks the end, while pageIndex stays 1.
        if (pageIndex == 1) {//第一页
            adapter.setNewData(data.getLists());
            //当size<10时,显示无更多数据
            if (data.getLists().size() < 10) {
                adapter.loadMoreEnd();
            } else {//不少于10条,pageIndex++
                pageIndex++;
                adapter.setEnableLoadMore(true);
            }
        } else {//第>1页
            // Later-page trace: 0 rows just disable load-more. 4 rows are appended, then the end
            // is marked and load-more is disabled. 10 rows are appended, pageIndex moves on and
            // the loader resets for another scroll.
            if (data.getLists().size() == 0) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.addData(data.getLists());
                if (data.getLists().size() < 10) {
                    adapter.loadMoreEnd();
                    adapter.setEnableLoadMore(false);//没有更多数据时，停用上拉控件

                } else {
                    pageIndex++;
                    adapter.loadMoreComplete();//加载完成
                }
            }
        }
    }

    @Override
    public void showRecommendUpdate(RecommendDetailResult.DataBean data) {
        // Appending an empty string turns each counter into a String, so setText cannot take a
        // number as a resource id; the other three lines also add a fixed unit word.
        moneyView.setText(data.getInfo().getNum_w() + "");
        countView.setText(data.getInfo().getNum_c() + "次数");
        amountView.setText(data.getInfo().getNum_e() + "元");
        friendsView.setText(data.getInfo().getNum_p() + "好友");
    }

    @Override
    public void showEmpty() {
        // Only a later page puts the loader into its failure state; on the first page the list is
        // left as it is.
        if (pageIndex != 1) {
            adapter.loadMoreFail();
        }
    }

}
