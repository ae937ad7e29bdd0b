/*
 * Shows one purchase request, chosen by the "itemid" intent extra, and lets the viewer share it,
 * call the buyer, toggle a favorite or entrust supply to it. onCreate binds the views and starts
 * loadDetail. Its reply fills the result and userInfo fields. The click actions and the favorite
 * and entrust requests all read those two fields, so they stay null until the detail arrives, and
 * the handlers check for that. The favorite state lives in the favorited flag and the star icon,
 * which change together. Entrusting takes two steps: onClick shows a confirmation dialog, and its
 * onConfirm callback calls submitEntrust.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.CaiGouXQResult;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseAty;
import com.melleno.roujiaosuo.ui.dialog.CommonDialogFmt;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 采购详情
 */
public class PurchaseDetailAty extends BaseAty implements View.OnClickListener,CommonDialogFmt.CommonDialogListener{
    private ImageView moreIcon;
    private TextView goodsNameView;
    private TextView timeView;
    private TextView priceView;
    private TextView amountView;
    private TextView originView;
    private TextView locationView;
    private TextView statusDemandView;
    private TextView demandView;//采购要求
    private ImageView avatarView;
    private TextView nameView;//姓名
    private TextView supplyInfoView;
    private TextView contactCountView;//联系人数
    private TextView callView;
    private TextView shareView;
    private LinearLayout collectLayout;
    private ImageView collectIcon;
    private TextView serviceView;
    private Button entrustButton;//委托
    private Button callButton;
    /**
     * Shared by addFavorite and submitEntrust; each request replaces it with a new dialog in
     * doOnSubscribe.
     */
    private ProgressDialog progressDialog;

    /**
     * Purchase content from the detail reply, assigned only in showDetail on a "200" code, so null
     * means the detail has not loaded or the load failed.
     */
    private CaiGouXQResult.Result result;
    /**
     * Buyer profile from the same reply, assigned right after result, so a non-null userInfo
     * implies showDetail has already set result.
     */
    private CaiGouXQResult.UserInfo userInfo;
    /**
     * Mirrors the star icon: true shows xing2, false shows xing1. It is set from the detail's fav
     * value and flipped after each successful favorite request.
     */
    boolean favorited = false;

    private Context context;
    /**
     * Purchase id from the launching intent, sent with the detail, favorite, entrust and call
     * requests.
     */
    private String itemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id no request can be built, so the screen toasts and closes before any layout
        // is inflated; the return keeps the view lookups below from running on a missing layout.
        itemId = getIntent().getStringExtra("itemid");
        if(TextUtils.isEmpty(itemId)){
            ToastUtils.show(this, "查看详情出现异常!");
            finish();
            return;
        }

