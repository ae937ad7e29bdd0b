/*
 * Builds and drives a home screen fragment: onCreate wires a pull-to-refresh layout, a message
 * icon, a search bar, an auto-playing banner, eight shortcut icons, two tab labels and three
 * lists, then calls loadIndex to fill the banner and lists from one index request. Lifecycle
 * callbacks reload the ad and message state, and they start or stop a timer that keeps scrolling
 * the trade list; startAutoScroll and stopAutoScroll share the autoScrolling flag and
 * autoScrollSubscription. Each request runs on an io thread and delivers on the main thread, and
 * its errors become a null result that onNext ignores. Several click paths cast the host activity
 * to HomeAty and drive its tab switching.
 */
package com.melleno.roujiaosuo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.AdBean;
import com.melleno.roujiaosuo.data.entity.IndexResult;
import com.melleno.roujiaosuo.data.entity.MsgDianResult;
import com.melleno.roujiaosuo.ui.adapter.BannerPagerAdapter;
import com.melleno.roujiaosuo.ui.adapter.MainGoodsAdapter;
import com.melleno.roujiaosuo.ui.adapter.MainPriceTrendAdapter;
import com.melleno.roujiaosuo.ui.adapter.TradeActiveAdapter;
import com.melleno.roujiaosuo.ui.aty.GoodsDetailAty;
import com.melleno.roujiaosuo.ui.aty.HomeAty;
import com.melleno.roujiaosuo.ui.aty.ImportAgentAty;
import com.melleno.roujiaosuo.ui.aty.MoneyServiceAty;
import com.melleno.roujiaosuo.ui.aty.MsgAty;
import com.melleno.roujiaosuo.ui.aty.SearchAty;
import com.melleno.roujiaosuo.ui.aty.TransportWebAty;
import com.melleno.roujiaosuo.ui.aty.UsefulInfoAty;
import com.melleno.roujiaosuo.ui.widght.NoTouchRv;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DensityUtil;
import com.melleno.roujiaosuo.util.NetworkUtils;
import com.melleno.roujiaosuo.util.ScreenUtils;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the eight shortcut icons and the two tab labels, all routed
 * through the single onClick switch on the view id.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;

    private ImageView messageIcon;

    private UltraViewPager bannerPager;
    private MainPriceTrendAdapter priceTrendAdapter;
    private MainGoodsAdapter goodsAdapter;

    /**
     * Holds the running interval from startAutoScroll. It is kept apart from addSubscription so
     * that stopAutoScroll can end it on its own while leaving the page requests alone.
     */
    private Subscription autoScrollSubscription;
    /**
     * True while an interval is meant to be running. onResume, onHiddenChanged and the scroll
     * listener can all call startAutoScroll, and this flag keeps repeated calls from stacking
     * several intervals.
     */
    private boolean autoScrolling = false;
    /**
     * setLayoutId comes before super.onCreate and every findView call comes after it, so this
     * order should be kept when adding views. Creation ends with loadIndex, which fills the
     * adapters that start out empty here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayoutId(R.layout.fmt_main);
        super.onCreate(savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, and loadIndex then shows its own progress
                // through showProgress.
                refreshLayout.setRefreshing(false);
                loadIndex();
            }
        });
        ((TextView) findView(R.id.tv_status_bar)).setHeight(ScreenUtils.getStatusBarHeight(getContext()));

        messageIcon = (ImageView) findView(R.id.iv_message);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless checkLogin passes. Before MsgAty opens, the read time is
                // saved in whole seconds as a string, for example 1234567 ms becomes "1234".
                // loadMessageStatus later sends this value.
                if(UserSession.checkLogin(getContext())) {
                    UserSession.setReadTime(getContext(),""+System.currentTimeMillis()/1000);
                    startActivity(new Intent(getContext(), MsgAty.class));
                }
            }
        });

        ((LinearLayout)findView(R.id.tv_sousuo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SearchAty.class));
            }
        });
        bannerPager = (UltraViewPager) findView(R.id.viewPager);
        bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL); // 设置横滑动
        // The banner starts with a null data list, and loadIndex later replaces the whole adapter
        // with one built from the banner data.
        bannerPager.setAdapter(new BannerPagerAdapter(getContext(),null));
        // initIndicator must run before getIndicator is configured. build() is called only after
        // orientation, colours, radius, gravity and margin are all set, so that they take effect.
        bannerPager.initIndicator();
        // 设置指示器
        bannerPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL) // 水平方向
                .setFocusColor(0xff00ff00)
                .setNormalColor(0xffffffff)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()));
        bannerPager.getIndicator()
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM) // 居中 下方
                .setMargin(0, 0, 0, 8);

        bannerPager.getIndicator().build();
        bannerPager.setInfiniteLoop(true); // 无限轮播
        // Banner pages advance every 3000 ms. This is separate from the 1500 ms timer that scrolls
        // the trade list.
        bannerPager.setAutoScroll(3000);

        TextView tvIcon1 = (TextView) findView(R.id.tv_icon_1);
        TextView tvIcon2 = (TextView) findView(R.id.tv_icon_2);
        TextView tvIcon3 = (TextView) findView(R.id.tv_icon_3);
        TextView tvIcon4 = (TextView) findView(R.id.tv_icon_4);
        TextView tvIcon5 = (TextView) findView(R.id.tv_icon_5);
        TextView tvIcon6 = (TextView) findView(R.id.tv_icon_6);
        TextView tvIcon7 = (TextView) findView(R.id.tv_icon_7);
        TextView tvIcon8 = (TextView) findView(R.id.tv_icon_8);
        priceTrendTab = (TextView) findView(R.id.tvPriceTrend);
        goodsRecommendTab = (TextView) findView(R.id.tvGoodsRecommend);

        priceTrendTab.setOnClickListener(this);
        goodsRecommendTab.setOnClickListener(this);
        tvIcon1.setOnClickListener(this);
        tvIcon2.setOnClickListener(this);
        tvIcon3.setOnClickListener(this);
        tvIcon4.setOnClickListener(this);
        tvIcon5.setOnClickListener(this);
        tvIcon6.setOnClickListener(this);
        tvIcon7.setOnClickListener(this);
        tvIcon8.setOnClickListener(this);

        tradeActiveList = (NoTouchRv) findView(R.id.rv_trade_active);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tradeActiveList.setLayoutManager(layoutManager);

        tradeActiveAdapter = new TradeActiveAdapter(R.layout.item_traded, null);

        tradeActiveList.setAdapter(tradeActiveAdapter);

        // Each timer tick moves the trade list down, and when it can no longer scroll down
        // (direction 1) it jumps back to row 0. Calling stop before start resets the flag so that
        // startAutoScroll really begins a new interval, and the next step then comes a full 1500
        // ms after the jump.
        tradeActiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 无法继续向下滚动时回到顶部，重新开始自动滚动
                if (!recyclerView.canScrollVertically(1)) {
                    stopAutoScroll();
                    recyclerView.scrollToPosition(0);
                    startAutoScroll();
                }
            }
        });

        tradeActiveList.setNestedScrollingEnabled(false);

        RecyclerView priceTrendList = (RecyclerView) findView(R.id.rv_price_trend);
        // canScrollVertically returning false, together with setNestedScrollingEnabled(false),
        // stops this list from scrolling by itself and leaves vertical gestures to the enclosing
        // layout.
        LinearLayoutManager priceTrendLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        priceTrendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceTrendList.setLayoutManager(priceTrendLayoutManager);
        priceTrendList.setNestedScrollingEnabled(false);
        priceTrendAdapter = new MainPriceTrendAdapter(R.layout.item_price_trend,null);

        priceTrendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),UsefulInfoAty.class);
                // Each of five category names maps to a fixed catid string. A name outside these
                // five starts UsefulInfoAty with no catid extra at all.
                switch (priceTrendAdapter.getData().get(position).getCatname()) {
                    case "猪":
                        intent.putExtra("catid","244");
                        break;
                    case "牛":
                        intent.putExtra("catid","247");
                        break;
                    case "羊":
                        intent.putExtra("catid","250");
                        break;
                    case "鸡":
                        intent.putExtra("catid","253");
                        break;
                    case "鸭":
                        intent.putExtra("catid","256");
                        break;
                }
                startActivity(intent);
            }
        });

        priceTrendList.setAdapter(priceTrendAdapter);

        RecyclerView goodsList = (RecyclerView) findView(R.id.rv_goods);
        // A three-column grid whose vertical scrolling is turned off in the same way as the price
        // list.
        goodsList.setLayoutManager(new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodsList.setNestedScrollingEnabled(false);
        goodsAdapter = new MainGoodsAdapter(R.layout.item_goods,null);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(),GoodsDetailAty.class);
                // Only the item id of the tapped product is handed to GoodsDetailAty.
                intent.putExtra("itemid",goodsAdapter.getData().get(position).getItemid());
                startActivity(intent);
            }
        });
        goodsList.setAdapter(goodsAdapter);
        loadIndex();
    }

    /**
     * Fragment show and hide do not call onResume or onPause, so onHiddenChanged repeats this
     * work. Here, unlike in onHiddenChanged, no login check comes before loadMessageStatus.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("Lin2","MainFmt-->onResume");
        loadMessageStatus();
        loadAd();
        startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the trade-list timer so it does not keep ticking while the fragment is paused. The
        // flag reset lets the next onResume start it again.
        stopAutoScroll();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment reloads the ad and restarts the timer, and message status is
        // fetched only for a logged-in user. Hiding it only stops the timer.
        if(!hidden) {
            loadAd();
            startAutoScroll();
            if(UserSession.isLogin(getContext())) {
                loadMessageStatus();
            }
        } else{
            stopAutoScroll();
        }
    }

    private void loadAd() {
        // observeOn sits before onErrorReturn, so the null replacement is delivered on the main
        // thread. As a result onNext sees either a bean or null, and onError stays empty.
        addSubscription(RetrofitClient.getMainService()
                .getAds("activity")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, AdBean>() {
                    @Override
                    public AdBean call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Subscriber<AdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AdBean adBean) {
                        // A null bean stands for a failed request, turned into null by
                        // onErrorReturn. The ad is applied only on code "200" and only while the
                        // host HomeAty reports no update prompt pending. The cast assumes this fragment is
                        // hosted by HomeAty.
                        if(adBean!=null&&
                                adBean.getCode().equals("200")&&
                                !((HomeAty)getActivity()).canShowUpdate()) {
                            applyAd(adBean.getData());
                        }
                    }
                }));
    }
    
    /**
     * Shows each ad version at most once for a stored value. For example, if the stored value is
     * "3" and the ad carries "4", the code stores "4" and launches the ad. A later call that again
     * carries "4" does nothing.
     */
    private void applyAd(AdBean.DataBean adBean) {
        if(!UserSession.getVersionNum(getContext()).equals(adBean.getVersionnum())) {
            UserSession.setVersionNum(getContext(),adBean.getVersionnum());
            ActivityLauncher.startAd(getContext(),adBean);
        }
    }

    private void loadMessageStatus() {
        // Sends the token and the last read time saved by the message icon click. Errors become
        // null so that onNext can leave the icon as it is.
        addSubscription(RetrofitClient.getMainService()
            .getDianMessages("message", UserSession.getToken(getContext()),UserSession.getReadTime(getContext()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MsgDianResult>() {
                    @Override
                    public MsgDianResult call(Throwable throwable) {
                        return null;
                    }
                })
            .subscribe(new Subscriber<MsgDianResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(MsgDianResult msgDianResult) {
                    // Code "200" selects the message2 drawable and any other code selects message.
                    // A null result from a failed request leaves the current icon unchanged.
                    if(msgDianResult!=null) {
                        if(msgDianResult.getCode().equals("200")) {
                            messageIcon.setImageResource(R.drawable.message2);
                        } else {
                            messageIcon.setImageResource(R.drawable.message);
                        }
                    }
                }
            }));
    }

    private void loadIndex() {
        // Progress is shown here and hidden in both onCompleted and onError. Because onErrorReturn
        // turns a failure into a null item followed by completion, a failed request still reaches
        // onCompleted and hides the progress.
        showProgress();
        addSubscription(RetrofitClient.getMainService().getIndex("index")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, IndexResult>() {
                    @Override
                    public IndexResult call(Throwable throwable) {
                        // The user message is chosen by checking in order: not connected, then not
                        // available, otherwise the throwable's own message. This runs on the main
                        // thread because it comes after observeOn.
                        if(!NetworkUtils.isNetworkConnected(getContext())) {
                            showMessage("网络未连接");
                        } else if (!NetworkUtils.isNetworkAvailable(getContext())){
                            showMessage("网络不可用");
                        } else {
                            showMessage(throwable.getMessage());
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<IndexResult>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(IndexResult indexResult) {
                        // Only a non-null result with code "200" updates the page. In that case
                        // the banner gets a new adapter, and the trade, price and goods lists have
                        // their data replaced with setNewData.
                        if(indexResult!=null&&indexResult.getCode().equals("200")) {
                            IndexResult.DataBean indexBean = indexResult.getData();
                            bannerPager.setAdapter(new BannerPagerAdapter(getContext(),indexBean.getBanner()));
                            tradeActiveAdapter.setNewData(indexBean.getTrade());
                            Log.v("Lin2","价格走势的条数:"+indexResult.getData().getPrice().size());
                            priceTrendAdapter.setNewData(indexResult.getData().getPrice());
                            goodsAdapter.setNewData(indexResult.getData().getShop());
                        }
                    }
                }));

    }

    /**
     * Tab labels looked up in onCreate. Both are routed to onClick, where tvPriceTrend opens
     * UsefulInfoAty and tvGoodsRecommend switches HomeAty to the import mall tab.
     */
    TextView priceTrendTab;
    TextView goodsRecommendTab;

    @Override
    public void onClick(View view) {
        // One Intent is reused for every branch. Only the branches that call setClass start an
        // activity, and the HomeAty branches leave the Intent unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Switching tabs through HomeAty takes three steps kept in the same order: show the
            // fragment, mark the tab selected, then record selectedTabId.
            case R.id.tv_icon_1:
                ((HomeAty)getActivity()).switchFragment(R.id.tv_import_mall);
                ((HomeAty)getActivity()).updateTabSelection(R.id.tv_import_mall);
                ((HomeAty)getActivity()).selectedTabId = R.id.tv_import_mall;
                break;
            // Icons 2 and 3 open the same tv_supply_and_demand tab and differ only in the
            // supplyTabId they set, tv_supply or tv_purchase. That field is assigned before
            // switchFragment runs.
            case R.id.tv_icon_2:
                ((HomeAty)getActivity()).supplyTabId = R.id.tv_supply;
                ((HomeAty)getActivity()).switchFragment(R.id.tv_supply_and_demand);
                ((HomeAty)getActivity()).updateTabSelection(R.id.tv_supply_and_demand);
                ((HomeAty)getActivity()).selectedTabId = R.id.tv_supply_and_demand;
                break;
            case R.id.tv_icon_3:
                ((HomeAty)getActivity()).supplyTabId = R.id.tv_purchase;
                ((HomeAty)getActivity()).switchFragment(R.id.tv_supply_and_demand);
                ((HomeAty)getActivity()).updateTabSelection(R.id.tv_supply_and_demand);
                ((HomeAty)getActivity()).selectedTabId = R.id.tv_supply_and_demand;
                break;
            // Icon 4 and the tvPriceTrend label do the same thing: both open UsefulInfoAty with
            // currentId tv_jiage_zoushi. Icon 8 opens the same activity with tv_hangqing_zixun.
            case R.id.tv_icon_4:
                intent.setClass(getContext(), UsefulInfoAty.class);
                intent.putExtra("currentId",R.id.tv_jiage_zoushi);
                startActivity(intent);
                break;
            case R.id.tv_icon_5:
                intent.setClass(getContext(), TransportWebAty.class);
                startActivity(intent);
                break;
            case R.id.tv_icon_6:
                intent.setClass(getContext(), MoneyServiceAty.class);
                startActivity(intent);
                break;
            case R.id.tv_icon_7:
                intent.setClass(getContext(), ImportAgentAty.class);
                startActivity(intent);
                break;
            case R.id.tv_icon_8:
                intent.setClass(getContext(), UsefulInfoAty.class);
                intent.putExtra("currentId",R.id.tv_hangqing_zixun);
                startActivity(intent);
                break;
            case R.id.tvPriceTrend:
                intent.setClass(getContext(), UsefulInfoAty.class);
                intent.putExtra("currentId",R.id.tv_jiage_zoushi);
                startActivity(intent);
                break;
            case R.id.tvGoodsRecommend:
                ((HomeAty)getActivity()).switchFragment(R.id.tv_import_mall);
                ((HomeAty)getActivity()).updateTabSelection(R.id.tv_import_mall);
                ((HomeAty)getActivity()).selectedTabId = R.id.tv_import_mall;
                break;
        }
    }

    /**
     * The trade list and its adapter are fields rather than locals because loadIndex refreshes the
     * adapter and the timer in startAutoScroll scrolls the list.
     */
    TradeActiveAdapter tradeActiveAdapter;
    NoTouchRv tradeActiveList;

    /**
     * Does nothing if the flag is already set. Otherwise it starts an interval that, every 1500 ms
     * on the main thread, scrolls the trade list down by 33dp converted to pixels by
     * DensityUtil.dp2px. The interval runs until stopAutoScroll unsubscribes it.
     */
    private void startAutoScroll() {

        if(!autoScrolling) {
            autoScrolling = true;
            Log.v("Lin2","开始走.....");
            autoScrollSubscription = Observable.interval(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, Long>() {
                        @Override
                        public Long call(Throwable throwable) {
                            return null;
                        }
                    })
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            tradeActiveList.smoothScrollBy(0, DensityUtil.dp2px(getContext(),33));
                        }
                    });
        }
    }

    /**
     * Clears the flag whenever it was set, even if no subscription is held. It unsubscribes only a
     * subscription that is still active, so calling this twice in a row does no harm.
     */
    private void stopAutoScroll() {
        if(autoScrolling) {
            autoScrolling = false;
            Log.v("Lin2","停下了码");
            if(autoScrollSubscription!=null&&!autoScrollSubscription.isUnsubscribed()) {
                Log.v("Lin2","停下");
                autoScrollSubscription.unsubscribe();
            }
        }
    }
}
