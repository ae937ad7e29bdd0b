/*
 * Shows one user's shop: a header with the owner's profile and counters, a paged list of their
 * supply items under it, and collect, share and call buttons. onCreate wires the views, then
 * starts loadShopInfo, which fills the header and the collected state, and loadGoodsList, which
 * loads page one; reaching the list end calls loadMoreGoods for later pages. Both paging methods
 * share currentPage and advance it only after a full page of 10 items. shopInfo and shopResult
 * stay null until the shop request succeeds, so the click handlers and addFavorite check them
 * first. Every request delivers its result on the main thread, where the views are updated.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.DianPuResult;
import com.melleno.roujiaosuo.data.entity.GongYingResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.adapter.PersonStoreAdapter;
import com.melleno.roujiaosuo.ui.widght.CustomLoadMoreView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalStoreAty extends BaseAty implements View.OnClickListener {

    private Context context;

    /**
     * Shop owner's username from the "username" extra; it becomes "" when absent, so the equals
     * checks against the session user never hit null.
     */
    private String userName;

    /**
     * Holds the supply items as data and the profile view as its header, so the header scrolls
     * away with the list.
     */
    private PersonStoreAdapter adapter;

    /**
     * Title of the fading bar, set to the owner's real name once the shop loads.
     */
    TextView titleText;
    TextView statusBarView;

    //数据
    private DianPuResult.Result shopResult;
    private DianPuResult.Info shopInfo;


    /**
     * Looked up in onCreate but not otherwise used here.
     */
    private LinearLayout bottomBar;

    //-----------商店标题栏----------------
    private LinearLayout titleBar;


    //------------------头部数据----------------
    private ImageView backButton;

    //用户名，真实名字
    private TextView nameText;

    private ImageView avatarImage;

    //所在地区
    private TextView addressText;

    //会员类型
    private TextView memberTypeText;

    //主营信息
    private TextView businessText;

    //浏览次数
    private TextView viewCountText;

    //收藏次数
    private TextView favoriteCountText;

    //联系次数
    private TextView contactCountText;

    //注册时间
    private TextView regTimeText;

    //供应信息数量
    private TextView supplyInfoText;


    //收藏按钮
    private ImageView collectIcon;
    /**
     * Whether the current user has collected this shop; set from the shop response's fav flag and
     * flipped by each successful addFavorite call.
     */
    boolean collected = false;


    /**
     * Reused by loadShopInfo and addFavorite; each call replaces it with a newly shown dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Next page to request; loadGoodsList resets it to 1 and it grows by one after each page that
     * holds at least 10 items.
     */
    private int currentPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the layout draws under it, so the spacer views below
            // are sized to the status bar height.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.aty_personal_store);
        context = this;

        // An empty name still lets the requests run, but it can never match the session user.
        userName = getIntent().getStringExtra("username");
        if (userName == null) {
            userName = "";
        }
        titleBar = findViewById(R.id.ll_bar);
        titleBar.setVisibility(View.GONE);
        TextView barStatusView = findViewById(R.id.tv_status_bar);
        barStatusView.setHeight(ScreenUtils.getStatusBarHeight(context));

        ImageView barBackButton = findViewById(R.id.iv_back);
        barBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = findViewById(R.id.tv_title);

        // Final so the anonymous listener can pass it as the popup anchor.
        final ImageView moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupHelper.showMoreMenu(context, moreButton);
            }
        });

        bottomBar=findViewById(R.id.ll_bottom);
        if(userName.equals(UserSession.getUsername(context))){

        }else {

        }


        //------------初始化头部--------------------
        final View headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_store_personal, null);

        statusBarView = headerView.findViewById(R.id.tv_status_bar);
        statusBarView.setHeight(ScreenUtils.getStatusBarHeight(context));
        backButton = headerView.findViewById(R.id.iv_back);
        // The header has its own back button; it goes through onClick, while the title bar's one
        // calls finish directly.
        backButton.setOnClickListener(this);
        nameText = headerView.findViewById(R.id.tv_name);
        avatarImage = headerView.findViewById(R.id.iv_touxiang);
        addressText = headerView.findViewById(R.id.tv_weizhi);
        memberTypeText = headerView.findViewById(R.id.tv_huiyuan_type);
        businessText = headerView.findViewById(R.id.tv_zhuying);
        viewCountText = headerView.findViewById(R.id.tv_liulan_number);
        favoriteCountText = headerView.findViewById(R.id.tv_shoucang_number);
        contactCountText = headerView.findViewById(R.id.tv_lianxi_number);
        regTimeText = headerView.findViewById(R.id.tv_time);

        supplyInfoText=headerView.findViewById(R.id.tv_size);

        //-------------------------初始化底部
        collectIcon = findViewById(R.id.iv_collect);

        //--------------------------------------初始化滑动列表
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Starts with no data; loadGoodsList supplies the first page through setNewData.
        adapter = new PersonStoreAdapter(R.layout.item_goods_4, null);


        adapter.addHeaderView(headerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Fired by the adapter when the list reaches its end while load more is enabled;
        // loadGoodsList turns it on only after a full first page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.v("Dev2", "加载更多");
                loadMoreGoods();
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SupplyDetailAty.class);
                // Uses the field because the listener's own adapter parameter hides it; the item's
                // itemid opens its detail page.
                intent.putExtra("itemid", ((GongYingResult.Data) (PersonalStoreAty.this.adapter.getData().get(position))).getItemid());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll offset from ScreenUtils, measured with the header height, that drives the
                // title bar fade.
                int offsetY = ScreenUtils.getScrollDistance((LinearLayoutManager) recyclerView.getLayoutManager(), headerView.getHeight());
                // With fewer than 4 items the fade is skipped and the bar keeps its last state.
                if (adapter.getData().size() >= 4) {
                    // Below 180 the alpha is offset/180: 90 gives 0.5 and shows the bar, 30 gives
                    // about 0.17, under 0.2, so the bar is hidden again.
                    if (offsetY < 180) {
                        float percent = (float) (offsetY) / (float) 180;
                        titleBar.setVisibility(View.VISIBLE);
                        titleBar.setAlpha(percent);
                        if (percent < 0.2f) {
                            titleBar.setVisibility(View.GONE);
                        }
                    } else {
                        // Past 180 the bar stays fully opaque.
                        titleBar.setAlpha(1.0f);
                    }
                }
            }
        });

        LinearLayout collectTv = findViewById(R.id.tv_shoucang);
        TextView shareTv = findViewById(R.id.tv_share);
        TextView callTv = findViewById(R.id.tv_call);

        collectTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        callTv.setOnClickListener(this);

        // Both requests start at once; each disables load more, so no later page is asked for
        // before page one arrives.
        loadShopInfo();
        loadGoodsList();
    }

    //加载第一页数据
    private void loadGoodsList() {
        // A fresh first page, so paging restarts from 1.
        currentPage = 1;
        if (adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(false);
        }

        Observable<GongYingResult> responseCall = RetrofitClient.getMainService().getUserSupplyList("list", userName, currentPage + "");
        responseCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, GongYingResult>() {
                    @Override
                    public GongYingResult call(Throwable throwable) {
                        return errorResult(throwable);
                    }

                    GongYingResult errorResult(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<GongYingResult>(context) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GongYingResult gongYingResult) {
                        handleResult(gongYingResult);
                    }

                    void handleResult(GongYingResult result) {
                        if (result != null && result.getCode().equals("200")) {
                            adapter.setNewData(result.getData());
                            // A page under 10 items counts as the last: 7 items end paging, 10
                            // items move currentPage to 2 and enable load more.
                            if (result.getData().size()<10){
                                adapter.loadMoreEnd();//最后一页
                            }else {
                                currentPage++;
                                adapter.setEnableLoadMore(true);//更新还能更多
                            }
                        }
                    }


                });

    }

    //加载店铺信息
    private void loadShopInfo() {
        // The session token goes with the request, and the response's fav flag says whether this
        // user already collected the shop.
        Observable<DianPuResult> dianPuResultCall = RetrofitClient.getMainService().getShop("index", UserSession.getToken(context), userName);

        // The later subscribeOn(mainThread) runs this doOnSubscribe action on the main thread,
        // where the dialog can be shown; the earlier subscribeOn(io) still moves the network call
        // to an io thread.
        dianPuResultCall.subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (adapter.isLoadMoreEnable()) {
                    adapter.setEnableLoadMore(false);
                }
                progressDialog = ProgressDialog.show(context, "", "数据加载中..", false, false);

            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DianPuResult>() {
                    @Override
                    public DianPuResult call(Throwable throwable) {
                        return errorResult(throwable);
                    }

                    DianPuResult errorResult(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<DianPuResult>(context) {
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
                    public void onNext(DianPuResult dianPuResult) {
                        handleResult(dianPuResult);
                    }

                    void handleResult(DianPuResult dianPuResult) {
                        if (dianPuResult == null) {
                            ToastUtils.show(context, "加载失败");
                            return;
                        }
                        // A non-"200" code shows the server's message and leaves the header blank.
                        if (dianPuResult.getCode().equals("200")) {
                            shopInfo = dianPuResult.getData().getInfo();
                            shopResult = dianPuResult.getData().getResult();
                            if (shopInfo != null) {
                                titleText.setText(shopInfo.getTruename() + "的店铺");
                                nameText.setText(shopInfo.getTruename());
                                memberTypeText.setText(shopInfo.getMode());
                                businessText.setText("主营：" + shopInfo.getBusiness());
                                addressText.setText(shopInfo.getAddress());
                                ImageUtil.loadAvatar(context,shopInfo.getAva_img(),avatarImage);
                                supplyInfoText.setText("供应信息("+shopInfo.getPubsell()+")");
                            }
                            if (shopResult != null) {
                                viewCountText.setText(shopResult.getHistory() + "次");
                                favoriteCountText.setText(shopResult.getFavorite() + "人");
                                contactCountText.setText(shopResult.getTelcount() + "人");
                                regTimeText.setText(shopResult.getRegtime());

                                // A fav value of 1 marks the shop as collected and shows the
                                // filled star; any other value clears the flag.
                                if (shopResult.getFav() == 1) {
                                    collected = true;
                                    collectIcon.setImageResource(R.drawable.xing);
                                }else {
                                    collected=false;
                                    collectIcon.setImageResource(R.drawable.xing1);
                                }

                            }
                        } else {
                            ToastUtils.show(context, dianPuResult.getMsg());
                        }
                    }
                });

    }

    //加载更多商品
    private void loadMoreGoods() {
        // Starting from just("") and flatMap delays building the request until subscription, so it
        // reads currentPage on the io thread when loading starts.
        Subscription subscription = Observable.just("")
                .flatMap(new Func1<String, Observable<GongYingResult>>() {
                    @Override
                    public Observable<GongYingResult> call(String s) {
                        return requestGoods(s);
                    }

                    Observable<GongYingResult> requestGoods(String s) {
                        // currentPage already points at the next page, because it was advanced
                        // after the previous full page.
                        return RetrofitClient.getMainService().getUserSupplyList("list", userName, currentPage + "");
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<GongYingResult>(context) {
                    @Override
                    public void onCompleted() {
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach here since this chain has no onErrorReturn; the page
                        // number is unchanged, so a retry asks for the same page.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(GongYingResult gongYingResult) {
                        handleResult(gongYingResult);
                    }

                    void handleResult(GongYingResult result) {
                        if (result.getCode().equals("200")) {
                            // An empty page switches load more off without adding rows.
                            if (result.getData().size() == 0) {
                                adapter.setEnableLoadMore(false);
                            } else {
                                adapter.addData(result.getData());
                                // A short page is the last: 4 items are appended and paging ends;
                                // 10 items are appended and currentPage moves on by one.
                                if ( result.getData().size()<10) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }else {
                                    currentPage++;
                                }
                            }
                        } else {
                            ToastUtils.show(context, result.getMsg());
                        }
                    }
                });
        addSubscription(subscription);
    }


    @Override
    public void onClick(View view) {
        new Intent();
        // Header back, collect, share and call all share this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shoucang:
                // Collecting needs a logged-in user, and collecting your own shop is refused
                // before any request.
                if (!UserSession.isLogin(context)) {
                    DialogUtil.showLoginDialog(context);
                    return;
                }
                if(userName.equals(UserSession.getUsername(context))){
                    ToastUtils.show(context,"不能收藏自己的店铺");
                    return;
                }
                addFavorite();
                break;
            case R.id.tv_share:
                // Share is ignored until the shop info has loaded, because the text and link are
                // built from it.
                if (shopInfo == null) {
                    return;
                }
                String title = shopInfo.getTruename() + "的肉类网络店铺欢迎各位朋友前来查看我们的商品信息！";
                String shareContent = "欢迎广大朋友前来我们店铺了解我们的商品信息," + shopInfo.getBusiness();
                // The share link ends in the owner's username.
                String url = "http://m.meatshop.example/shop/index/" + shopInfo.getUsername();
                String imgUrl = "http://www.meatshop.example/mobile/nuser/images/syfx.png";
                ActivityLauncher.startShare(context, title, shareContent, url, imgUrl);
                break;
            case R.id.tv_call:
                // Calling also needs a login, and the number comes from shopInfo, so nothing is
                // shown before the shop loads.
                if (!UserSession.isLogin(context)) {
                    DialogUtil.showLoginDialog(context);
                    return;
                }
                if (shopInfo == null) {
                    ToastUtils.show(context, "未找到号码");
                    return;
                }
                // Passes the company, username and mobile from shopInfo along with fixed flag
                // strings to the call dialog.
                DialogUtil.showCallDialog(this, shopInfo.getCompany(), "2", "", shopInfo.getUsername(), "", shopInfo.getMobile(), "1");
                break;
        }
    }

    //添加收藏
    private void addFavorite() {
        // Checks shopResult, but the request reads shopInfo; both are set by the same "200"
        // response in loadShopInfo.
        if (shopResult == null) {
            ToastUtils.show(context, "店铺信息");
            return;
        }
        Subscription subscription = Observable.just("")
                .flatMap(new Func1<String, Observable<ReturnResult>>() {
                    @Override
                    public Observable<ReturnResult> call(String s) {
                        return addFavoriteRequest(s);
                    }
                    Observable<ReturnResult> addFavoriteRequest(String s) {
                        // Sends the owner's real name and user id with type "2" and the session
                        // token.
                        return RetrofitClient.getMainService().addFavorite(
                                "add",
                                shopInfo.getTruename(),
                                shopInfo.getUserid(),
                                "2",
                                UserSession.getToken(context));
                    }
                }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(context, "", "正在添加收藏...", false, false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
                    @Override
                    public void onCompleted() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog but leave the star and the collected flag
                        // unchanged.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ReturnResult result) {
                        handleResult(result);
                    }

                    void handleResult(ReturnResult result) {
                        // The server message is shown for both success and failure codes.
                        ToastUtils.show(context, result.getMsg());
                        if (result.getCode().equals("200")) {
                            // On "200" the local state flips: a collected shop goes back to the
                            // empty star, otherwise it gets the filled star and collected becomes
                            // true.
                            if (collected) {
                                collectIcon.setImageResource(R.drawable.xing1);
                                collected = false;
                            } else {
                                collectIcon.setImageResource(R.drawable.xing2);
                                collected = true;
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }
}