        setContentView(R.layout.aty_purchase_detail);
        TitleBarHelper.setTitle(this, "采购详情");
        context = this;
        moreIcon = (ImageView)findViewById(R.id.iv_more);
        moreIcon.setOnClickListener(this);
        goodsNameView = (TextView)findViewById(R.id.tv_huowu_name);
        timeView = (TextView)findViewById(R.id.tv_time);
        priceView = (TextView)findViewById(R.id.tv_jiage);
        amountView = (TextView)findViewById(R.id.tv_shuliang);
        originView = (TextView)findViewById(R.id.tv_chandi);
        locationView = (TextView)findViewById(R.id.tv_suozai_diqu);
        statusDemandView = (TextView)findViewById(R.id.tv_yaoqiu_zhuangtai);
        demandView = (TextView)findViewById(R.id.tv_caigou_yaoqiu);
        avatarView = (ImageView)findViewById(R.id.iv_touxiang);
        nameView = (TextView)findViewById(R.id.tv_people_name);
        supplyInfoView = (TextView)findViewById(R.id.tv_gongying_info);
        contactCountView = (TextView)findViewById(R.id.tv_lianxi_number);
        callView = (TextView)findViewById(R.id.tv_call);
        callView.setOnClickListener(this);
        shareView = (TextView)findViewById(R.id.tv_share);
        shareView.setOnClickListener(this);
        collectLayout = (LinearLayout)findViewById(R.id.ll_collect);
        collectLayout.setOnClickListener(this);
        collectIcon = (ImageView)findViewById(R.id.iv_collect);
        serviceView = (TextView)findViewById(R.id.tv_kefu);
        serviceView.setOnClickListener(this);
        entrustButton = (Button)findViewById(R.id.btn_weituo);
        entrustButton.setOnClickListener(this);
        callButton = (Button)findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);

        // The request starts after every listener is set, so a tap before the reply arrives finds
        // result and userInfo null and gets a toast instead of an action.
        loadDetail();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the early one in onCreate, so the exit animation plays
        // there too.
        overridePendingTransition(0, R.anim.aty_out);
    }

    /**
     * Fetches the detail on an io thread and handles it on the main thread. onErrorReturn logs the
     * message and turns any request failure into a null item. Failures therefore reach onNext as
     * null rather than onError, and showDetail treats null as a load error. onError, if reached,
     * goes to the same null handling.
     */
    private void loadDetail(){
        addSubscription(
                Observable.just("")
                        .flatMap(new Func1<String, Observable<CaiGouXQResult>>() {
                            @Override
                            public Observable<CaiGouXQResult> call(String s) {
                                return requestDetail(s);
                            }

                            public Observable<CaiGouXQResult> requestDetail(String param){
                                // Sends the "show" action with the session token from UserSession
                                // and the item id.
                                return RetrofitClient.getMainService().getBuyDetail("show", UserSession.getToken(context), itemId);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Func1<Throwable, CaiGouXQResult>() {
                            @Override
                            public CaiGouXQResult call(Throwable throwable) {
                                return recoverError(throwable);
                            }

                            public CaiGouXQResult recoverError(Throwable throwable){
                                Log.v("LinError:", String.valueOf(throwable.getMessage()));
                                return null;
                            }
                        })
                        .subscribe(
                                new NetworkCheckSubscriber<CaiGouXQResult>(this) {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showDetail(null);
                                    }

                                    @Override
                                    public void onNext(CaiGouXQResult decal) {
                                        showDetail(decal);
                                    }

                                    // Handles three outcomes. Null shows a generic load error.
                                    // Code "200" fills every view and sets the star. Any other
                                    // code shows the server's message and leaves the fields as
                                    // they were.
                                    public void showDetail(CaiGouXQResult result){
                                        if(result == null){
                                            ToastUtils.show(context, "数据加载异常");
                                        }else if(result.getCode().equals("200")){
                                            PurchaseDetailAty.this.result = result.getData().getResult();
                                            userInfo = result.getData().getUserinfo();
                                            goodsNameView.setText(PurchaseDetailAty.this.result.getTitle());
                                            timeView.setText(PurchaseDetailAty.this.result.getEdittime());
                                            // Price and amount share one unit. With price 12, unit
                                            // 斤 and amount 500, the views read "意向价格：￥12元/斤" and
                                            // "采购数量：500斤".
                                            priceView.setText("意向价格：￥"+PurchaseDetailAty.this.result.getPrice()+"元/"+PurchaseDetailAty.this.result.getUnit());
                                            amountView.setText("采购数量："+PurchaseDetailAty.this.result.getAmount()+PurchaseDetailAty.this.result.getUnit());
                                            locationView.setText("所在地区："+PurchaseDetailAty.this.result.getMypostion());
                                            originView.setText("产地要求："+PurchaseDetailAty.this.result.getChandi());
                                            statusDemandView.setText("状态要求："+PurchaseDetailAty.this.result.getZhut2());
                                            demandView.setText(PurchaseDetailAty.this.result.getXxyq());
                                            nameView.setText(userInfo.getTruename());
                                            ImageUtil.loadAvatar(context, userInfo.getAva_img(), avatarView);
                                            supplyInfoView.setText("采购信息"+userInfo.getPubsell()+"条");
                                            contactCountView.setText("已有"+userInfo.getTelcount()+"人联系Ta");
                                            // Only a fav value of exactly 1 counts as favorited;
                                            // any other value shows the empty star.
                                            if(PurchaseDetailAty.this.result.getFav() == 1){
                                                favorited = true;
                                                collectIcon.setImageResource(R.drawable.xing2);
                                            }else{
                                                favorited = false;
                                                collectIcon.setImageResource(R.drawable.xing1);
                                            }
                                        }else {
                                            ToastUtils.show(context, result.getMsg());
                                        }
                                    }
                                }
                        )
        );
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Each case handles one view registered in onCreate. The login, null and self checks use
        // break to stop before the action runs.
        switch (view.getId()){
            case R.id.iv_more:
                PopupHelper.showMoreMenu(context, moreIcon);
                break;
            case R.id.tv_share:
                // Sharing needs the loaded result, since the share title, detail text and share
                // URL all come from it.
                if(result == null){
                    ToastUtils.show(context, "未找到供应信息");
                    break;
                }
                // The share title joins title, price and unit: title 猪肉, price 12 and unit 斤 give
                // "采购猪肉有货联系,要求价格：12元/斤左右".
                ActivityLauncher.startShare(context, "采购"+result.getTitle()+"有货联系,要求价格："+result.getPrice()+"元/"+result.getUnit()+"左右", result.getXxyq(), result.getShareurl(), "http://www.shop.example/mobile/nuser/images/cgxx.png");
                break;
            case R.id.tv_call:
            case R.id.btn_call:
                // Calling needs a login first. This uses the call-specific login prompt, unlike
                // the generic one used for favorites and entrusting.
                if(!UserSession.isLogin(context)){
                    DialogUtil.showLoginCallDialog(context);
                    break;
                }
                if(userInfo == null){
                    ToastUtils.show(context, "未找到号码");
                    break;
                }
                // result is non-null here because userInfo is only set after it. The dialog gets
                // the title, a fixed "6", the item id, the buyer's username, the category id, the
                // mobile number and "0".
                DialogUtil.showCallDialog(this, result.getTitle(), "6", itemId, userInfo.getUsername(), result.getCatid(), userInfo.getMobile(), "0");
                break;
            case R.id.tv_kefu:
                ActivityLauncher.startCustomerService(context);
                break;
            case R.id.ll_collect:
                if(!UserSession.isLogin(context)){
                    DialogUtil.showLoginDialog(context);
                    break;
                }
                addFavorite();
                break;
            case R.id.btn_weituo:
                if(!UserSession.isLogin(context)){
                    DialogUtil.showLoginDialog(context);
                    break;
                }
                if(userInfo == null){
                    ToastUtils.show(context, "未找到采购者信息");
                    break;
                }
                // Blocks entrusting one's own purchase by comparing the buyer's username with the
                // logged-in username.
                if(userInfo.getUsername().equals(UserSession.getUsername(context))){
                    ToastUtils.show(context, "不能委托供货自己的采购产品");
                    break;
                }
                // This is the only common dialog the screen opens, tagged "entrust"; pressing
                // confirm calls onConfirm.
                DialogUtil.showCommonDialog(this, "entrust", "提示", "您好，您确定想要委托供货此产品吗？", "确定", "取消");
                break;
        }
    }

    @Override
    public void onConfirm(String tag) {
        submitEntrust();
    }

    /**
     * Sends the same "add" action whether or not the item is already favorited. On a "200" reply
     * handleResult flips favorited and the icon, for example from the empty star to the filled
     * one. On other codes only the message toast shows.
     */
    private void addFavorite(){
        if(result == null){
            ToastUtils.show(context, "未发现采购内容");
            return;
        }
        addSubscription(
                Observable.just("")
                        .flatMap(new Func1<String, Observable<ReturnResult>>() {
                            @Override
                            public Observable<ReturnResult> call(String s) {
                                return requestAddFavorite(s);
                            }

                            public Observable<ReturnResult> requestAddFavorite(String param){
                                return RetrofitClient.getMainService().addFavoriteByModule("add", result.getTitle(), "6", itemId, "4", userInfo.getUsername(), UserSession.getToken(context));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                progressDialog = ProgressDialog.show(context, "", "正在添加收藏...", false, false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
                            // Both terminal callbacks dismiss the dialog, so it closes on success
                            // and on failure alike.
                            @Override
                            public void onCompleted() {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNext(ReturnResult decal) {
                                handleResult(decal);
                            }

                            // The message is shown for every reply; the star changes only when the
                            // code is "200".
                            public void handleResult(ReturnResult result) {
                                ToastUtils.show(context, result.getMsg());
                                if(result.getCode().equals("200")){
                                    if(favorited){
                                        collectIcon.setImageResource(R.drawable.xing1);
                                        favorited = false;
                                    }else{
                                        collectIcon.setImageResource(R.drawable.xing2);
                                        favorited = true;
                                    }
                                }
                            }
                        }));
    }

    /**
     * Follows addFavorite's pattern, with the "weituoadd" action and a fixed "138". It only toasts
     * the server message and leaves the screen unchanged.
     */
    private void submitEntrust(){
        if(result == null){
            ToastUtils.show(context, "未发现采购内容");
            return;
        }
        addSubscription(
                Observable.just("")
                        .flatMap(new Func1<String, Observable<ReturnResult>>() {
                            @Override
                            public Observable<ReturnResult> call(String s) {
                                return requestEntrust(s);
                            }

                            public Observable<ReturnResult> requestEntrust(String param){
                                return RetrofitClient.getMainService().submitEntrust("weituoadd", result.getTitle(), "138", itemId, userInfo.getUsername(), UserSession.getToken(context));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                progressDialog = ProgressDialog.show(context, "", "正在提交委托...", false, false);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetworkCheckSubscriber<ReturnResult>(context) {
                            // As in addFavorite, both terminal callbacks close the progress
                            // dialog.
                            @Override
                            public void onCompleted() {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNext(ReturnResult decal) {
                                handleResult(decal);
                            }

                            public void handleResult(ReturnResult result) {
                                ToastUtils.show(context, result.getMsg());
                            }
                        }));
    }
}
