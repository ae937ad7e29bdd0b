/*
 * Shows one category's price trend and its comment thread in a single scrolling list: a header
 * view holds the price figures, three range buttons and a line chart, and comment rows sit below
 * it. onCreate reads the category index and code from the arguments, builds the header and
 * adapter, then calls loadPriceTrend("7") and loadComments(). Pull-to-refresh and the range
 * buttons repeat those calls. Comment paging shares the page field, which loadComments resets and
 * loadMoreComments advances; votes update rows in place and replies reload from page 1.
 * priceTrendData caches the last successful trend response so buildSummary can turn it into share
 * text.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.PingLunResult;
import com.melleno.roujiaosuo.data.entity.PriceTrendResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult2;
import com.melleno.roujiaosuo.ui.adapter.PriceTrendAdapter;
import com.melleno.roujiaosuo.ui.aty.CommentDetailAty;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.LineChartHelper;
import com.melleno.roujiaosuo.ui.widght.LineChartInViewPager;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the three range buttons in the header; comment rows use the
 * adapter's own listeners instead.
 */
public class PriceTrendChildFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Index into categoryNames from the "position" argument; buildSummary indexes the array with
     * it directly, so it must be 0 to 4.
     */
    private int position;
    /**
     * Category code from the "code" argument, sent with every trend and comment request.
     */
    private String trendCode;
    /**
     * Data of the last trend response whose code was "200"; it stays null until one arrives, and
     * while null buildSummary takes its fallback branch.
     */
    private PriceTrendResult.DataBean priceTrendData;
    /**
     * Category labels (pig, cattle, sheep, chicken and duck price), used only by buildSummary.
     */
    private String[] categoryNames = {"猪价", "牛价", "羊价", "鸡价", "鸭价"};

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PriceTrendAdapter adapter;
    private View headerView;
    private TextView tvPrice, tvPriceYesterday, tvDayPercent, tvTime, tvLastWeek, tvWeekPercent;
    private LineChartInViewPager lineChart;
    private LineChartHelper lineChartHelper;
    /**
     * Range selectors; the selected one gets the green stroke and main colour and the other two
     * grey, all set by hand in onClick and onRefresh.
     */
    private TextView btnTime0, btnTime1, btnTime2;

    //评论分页
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_price_trend_child);
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments holding "position" and "code"; both are read
        // before any view is built.
        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        trendCode = bundle.getString("code");

        //刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; loadComments shows its own progress
                // while the reload runs.
                swipeRefreshLayout.setRefreshing(false);

                // 先恢复按钮状态
                btnTime0.setBackgroundResource(R.drawable.green_stroke);
                btnTime1.setBackgroundResource(R.drawable.gray_stroke);
                btnTime2.setBackgroundResource(R.drawable.gray_stroke);
                btnTime0.setTextColor(getResources().getColor(R.color.colorMain));
                btnTime1.setTextColor(getResources().getColor(R.color.colorGreyLine));
                btnTime2.setTextColor(getResources().getColor(R.color.colorGreyLine));

                // Refresh resets the range styling to the first button, matching the "7" request
                // sent here, and restarts comments at page 1.
                loadPriceTrend("7");
                loadComments();
            }
        });

        //RecyclerView
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //topView
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_price_trend, null);
        tvPrice = (TextView) headerView.findViewById(R.id.tv_price);
        tvPriceYesterday = (TextView) headerView.findViewById(R.id.tv_price_yesterday);
        tvDayPercent = (TextView) headerView.findViewById(R.id.tv_dayPercent);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvLastWeek = (TextView) headerView.findViewById(R.id.tv_lastWeek);
        tvWeekPercent = (TextView) headerView.findViewById(R.id.tv_weekPercent);

        btnTime0 = (TextView) headerView.findViewById(R.id.btn_time_0);
        btnTime1 = (TextView) headerView.findViewById(R.id.btn_time_1);
        btnTime2 = (TextView) headerView.findViewById(R.id.btn_time_2);
        btnTime0.setOnClickListener(this);
        btnTime1.setOnClickListener(this);
        btnTime2.setOnClickListener(this);

        lineChart = (LineChartInViewPager) headerView.findViewById(R.id.lineChart);
        lineChartHelper = new LineChartHelper(getContext(), lineChart);
        // initChart runs once here; later trend loads only pass new series to showData.
        lineChartHelper.initChart();

        // Starts with no data and load-more off; loadComments turns load-more on only after a full
        // first page.
        adapter = new PriceTrendAdapter(R.layout.item_pinglun, null);
        adapter.setEnableLoadMore(false);
        adapter.addHeaderView(headerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Reaching the bottom of the list calls loadMoreComments, which requests whatever value
        // page holds at that moment.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreComments();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getContext(), CommentDetailAty.class);
                // i here is the index into the adapter's data list, so getData().get(i) is the
                // clicked comment.
                intent.putExtra("name", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getTruename());
                intent.putExtra("itemid", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getItemid());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Vote and reply require a login and show the login dialog instead when there is
                // none; tv_7 opens the same detail screen as a row click.
                switch (view.getId()) {
                    case R.id.tv_zan:
                        if (!UserSession.isLogin(getContext())) {
                            DialogUtil.showLoginDialog(getContext());
                            return;
                        }
                        // Passes the data index i; voteComment adds 1 to it for the header when it
                        // looks up the row's views.
                        voteComment("agree", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getItemid(), i);
                        break;
                    case R.id.tv_hei:
                        if (!UserSession.isLogin(getContext())) {
                            DialogUtil.showLoginDialog(getContext());
                            return;
                        }
                        voteComment("against", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getItemid(), i);
                        break;
                    case R.id.tv_huifu:
                        if (!UserSession.isLogin(getContext())) {
                            DialogUtil.showLoginDialog(getContext());
                            return;
                        }
                        showReplyDialog(getContext(), ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getItemid());
                        break;
                    case R.id.tv_7:
                        Intent intent = new Intent(getContext(), CommentDetailAty.class);
                        intent.putExtra("name", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getTruename());
                        intent.putExtra("itemid", ((PingLunResult.DataBean) PriceTrendChildFragment.this.adapter.getData().get(i)).getItemid());
                        startActivity(intent);
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
        //第一次加载
        loadPriceTrend("7");
        loadComments();
    }

    /**
     * Builds share text: "today", the category label, the day change, the week change and a fixed
     * suffix. With cached data the day wording comes from parsing getPricetrend() as a float
     * (negative picks the decline text) and the week wording from comparing getPricetrend7() with
     * zero, with the figures from getNential() and getNential7(). Example: position 0, pricetrend
     * "-1.2", nential "1.2", pricetrend7 0.5, nential7 "0.5" gives the pig label, a 1.2% day
     * decline and a 0.5% week rise. A pricetrend string that is not a number makes parseFloat
     * throw.
     */
    public String buildSummary() {
        StringBuilder builder = new StringBuilder();
        if (priceTrendData != null) {
            String stringDay = (Float.parseFloat(priceTrendData.getInfo().getPricetrend()) < 0) ? (
                    "指数环比下降" + priceTrendData.getInfo().getNential() + "%") : (
                    "指数环比上涨" + priceTrendData.getInfo().getNential() + "%");
            String stringWeek = (priceTrendData.getInfo().getPricetrend7() < 0) ? (
                    "，周环比下降" + priceTrendData.getInfo().getNential7() + "%") : (
                    "，周环比上涨" + priceTrendData.getInfo().getNential7() + "%");
            return builder.append("今日")
                    .append(categoryNames[position])
                    .append(stringDay)
                    .append(stringWeek)
                    .append(",肉交所APP提供数据！")
                    .toString();
        } else {
            // Without cached data the text reuses whatever the header percent views currently
            // show.
            return builder.append("今日")
                    .append(categoryNames[position])
                    .append("指数环比上涨")
                    .append(tvDayPercent.getText())
                    .append("，周环比上涨")
                    .append(tvWeekPercent.getText())
                    .append(",肉交所APP提供数据！")
                    .toString();
        }
    }

    /**
     * Restarts the thread at page 1: load-more is switched off first so a page-2 request cannot
     * run alongside, progress is shown, and the reply replaces all adapter data. hideProgress runs
     * on completion or on error; an error also shows a toast.
     */
    private void loadComments() {
        page = 1;
        adapter.setEnableLoadMore(false);
        showProgress();
        addSubscription(RetrofitClient.getMainService().getComments(trendCode, page + "", UserSession.getToken(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<PingLunResult>(getContext()) {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.show(getContext(), "error:comments");
                    }

                    @Override
                    public void onNext(PingLunResult result) {
                        handleComments(result);
                    }

                    public void handleComments(PingLunResult result) {
                        if (result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            // A page of 10 or more items counts as full: page goes from 1 to 2 and
                            // load-more is enabled. Fewer, for example 6, means no more pages and
                            // the footer shows the end state.
                            if (result.getData().size() < 10) {
                                adapter.loadMoreEnd();
                            } else {
                                page++;
                                adapter.setEnableLoadMore(true);
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Appends the next comment page, requesting the page current when the request is built and
     * advancing it only after a full page. Example: after a full first page, page is 2; 10
     * returned items are appended and page becomes 3; 4 items are appended and paging ends; an
     * empty reply only switches load-more off. An error marks the load-more footer as failed.
     */
    private void loadMoreComments() {
        addSubscription(Observable.just("")
                .flatMap(new Func1<String, Observable<PingLunResult>>() {
                    @Override
                    public Observable<PingLunResult> call(String s) {

                        return RetrofitClient.getMainService().getComments(trendCode, page + "", UserSession.getToken(getContext()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<PingLunResult>(getContext()) {
                    @Override
                    public void onCompleted() {
                        // Runs after handleMoreComments, clearing the footer's loading state.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(PingLunResult result) {
                        handleMoreComments(result);
                    }

                    public void handleMoreComments(PingLunResult result) {
                        if (result.getCode().equals("200")) {
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                if (result.getData().size() < 10) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    page++;
                                }
                            }
                        } else {
                            ToastUtils.show(getContext(), result.getMsg());
                        }
                    }
                })
        );
    }

    //回复对话框
    public void showReplyDialog(Context context, final String itemId) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_pinglun, null);
        final Dialog dialog = DialogUtil.createBottomDialog(context, view);
        final EditText editText = (EditText) view.findViewById(R.id.edit);
        editText.setHint("请在此输入回复内容...");

        Button btnCancel = (Button) view.findViewById(R.id.btn_0);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnOk = (Button) view.findViewById(R.id.btn_1);
        btnOk.setText("提交回复");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only zero-length text, so text made only of spaces is
                // still posted.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.show(getContext(), "请您输入回复内容");
                } else {
                    dialog.dismiss();
                    postReply(editText.getText().toString(), itemId);
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts a reply to itemId with a fixed title, the typed message, the session token and
     * username. An error shows a failure toast. The server message is always shown, and on code
     * "200" the list jumps to the first comment row and the thread reloads from page 1.
     */
    private void postReply(final String msg, final String itemId) {
        final String msg1 = "回复评论";

        // Wrapping the call in just("").flatMap builds the request at subscription time, so the
        // token and username are read on the io scheduler.
        Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {
                        return RetrofitClient.getMainService().submitCommentWithUser("post", UserSession.getToken(getContext()), itemId, msg1, msg, UserSession.getUsername(getContext()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult2>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(getContext(), "回复失败");
                    }

                    @Override
                    public void onNext(ReturnResult2 returnResult) {
                        handleReplyResult(returnResult);
                    }

                    public void handleReplyResult(ReturnResult2 result) {
                        ToastUtils.show(getContext(), result.getMsg());
                        if (result.getCode().equals("200")) {
                            // Position 1 is the first comment row, just below the header at
                            // position 0.
                            recyclerView.scrollToPosition(1);
                            loadComments();
                        }
                    }
                });
    }

    //评论投票
    private void voteComment(final String type, final String itemId, final int position) {
        Observable.just(type)
                .flatMap(new Func1<String, Observable<ReturnResult2>>() {
                    @Override
                    public Observable<ReturnResult2> call(String s) {

                        return RetrofitClient.getMainService().submitCommentAction(s, UserSession.getToken(getContext()), itemId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, ReturnResult2>() {
                    @Override
                    public ReturnResult2 call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<ReturnResult2>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ReturnResult2 result) {
                        handleVoteResult(result);
                    }

                    public void handleVoteResult(ReturnResult2 result) {
                        if (result == null) {
                            showDataError();
                        } else {
                            showMessage(result.getMsg());
                            if (result.getCode().equals("200")) {
                                if (type.equals("agree")) {
                                    // 获取原来值
                                    int oriAgree = Integer.parseInt(adapter.getItem(position).getAgree()) + 1;
                                    int oriAgainst = Integer.parseInt(adapter.getItem(position).getAgainst());

                                    ((ImageView) adapter.getViewByPosition(position + 1, R.id.iv_zan))
                                            .setImageResource(R.drawable.zan1);
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_zan))
                                            .setText("支持(" + oriAgree + ")");
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_zan))
                                            .setTextColor(getResources().getColor(R.color.colorMain));

                                    ((ImageView) adapter.getViewByPosition(position + 1, R.id.iv_hei))
                                            .setImageResource(R.drawable.hei0);
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_hei))
                                            .setText("反对(" + oriAgainst + ")");
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_hei))
                                            .setTextColor(getResources().getColor(R.color.colorGreyLine));
                                } else {
                                    // 获取原来值
                                    int oriAgree = Integer.parseInt(adapter.getItem(position).getAgree());
                                    // Mirror of the agree branch: against gets 1 added and its
                                    // side is highlighted, for example agree "5", against "2"
                                    // shows 支持(5) and 反对(3).
                                    int oriAgainst = Integer.parseInt(adapter.getItem(position).getAgainst()) + 1;

                                    ((ImageView) adapter.getViewByPosition(position + 1, R.id.iv_zan))
                                            .setImageResource(R.drawable.zan0);
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_zan))
                                            .setText("支持(" + oriAgree + ")");
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_zan))
                                            .setTextColor(getResources().getColor(R.color.colorGreyLine));

                                    ((ImageView) adapter.getViewByPosition(position + 1, R.id.iv_hei))
                                            .setImageResource(R.drawable.hei1);
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_hei))
                                            .setText("反对(" + oriAgainst + ")");
                                    ((TextView) adapter.getViewByPosition(position + 1, R.id.tv_hei))
                                            .setTextColor(getResources().getColor(R.color.colorMain));
                                }

                            }
                        }
                    }
                });
    }


    /**
     * Each range button restyles all three so one looks selected, then reloads the trend with its
     * range code, "7", "30" or "90". Comments are not reloaded here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_0:
                btnTime0.setBackgroundResource(R.drawable.green_stroke);
                btnTime1.setBackgroundResource(R.drawable.gray_stroke);
                btnTime2.setBackgroundResource(R.drawable.gray_stroke);
                btnTime0.setTextColor(getResources().getColor(R.color.colorMain));
                btnTime1.setTextColor(getResources().getColor(R.color.colorGreyLine));
                btnTime2.setTextColor(getResources().getColor(R.color.colorGreyLine));
                loadPriceTrend("7");
                break;
            case R.id.btn_time_1:
                btnTime0.setBackgroundResource(R.drawable.gray_stroke);
                btnTime1.setBackgroundResource(R.drawable.green_stroke);
                btnTime2.setBackgroundResource(R.drawable.gray_stroke);
                btnTime0.setTextColor(getResources().getColor(R.color.colorGreyLine));
                btnTime1.setTextColor(getResources().getColor(R.color.colorMain));
                btnTime2.setTextColor(getResources().getColor(R.color.colorGreyLine));
                loadPriceTrend("30");
                break;
            case R.id.btn_time_2:
                btnTime0.setBackgroundResource(R.drawable.gray_stroke);
                btnTime1.setBackgroundResource(R.drawable.gray_stroke);
                btnTime2.setBackgroundResource(R.drawable.green_stroke);
                btnTime0.setTextColor(getResources().getColor(R.color.colorGreyLine));
                btnTime1.setTextColor(getResources().getColor(R.color.colorGreyLine));
                btnTime2.setTextColor(getResources().getColor(R.color.colorMain));
                loadPriceTrend("90");
                break;
            default:
                break;
        }
    }

    /**
     * Fetches trend data for trendCode and the range code, fills the header texts and passes the
     * series and the same code to the chart helper. onErrorReturn turns failures into null, which
     * handleTrend skips, leaving the header and chart as they were; a reply whose code is not
     * "200" shows a toast.
     */
    private void loadPriceTrend(final String type) {

        addSubscription(RetrofitClient.getMainService().getPriceTrend("trend", trendCode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, PriceTrendResult>() {
                    @Override
                    public PriceTrendResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<PriceTrendResult>(getContext()) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PriceTrendResult result) {
                        handleTrend(result);
                    }

                    public void handleTrend(PriceTrendResult result) {
                        if (result != null) {
                            if (result.getCode().equals("200")) {
                                // Cached before the views are filled, so buildSummary always uses
                                // the newest successful response.
                                priceTrendData = result.getData();
                                tvPrice.setText(priceTrendData.getInfo().getNentprice());
                                tvPriceYesterday.setText(priceTrendData.getInfo().getNentprice());
                                tvTime.setText(priceTrendData.getInfo().getTrenddata());
                                tvLastWeek.setText(priceTrendData.getInfo().getNentprice7());

                                // 区分正负
                                if (Float.parseFloat(priceTrendData.getInfo().getPricetrend()) < 0) {
                                    tvDayPercent.setText("-" + priceTrendData.getInfo().getNential() + "%");
                                } else {
                                    tvDayPercent.setText("+" + priceTrendData.getInfo().getNential() + "%");
                                }


                                // The week sign is taken from getPricetrend7() compared with zero
                                // directly, with getNential7() as the figure after it.
                                if (priceTrendData.getInfo().getPricetrend7() < 0) {
                                    tvWeekPercent.setText("-" + priceTrendData.getInfo().getNential7() + "%");
                                } else {
                                    tvWeekPercent.setText("+" + priceTrendData.getInfo().getNential7() + "%");
                                }
                                // The range code goes to showData together with the series, so the
                                // chart is drawn for the range just requested.
                                lineChartHelper.showData(priceTrendData.getDataSeries(), type);

                            } else {
                                ToastUtils.show(getContext(), "加载失败");
                            }

                        }
                    }
                })
        );
    }

    /**
     * Entry point for the host: jumps to the first comment row, just below the header, and reloads
     * comments from page 1; the trend header is not refreshed.
     */
    public void scrollToTopAndReload() {
        recyclerView.scrollToPosition(1);
        loadComments();
    }
}
