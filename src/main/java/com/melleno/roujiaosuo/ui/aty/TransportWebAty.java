/*
 * Lets a user fill in a shipping request and shows a self-scrolling feed of logistics updates. On
 * creation the screen attaches a RefundPresenter and asks it for the logistics feed and the area
 * list; results come back through showLogistics, showAreas or showErrorMessage. The row clicks
 * open dialogs, and those dialogs report back through onAddressSelected, onPinXingSelected and
 * onTimeSelected, while setWeight fills the weight field. Submit checks that every field is filled
 * and sends them as a string map. An RxJava interval scrolls the feed while the screen is resumed,
 * and it restarts from the top whenever the end is reached.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.presenter.RefundPresenter;
import com.melleno.roujiaosuo.util.ClickGuard;
import com.melleno.roujiaosuo.util.DensityUtil;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.WuLiuDongTaiBean;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.LogisticsView;
import com.melleno.roujiaosuo.ui.adapter.WuLiuDongTaiAdapter;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectPinXingDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectTimeDialogFmt;
import com.melleno.roujiaosuo.ui.widght.NoTouchRv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as the listener for the three selection dialogs, so all results
 * land back in this activity's fields.
 */
public class TransportWebAty extends BaseActivity implements
        LogisticsView, SelectAddressDialogFmt.AddressSelectListener,
        SelectPinXingDialogFmt.OnPinXingSelectListener,
        SelectTimeDialogFmt.OnTimeSelectListener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    RefundPresenter presenter;

    @BindView(R.id.ll_zhongLiang)
    LinearLayout llZhongLiang;
    @BindView(R.id.tv_zhongLiang)
    TextView tvZhongLiang;
    @BindView(R.id.ll_pinXing)
    LinearLayout llPinXing;
    @BindView(R.id.tv_pinXing)
    TextView tvPinXing;
    @BindView(R.id.ll_fahuo_time)
    LinearLayout llFahuoTime;
    @BindView(R.id.tv_fahuo_time)
    TextView tvFahuoTime;
    @BindView(R.id.ll_zhuangHuo)
    LinearLayout llZhuangHuo;
    @BindView(R.id.tv_address_zhuangHuo)
    TextView tvAddressZhuangHuo;
    @BindView(R.id.ll_xieHuo)
    LinearLayout llXieHuo;
    @BindView(R.id.tv_address_xieHuo)
    TextView tvAddressXieHuo;
    @BindView(R.id.rv_wuliu_dongtai)
    NoTouchRv rvWuliuDongtai;

    /**
     * These two fields hold the address strings sent on submit, while the text views below show
     * the separate area string. Submit requires both to be non-empty.
     */
    String zhuangHuoAddress;
    String xieHuoAddress;
    /**
     * Set to 1 for loading and 2 for unloading before the address dialog opens. onAddressSelected
     * treats any value other than 1, including the initial 0, as unloading.
     */
    int selectType;
    WuLiuDongTaiAdapter wuliuAdapter;

    /**
     * Filled by showAreas. While it is empty, the address rows show an error message instead of
     * opening the dialog.
     */
    ArrayList<AreaResult.Data> areaList = new ArrayList<>();
    private Subscription timerSubscription;
    /**
     * Guards startAutoScroll and stopAutoScroll so that repeated calls neither stack intervals nor
     * unsubscribe twice.
     */
    private boolean autoScrolling = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_wuliu);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "我要发货");

        LinearLayoutManager lm = new LinearLayoutManager(getActivityContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rvWuliuDongtai.setLayoutManager(lm);
        // The adapter starts with no data until showLogistics replaces it.
        wuliuAdapter = new WuLiuDongTaiAdapter(R.layout.item_wuliu_dongtai, null);
        rvWuliuDongtai.setAdapter(wuliuAdapter);
        rvWuliuDongtai.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stopping first clears autoScrolling. Without it, startAutoScroll would return at
                // once and the old interval would keep ticking from the top.
                if (!recyclerView.canScrollVertically(1)) {
                    // 滑到底部后回到顶部并重新开始自动滚动
                    stopAutoScroll();
                    recyclerView.scrollToPosition(0);
                    startAutoScroll();
                }
            }
        });
        rvWuliuDongtai.setNestedScrollingEnabled(false);

        // The view is attached before both loads are issued, so their results can be delivered
        // back to this activity.
        presenter = new RefundPresenter();
        presenter.attachView(this);
        presenter.loadLogistics(getActivityContext());
        presenter.loadAreas(getActivityContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling is tied to the resumed state. onPause stops it, so no ticks hit the list while
        // the screen is not in the foreground.
        startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void showErrorMessage(String message) {
        // Any presenter error shows its message and closes the screen.
        showMessage(message);
        finish();
    }

    @Override
    public void showAreas(List<AreaResult.Data> data) {
        // Appends to the list, so a later call adds to the existing entries rather than replacing
        // them.
        areaList.addAll(data);
    }

    @Override
    public void showLogistics(WuLiuDongTaiBean bean) {
        wuliuAdapter.setNewData(bean.getData());
    }

    @OnClick({R.id.ll_zhuangHuo, R.id.ll_xieHuo, R.id.ll_zhongLiang,
            R.id.ll_pinXing, R.id.ll_fahuo_time, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_zhuangHuo:
                if (!ClickGuard.isRapidClick()) {
                    // The type must be set before the dialog opens, because the shared callback
                    // reads it to choose the loading or unloading field.
                    selectType = 1;
                    if (areaList.size() != 0)
                        DialogUtil.showSelectAddressDialog(this, areaList);
                    else showMessage("地区信息获取错误，请重试");
                }
                break;
            case R.id.ll_xieHuo:
                if (!ClickGuard.isRapidClick()) {
                    selectType = 2;
                    if (areaList.size() != 0)
                        DialogUtil.showSelectAddressDialog(this, areaList);
                    else showMessage("地区信息获取错误，请重试");
                }
                break;
            case R.id.ll_zhongLiang:
                DialogUtil.showWriteGoodsSpecDialog(this, 0.0);
                break;
            case R.id.ll_pinXing:
                DialogUtil.showSelectPinXingDialog(this);
                break;
            case R.id.ll_fahuo_time:
                DialogUtil.showSelectTimeDialog(this);
                break;
            // The checks run in order: rapid click, login, loading address, unloading address,
            // weight, category, time. The first failure shows its message and stops the submit.
            case R.id.btn_submit:
                if (ClickGuard.isRapidClick()) break;
                if (!UserSession.checkLogin(getActivityContext())) break;
                if (TextUtils.isEmpty(zhuangHuoAddress)) {
                    showMessage("请选择装货地址");
                    break;
                }
                if (TextUtils.isEmpty(xieHuoAddress)) {
                    showMessage("请选择卸货地址");
                    break;
                }
                if (TextUtils.isEmpty(tvZhongLiang.getText().toString())) {
                    showMessage("请输入重量");
                    break;
                }
                if (TextUtils.isEmpty(tvPinXing.getText().toString())) {
                    showMessage("请选择品类");
                    break;
                }
                if (TextUtils.isEmpty(tvFahuoTime.getText().toString())) {
                    showMessage("请选择发货时间");
                    break;
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("beigin", zhuangHuoAddress);
                params.put("end", xieHuoAddress);
                // The weight is taken from the displayed text. After setWeight("12.5") it is sent
                // as "12.5吨", with the unit included.
                params.put("weight", tvZhongLiang.getText().toString());
                params.put("pintype", tvPinXing.getText().toString());
                params.put("deliver", tvFahuoTime.getText().toString());

                if (UserSession.checkLogin(getActivityContext()))
                    presenter.submitRefund(getActivityContext(), params);

                break;
        }
    }

    /**
     * Appends the tonne suffix to the given value; for example, "3" is shown as "3吨".
     */
    public void setWeight(String weight) {
        tvZhongLiang.setText(weight + "吨");
    }

    private void startAutoScroll() {
        if (autoScrolling) return;
        autoScrolling = true;
        Log.v("Lin2", "开始走.....");
        // The interval ticks every 1500 ms, and each tick scrolls the list down by 33 dp,
        // converted by DensityUtil. After four ticks (6 s) the list has moved 132 dp, unless it
        // reached the bottom and reset.
        timerSubscription = Observable.interval(1500, TimeUnit.MILLISECONDS)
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
                        rvWuliuDongtai.smoothScrollBy(0, DensityUtil.dp2px(getActivityContext(), 33.0F));
                    }
                });
    }

    private void stopAutoScroll() {
        if (!autoScrolling) return;
        autoScrolling = false;
        Log.v("Lin2", "停下了码");
        // The subscription is released only while it is still active, and the flag is cleared
        // first so a later start can create a new interval.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            Log.v("Lin2", "停下");
            timerSubscription.unsubscribe();
        }
    }

    @Override
    public void onAddressSelected(String address, String area) {
        // With selectType 1 the loading fields are updated; any other value updates the unloading
        // fields.
        if (selectType == 1) {
            tvAddressZhuangHuo.setText(area);
            zhuangHuoAddress = address;
        } else {
            tvAddressXieHuo.setText(area);
            xieHuoAddress = address;
        }
    }

    @Override
    public void onTimeSelected(String time) {
        tvFahuoTime.setText(time);
    }

    @Override
    public void onPinXingSelected(String pinXingName) {
        tvPinXing.setText(pinXingName);
    }
}
