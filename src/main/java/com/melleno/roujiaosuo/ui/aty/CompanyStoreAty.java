/*
 * Shows a company's shop page: a scrolling list of the shop's supply listings under a header with
 * the company profile, three credential images, statistics and address, plus bottom buttons to
 * collect, share or call. onCreate builds the header and the list, then starts two independent
 * requests: loadStoreInfo fills the header and the collect state, and loadGoods fetches the first
 * page of listings. Scrolling to the end of the list calls loadMoreGoods, which reads and advances
 * the shared page counter; a page with fewer than ten items ends paging. storeResult, storeInfo
 * and storePower stay null until the store request succeeds, so the click handlers and
 * toggleCollect check them before use, and collected tracks which star icon is shown.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.adapter.PersonStoreAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so the header views and the bottom buttons share one switch in
 * onClick, while the title bar's own back and more buttons get separate anonymous listeners.
 */
public class CompanyStoreAty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the listing rows and the store header as its header view; its getData() list is what
     * item clicks index into and what the scroll listener checks for emptiness.
     */
    private PersonStoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts hidden and is only shown and faded by the scroll listener once the header begins to
     * leave the screen.
     */
    private LinearLayout titleBar;
    TextView titleView;

    /**
     * backView and moreView live in the header, collectIcon in the activity layout; the three
     * image views open galleries and moreView expands the company description.
     */
    private ImageView backView,avatarView, shiliView1, shiliView2, shiliView3, collectIcon,moreView;

    private TextView tvSize;

    private TextView
            nameView,
            typeView,
            mainBusinessView,
            comView1,
            comView2,
            comView3,
            cominfoView,
            shujuView1,
            shujuView2,
            shujuView3,
            shujuView4,
            addressView
            ;

    private Context context;

    private ProgressDialog progressDialog;
    /**
     * Shop owner's username from the launching intent; it keys both the store request and every
     * listing page request.
     */
    private String storeUsername;

    /**
     * These three are assigned together from one successful store response and stay null before
     * it, which the click handlers rely on as a loaded check.
     */
    private DianPuResult.Result storeResult;
    private DianPuResult.Info storeInfo;
    private DianPuResult.Power storePower;
    /**
     * Next listing page to request: reset to 1 by loadGoods and raised by one after each page that
     * came back with ten or more items.
     */
    private int page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the content draws under it, which is why both
            // status-bar spacer views below are sized to the status bar height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.aty_company_store);
        context = CompanyStoreAty.this;

        storeUsername = getIntent().getStringExtra("username");
        // A missing extra falls back to an empty string so the request parameters and the equals
        // check in onClick never receive null.
        if (storeUsername == null) {
            storeUsername = "";
        }
        Log.v("Dev2", "公司店铺");
        titleBar = (LinearLayout) findViewById(R.id.ll_bar);
        // Hidden at first because the header, which has its own back button and status spacer, is
        // fully on screen.
        titleBar.setVisibility(View.GONE);
        TextView statusBar = (TextView) findViewById(R.id.tv_status_bar);
        statusBar.setHeight(ScreenUtils.getStatusBarHeight(context));
        ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView=(TextView) findViewById(R.id.tv_title);

        // Final so the anonymous listener can anchor the popup menu to this view.
        final ImageView moreBtn = (ImageView) findViewById(R.id.iv_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.showMoreMenu(context, moreBtn);
            }
        });


        // Inflated without a parent because the adapter, not a layout, attaches it as the list
        // header; its height is later read by the scroll listener.
        final View headerView = LayoutInflater.from(context).inflate(R.layout.header_store_company, null);
        TextView statusBar2 = (TextView) headerView.findViewById(R.id.tv_status_bar);
        statusBar2.setHeight(ScreenUtils.getStatusBarHeight(context));
        backView = (ImageView) headerView.findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_touxiang);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        typeView = (TextView) headerView.findViewById(R.id.tv_shangye_leixing);
        mainBusinessView = (TextView) headerView.findViewById(R.id.tv_zhuying);
        comView1 = (TextView) headerView.findViewById(R.id.tv_com_1);
        comView2 = (TextView) headerView.findViewById(R.id.tv_com_2);
        comView3 = (TextView) headerView.findViewById(R.id.tv_com_3);
        shiliView1 = (ImageView) headerView.findViewById(R.id.iv_shili_1);
        shiliView1.setOnClickListener(this);
        shiliView2 = (ImageView) headerView.findViewById(R.id.iv_shili_2);
        shiliView2.setOnClickListener(this);
        shiliView3 = (ImageView) headerView.findViewById(R.id.iv_shili_3);
        shiliView3.setOnClickListener(this);
        cominfoView = (TextView) headerView.findViewById(R.id.tv_cominfo);
        // Shares the iv_more id with the title bar's menu button, but only this header view is
        // registered with this activity's onClick, so the iv_more case there means expand
        // description.
        moreView=(ImageView) headerView.findViewById(R.id.iv_more);
        moreView.setOnClickListener(this);
        shujuView1 = (TextView) headerView.findViewById(R.id.tv_shuju_1);
        shujuView2 = (TextView) headerView.findViewById(R.id.tv_shuju_2);
        shujuView3 = (TextView) headerView.findViewById(R.id.tv_shuju_3);
        shujuView4 = (TextView) headerView.findViewById(R.id.tv_shuju_4);
        tvSize = (TextView) headerView.findViewById(R.id.tv_size);

        addressView= (TextView) headerView.findViewById(R.id.tv_address);

        // Looked up in the activity layout, not the header, so the star stays on screen while the
        // header scrolls away.
        collectIcon = (ImageView) findViewById(R.id.iv_collect);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Starts with no data; loadGoods supplies the first page through setNewData.
        adapter = new PersonStoreAdapter(R.layout.item_goods_4, null);
        adapter.addHeaderView(headerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires when the list is scrolled to its end while load more is enabled, which loadGoods
        // only turns on after a full first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                CompanyStoreAty.this.loadMoreGoods();
            }
        },recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position is used directly as an index into the adapter's data list to pick
                // the listing whose itemid opens the detail screen.
                Intent intent = new Intent(context, SupplyDetailAty.class);
                intent.putExtra("itemid", adapter.getData().get(i).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Fades the title bar in while the header scrolls out of view
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Distance is computed from the layout manager and the header height; below 180
                // the bar's alpha is the fraction of 180, e.g. 90 gives 0.5, while 30 gives about
                // 0.17, under 0.2, so the bar is hidden again instead of shown nearly transparent.
                int distance = ScreenUtils.getScrollDistance((LinearLayoutManager) recyclerView.getLayoutManager(), headerView.getHeight());
                // With no listings the bar keeps its last state, so an empty shop never shows it
                // through this listener.
                if(adapter.getData().size() >= 1) {
                    if (distance < 180) {
                        float percent = (float) distance / 180;
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setAlpha(percent);
                        if (percent < 0.2F) {
                            titleBar.setVisibility(View.GONE);
                        }
                    } else {
                        // Past 180 the bar stays fully opaque; it is not re-shown here, so it
                        // relies on an earlier pass through the fading branch having made it
                        // visible.
                        titleBar.setAlpha(1);
                    }
                }
            }
        });

        LinearLayout shoucangBtn = (LinearLayout) findViewById(R.id.tv_shoucang);
        TextView shareBtn = (TextView) findViewById(R.id.tv_share);
        TextView callBtn = (TextView) findViewById(R.id.tv_call);
        shoucangBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);

        // Both requests start at once and finish in either order; neither reads the other's
        // results.
        loadStoreInfo();
        loadGoods();

    }

    /**
     * Loads the first page and replaces any listed data, setting up paging for loadMoreGoods.
     */
    private void loadGoods() {
        page = 1;
        // Load more is switched off while page one is fetched so an end-of-list scroll cannot
        // request a page with the counter just reset.
        if (adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(false);
        }
        RetrofitClient.getMainService().getUserSupplyList("list", storeUsername, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, GongYingResult>() {
                    @Override
                    public GongYingResult call(Throwable throwable) {
                        // Any failure becomes a null item, so the flow goes to onNext and
                        // handleResult rather than to the empty onError.
                        return handleError(throwable);
                    }

                    @Nullable
                    public GongYingResult handleError(Throwable e) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<GongYingResult>(context) {
                    @Override
                    public void onNext(GongYingResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void handleResult(GongYingResult result) {
                        // A null result or a non-200 code leaves the list and paging unchanged,
                        // with no message shown.
                        if (result != null && result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            // Ten is treated as the page size: e.g. 10 items move page to 2 and
                            // enable load more, while 7 items mark the list as ended on page one.
                            if(result.getData().size()<10){
                                adapter.loadMoreEnd();
                            } else {
                                page = page + 1;
                                adapter.setEnableLoadMore(true);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the shop profile with the session token, fills every header view and sets the
     * initial collect state from the response.
     */
    private void loadStoreInfo() {
        RetrofitClient.getMainService().getShop("index", UserSession.getToken(context), storeUsername)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) sits below this doOnSubscribe, so in
                        // RxJava 1 this action runs on the main thread and can show the dialog,
                        // while the network call still subscribes on the io scheduler set above.
                        progressDialog = ProgressDialog.show(context, "", "数据加载中..", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DianPuResult>() {
                    @Override
                    public DianPuResult call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    @Nullable
                    public DianPuResult handleError(Throwable e) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<DianPuResult>(context) {

                    @Override
                    public void onNext(DianPuResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog field is also written by toggleCollect; this dismisses
                        // whichever dialog the field holds when the stream finishes.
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


                    public void handleResult(DianPuResult result) {
                        if (result == null) {
                            // A null result here is the onErrorReturn substitute for a failed
                            // request, so this toast covers network and parsing failures.
                            ToastUtils.show(context, "加载失败");
                        } else {
                            if (result.getCode().equals("200")) {

                                storeResult = result.getData().getResult();
                                storeInfo = result.getData().getInfo();
                                storePower = result.getData().getPower();
                                ImageUtil.loadAvatar(context, storeInfo.getAva_img(), avatarView);

                                nameView.setText(storeInfo.getCompany());
                                titleView.setText(storeInfo.getCompany());
                                typeView.setText(storeInfo.getMode());
                                // The business value is turned to a string with its commas
                                // replaced by spaces for display after the fixed label.
                                mainBusinessView.setText("主营：" + storeInfo.getBusiness().toString().replace(","," "));
                                comView1.setText(storeInfo.getPubsell() + "条");
                                comView2.setText(storeInfo.getCapital());
                                comView3.setText(storeInfo.getRegyear());

                                addressView.setText(storeInfo.getAddress());

                                ImageUtil.loadImage(context, storePower.getThumbs_0(), shiliView1);
                                ImageUtil.loadImage(context, storePower.getThumbs_1(), shiliView2);
                                ImageUtil.loadImage(context, storePower.getThumbs_2(), shiliView3);

                                cominfoView.setText(storePower.getCominfo());
                                // When the description wraps past two lines it is clamped to two
                                // and the expand button is shown; clicking that button lifts the
                                // limit in onClick.
                                if (cominfoView.getLineCount() > 2) {
                                    moreView.setVisibility(View.VISIBLE);
                                    cominfoView.setLines(2);
                                }

                                shujuView1.setText(storeResult.getHistory() + "次");
                                shujuView2.setText(storeResult.getFavorite() + "人");
                                shujuView3.setText(storeResult.getTelcount() + "人");
                                shujuView4.setText(storeResult.getRegtime());
                                // The server marks an already collected shop with fav equal to 1;
                                // any other value shows the empty star, and collected follows the
                                // icon.
                                if (storeResult.getFav()==1){
                                    collectIcon.setImageResource(R.drawable.xing);
                                    collected = true;
                                }else {
                                    collectIcon.setImageResource(R.drawable.xing1);
                                    collected = false;
                                }

                                tvSize.setText("供应信息(" + storeInfo.getPubsell() + ")");
                            } else {
                                ToastUtils.show(context, result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Requests the page held in page and appends it; it has no onErrorReturn, so failures reach
     * onError and mark the load-more view as failed.
     */
    private void loadMoreGoods() {
        // Wrapping the request in just plus flatMap defers building the call until subscription,
        // so page is read on the io thread at that moment.
        Observable.just("")
                .flatMap(new Func1<String, Observable<GongYingResult>>() {
                    @Override
                    public Observable<GongYingResult> call(String s) {
                        return requestPage(s);
                    }

                    public Observable<GongYingResult> requestPage(String s) {
                        return RetrofitClient.getMainService().getUserSupplyList("list", storeUsername, page + "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<GongYingResult>(context) {
                    @Override
                    public void onNext(GongYingResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onCompleted() {
                        // Marks this load-more round as done so the adapter can trigger the next
                        // one on the next scroll to the end.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreFail();
                    }

                    public void handleResult(GongYingResult result){
                        if (result.getCode().equals("200")) {
                            // An empty page turns load more off without appending, e.g. when the
                            // previous page had exactly ten items and nothing follows.
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                // A short page is appended and ends paging for good; a full page
                                // of ten or more advances page so the next call asks for the
                                // following one.
                                if(result.getData().size()<10){
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    page = page + 1;
                                }
                            }
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        new Intent();
        // Cases are keyed by view id; the back and image cases come from header views, the share,
        // call and collect cases from the bottom bar.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shili_1:
                // storePower is null until the store request succeeds, so an early tap shows a
                // toast instead of opening the gallery.
                if (storePower == null) {
                    ToastUtils.show(context, "未发现图片");
                    return;
                } else {
                    // Each image view opens its own list from storePower at index 0, under a fixed
                    // title for that category.
                    ActivityLauncher.startLookImgWithTitle(context, "企业证件", storePower.getThumbs(), 0);
                }
                break;
            case R.id.iv_shili_2:
                if (storePower == null) {
                    ToastUtils.show(context, "未发现图片");
                    return;
                } else {
                    ActivityLauncher.startLookImgWithTitle(context, "办公环境", storePower.getThumb1s(), 0);
                }
                break;
            case R.id.iv_shili_3:
                if (storePower == null) {
                    ToastUtils.show(context, "未发现图片");
                    return;
                } else {
                    ActivityLauncher.startLookImgWithTitle(context, "产品图片", storePower.getThumb2s(), 0);
                }
                break;
            case R.id.iv_more:
                moreView.setVisibility(View.GONE);
                // Setting max lines to the current line count shows the full description,
                // replacing the two-line clamp set in loadStoreInfo.
                cominfoView.setMaxLines(cominfoView.getLineCount());
                break;
            case R.id.tv_shoucang:
                // Collecting needs a logged-in session; otherwise the login dialog is shown and
                // nothing is sent.
                if (!UserSession.isLogin(context)) {
                    DialogUtil.showLoginDialog(context);
                    return;
                }

                // Comparing the shop owner with the session user blocks collecting one's own shop
                // before any request.
                if (storeUsername.equals(UserSession.getUsername(context))) {
                    ToastUtils.show(context, "不能收藏自己的店铺");
                    return;
                }
                toggleCollect();
                break;
            case R.id.tv_share:
                // Sharing needs the company name, business and username, so it does nothing until
                // the store info has loaded.
                if (storeInfo == null) {
                    return;
                }
                ActivityLauncher.startShare(context,
                        storeInfo.getCompany()+"的肉类网络店铺欢迎各位朋友前来查看我们的商品信息！",
                        "欢迎广大朋友前来我们店铺了解我们的商品信息,"+storeInfo.getBusiness(),
                        "http://m.shop-portal.example/shop/comhome/"+storeInfo.getUsername(),
                        "http://www.shop-portal.example/mobile/nuser/images/syfx.png");
                break;
            case R.id.tv_call:
                if (!UserSession.isLogin(context)) {
                    DialogUtil.showLoginDialog(context);
                    return;
                }
                if (storeInfo == null) {
                    ToastUtils.show(context, "未找到号码");
                    return;
                }
                // Calling also needs a login and loaded store info, since the dialog is given the
                // shop's company, username and mobile number.
                DialogUtil.showCallDialog(this, storeInfo.getCompany(), "2", "",storeInfo.getUsername(), "", storeInfo.getMobile(), "1");
                break;
        }
    }
    /**
     * Mirrors the star icon: set from the store response and flipped after each successful collect
     * request.
     */
    boolean collected = false;
    /**
     * Sends the collect request for this shop and, on a 200 code, flips the star icon and
     * collected together.
     */
    private void toggleCollect() {
        // storeResult is assigned in the same step as storeInfo, so this check also guards the
        // storeInfo fields read by the request below.
        if (storeResult == null) {
            ToastUtils.show(context, "店铺信息");
            return;
        }
        Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(String s) {
                        return requestCollect(s);
                    }

                    public Observable<ReturnResult> requestCollect(String s) {
                        // Built lazily inside flatMap so the store fields and the token are read
                        // when the request is subscribed.
                        return RetrofitClient.getMainService().addFavorite("add", storeInfo.getTruename(), storeInfo.getUserid(),
                                "2", UserSession.getToken(context));
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Like the store request, the outer subscribeOn(mainThread) makes this
                        // dialog show on the main thread while the request itself runs on io.
                        progressDialog = ProgressDialog.show(context, "", "正在添加收藏...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
                    @Override
                    public void onNext(ReturnResult result) {
                        handleResult(result);
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    public void handleResult(ReturnResult result) {
                        // The server message is shown whatever the code; only a 200 code changes
                        // the icon and the collected state.
                        ToastUtils.show(context, result.getMsg());
                        if (result.getCode().equals("200")) {
                            if (collected){
                                collectIcon.setImageResource(R.drawable.xing1);
                                collected = false;
                            }else {
                                collectIcon.setImageResource(R.drawable.xing);
                                collected = true;
                            }
                        }
                    }
                });

    }

}
