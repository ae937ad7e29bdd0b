/*
 * Hosts the app's main screen: four bottom tabs switch between four fragments kept in one
 * container, and a centre button opens a publish menu for logged-in users. onCreate, onNewIntent
 * and tab clicks all go through updateTabSelection for the tab highlight and switchFragment for
 * the content, while selectedTabId records which tab is current. Fragments are created lazily on
 * first selection and afterwards only hidden and shown, so each one keeps its state across
 * switches. On creation the activity also asks the server for the latest version. When that
 * version is newer and the time from UserSession.getNoUpdate is at least ten days old, it opens
 * DownLoadApkAty, and canShowUpdate reports the outcome.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.util.AppUtils;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.entity.VersionBean;
import com.melleno.roujiaosuo.ui.BaseFragmentAty;
import com.melleno.roujiaosuo.ui.fragment.SupplyDemandFragment;
import com.melleno.roujiaosuo.ui.fragment.MainFragment;
import com.melleno.roujiaosuo.ui.fragment.MineFragment;
import com.melleno.roujiaosuo.ui.fragment.OnlineMallFragment;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页
 */

public class HomeAty extends BaseFragmentAty {

    /**
     * Id of the tab currently shown. It starts at tv_main to match what onCreate selects, and
     * tabClickListener compares against it to ignore taps on the active tab.
     */
    public int selectedTabId = R.id.tv_main;
    /**
     * Sent to the supply/demand fragment under the key "gongQiuId" every time that tab is shown,
     * so a value assigned before switchFragment also reaches a fragment that already exists.
     */
    public int supplyTabId = R.id.tv_supply;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_main)
    TextView tv_main;
    @BindView(R.id.tv_import_mall)
    TextView tv_import_mall;
    @BindView(R.id.iv_fabu)
    ImageView iv_fabu;
    @BindView(R.id.tv_supply_and_demand)
    TextView tv_supply_and_demand;
    @BindView(R.id.tv_mine)
    TextView tv_mine;


    //四个列表的Fragment
    private MainFragment mainFragment;

    private OnlineMallFragment mallFragment;
    public SupplyDemandFragment supplyDemandFragment;
    private MineFragment mineFragment;

    //检查APP版本
    private Subscription versionSubscription;
    /**
     * Set false when the server version is not newer, when the stored time is under ten days old,
     * or when DownLoadApkAty returns RESULT_OK; set true when the download screen is opened.
     */
    private boolean canShowUpdate=true;
    //按返回键事件
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断版本是否大于4.4
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//把状态栏设为透明
        }
        setContentView(R.layout.aty_home);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set; the listener calls below need these fields to be non-null.
        ButterKnife.bind(this);
        tv_main.setOnClickListener(tabClickListener);
        tv_import_mall.setOnClickListener(tabClickListener);
        tv_supply_and_demand.setOnClickListener(tabClickListener);
        tv_mine.setOnClickListener(tabClickListener);
        tv_main.setSelected(true);
        // No fragment exists yet, so this first call creates MainFragment and adds it.
        switchFragment(R.id.tv_main);
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v("Lin2", "onNewIntent");
        if (intent == null) {
            return;
        }
        // The three extras are checked independently. "exit" starts LoginAty but does not end the
        // method, and if both "main" and "mine" are true, the later "mine" block wins and leaves
        // the mine tab selected.
        if (intent.getBooleanExtra("exit", false)) {
            startActivity(new Intent(this, LoginAty.class));
        }
        if (intent.getBooleanExtra("main", false)) {
            selectedTabId = R.id.tv_main;
            updateTabSelection(selectedTabId);
            switchFragment(selectedTabId);
        }
        if (intent.getBooleanExtra("mine", false)) {
            selectedTabId = R.id.tv_mine;
            updateTabSelection(selectedTabId);
            switchFragment(selectedTabId);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms quit. Because lastBackPressTime starts at 0, the first
            // press always just shows the toast. For example, a press at 10000 ms stores 10000; a
            // press at 11500 ms (gap 1500) exits, while one at 12500 ms (gap 2500) shows the toast
            // again and stores 12500.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //再按一次退出
                ToastUtils.show(HomeAty.this, "再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consumes the back key in both branches, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.iv_fabu})
    public void onViewClicked() {
        // Without a login the tap does nothing; when logged in, the menu is positioned against
        // tv_line.
        if (UserSession.isLogin(this)){
            PopupHelper.showPublishMenu(this,tv_line);
        }
    }


    /**
     * 底部tab按钮点击监听
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap on the selected tab is ignored, and selectedTabId changes only after the
            // switch has been requested.
            if (view.getId() != selectedTabId) {
                updateTabSelection(view.getId());
                switchFragment(view.getId());
                selectedTabId = view.getId();
            }
        }
    };

    /**
     * Fragment切换
     * 隐藏其他的，显示当前选中的
     *
     * @param id
     */
    public void switchFragment(int id) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Hiding every existing fragment first leaves at most one visible after the commit; an id
        // that matches no case leaves them all hidden.
        hideAllFragments(transaction);
        switch (id) {
            case R.id.tv_main:
                // The first visit adds the fragment and later visits only show it, so it is
                // created once per activity instance and keeps its state between switches.
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    // Only MainFragment gets a tag, "MainFmt", so it is the only one that can be
                    // found by tag.
                    transaction.add(R.id.main_container, mainFragment, "MainFmt");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            case R.id.tv_import_mall:
                if (mallFragment == null) {
                    mallFragment = new OnlineMallFragment();
                    transaction.add(R.id.main_container, mallFragment);
                } else {
                    transaction.show(mallFragment);
                }
                break;
            case R.id.tv_supply_and_demand:
                if (supplyDemandFragment == null) {
                    supplyDemandFragment = new SupplyDemandFragment();
                    Bundle args = new Bundle();
                    args.putInt("gongQiuId", supplyTabId);
                    supplyDemandFragment.setArguments(args);
                    transaction.add(R.id.main_container, supplyDemandFragment);
                } else {
                    // getArguments() is non-null here because arguments were set when the fragment
                    // was created; updating that same Bundle carries the current supplyTabId on
                    // each later show.
                    supplyDemandFragment.getArguments().putInt("gongQiuId", supplyTabId);
                    transaction.show(supplyDemandFragment);
                }
                break;
            case R.id.tv_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.main_container, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // which can happen when a switch comes from onNewIntent.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    /**
     * Only fragments that already exist are hidden; a null field means that tab has never been
     * opened.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (mallFragment != null) {
            transaction.hide(mallFragment);
        }
        if (supplyDemandFragment != null) {
            transaction.hide(supplyDemandFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 切换底部按钮状态 选中或非选中
     */
    public void updateTabSelection(int id) {
        // All four tabs are cleared first, so exactly one ends up selected for a known id and none
        // for any other id.
        tv_import_mall.setSelected(false);
        tv_main.setSelected(false);
        tv_mine.setSelected(false);
        tv_supply_and_demand.setSelected(false);
        switch (id) {
            case R.id.tv_main:
                tv_main.setSelected(true);
                break;
            case R.id.tv_import_mall:
                tv_import_mall.setSelected(true);
                break;
            case R.id.tv_supply_and_demand:
                tv_supply_and_demand.setSelected(true);
                break;
            case R.id.tv_mine:
                tv_mine.setSelected(true);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending version response from reaching handleVersion after the
        // activity is destroyed.
        if (versionSubscription != null && !versionSubscription.isUnsubscribed()) {
            versionSubscription.unsubscribe();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code used when opening DownLoadApkAty, and -1 is Activity.RESULT_OK.
        if (requestCode == 3001 && resultCode==-1){
            canShowUpdate=false;
        }
    }

    /**
     * 检查是否有新版本
     */
    private void checkVersion() {
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // onErrorReturn turns any failure into a null VersionBean, so errors reach onNext as null,
        // which handleVersion skips, instead of reaching onError.
        versionSubscription = RetrofitClient.getMainService().checkVersion("version", AppUtils.getVersionName(getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, VersionBean>() {
                    @Override
                    public VersionBean call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    /**
                     * 出错时返回null
                     * @param throwable e
                     * @return null
                     */
                    public VersionBean handleError(Throwable throwable) {
                        return null;
                    }

                }).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        handleVersion(versionBean);
                    }

                    /**
                     * 接收到数据 处理
                     * @param versionBean bean
                     */
                    public void handleVersion(VersionBean versionBean) {
                        //解析接收到的数据
                        if (!(versionBean == null) && versionBean.getCode().equals("200")) {//200 ok
                            // Only a non-null bean with code "200" reaches here. Both version
                            // strings are compared part by part as integers, so "1.10" is newer
                            // than "1.9". A part that is not an integer throws
                            // NumberFormatException.
                            String serviceVersionCode = versionBean.getData().getVersion();
                            // Reads the same version name that was sent with the request, this
                            // time for comparison.
                            String currentVersionCode = AppUtils.getVersionName(HomeAty.this);
                            Log.v("Lin2", "后台的版本号：" + serviceVersionCode);
                            Log.v("Lin2", "app的版本号：" + currentVersionCode);

                            // A positive result means the server version is newer; any other
                            // result offers no update and sets canShowUpdate to false.
                            if(AppUtils.compareVersionNames(serviceVersionCode, currentVersionCode) > 0){//比当前app版本号大，进行升级
                                //点击不升级
                                Log.v("Lin2", "上次点击不升级的时间：" + UserSession.getNoUpdate(HomeAty.this));
                                Log.v("Lin2", "两次时间差："+(UserSession.getNoUpdate(HomeAty.this)-System.currentTimeMillis()));
                                Log.v("Lin2", "10天的ms：" + 10 * 24 * 60 * 60 * 1000);
                                // The limit is 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms, which
                                // still fits in an int. For a time stored three days ago the gap
                                // is 259,200,000 ms, which is below the limit, so no download
                                // screen opens.
                                if ((System.currentTimeMillis()-UserSession.getNoUpdate(HomeAty.this)) < 10 * 24 * 60 * 60 * 1000) {//时间差小于10天，不弹窗
                                    Log.v("Lin3", "点击不升级小于10天时");
                                    canShowUpdate=false;
                                    return;
                                } else {//重新请求起跳
                                    Log.v("Lin3", "点击不升级大于10天时");
                                    canShowUpdate=true;
                                    Intent intent=new Intent();
                                    intent.setClass(HomeAty.this, DownLoadApkAty.class);
                                    // Only a force value of exactly 1 makes the update mandatory;
                                    // any other value passes false.
                                    if (versionBean.getData().getForce()==1){
                                        intent.putExtra(DownLoadApkAty.EXTRA_FORCE,true);//强制升级
                                    }else {
                                        intent.putExtra(DownLoadApkAty.EXTRA_FORCE,false);//不强制
                                    }
                                    intent.putExtra(DownLoadApkAty.EXTRA_DESCRIPTION,versionBean.getData().getDescription());
                                    intent.putExtra(DownLoadApkAty.EXTRA_LINK_URL,versionBean.getData().getLinkurl());
                                    // Started for a result so that onActivityResult receives
                                    // request code 3001 when the download screen closes.
                                    HomeAty.this.startActivityForResult(intent,3001);

                                }
                            }else {
                                canShowUpdate=false;
                            }

                        }
                    }


                });
    }

    /**
     * Before the version response arrives, this still returns the initial true.
     */
    public boolean canShowUpdate() {
        return canShowUpdate;
    }
}
