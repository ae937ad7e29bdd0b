/*
 * Account-management screen that shows the user's verification and shop-entry status from
 * UserSession and sends taps to other screens or to status messages. onCreate binds the views,
 * hides the invoice row and reads the session group id into enterShopState, which the shop-entry
 * tap reads later. onResume rebuilds the name and company badges each time the screen returns to
 * the front. onViewClicked routes every tap: most open another activity, some are gated by session
 * status codes, and the WeChat row runs loadWxBinding, whose result chooses between two screens.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.WxBingingInfoResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AccountManagerAty extends BaseActivity {

    @BindView(R.id.tv_personInfo)
    TextView tvPersonInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_wxbing)
    TextView tvWxbing;
    @BindView(R.id.tv_proveName)
    TextView tvProveName;
    @BindView(R.id.ll_proveName)
    LinearLayout llProveName;
    @BindView(R.id.tv_proveCom)
    TextView tvProveCom;
    @BindView(R.id.ll_proveCom)
    LinearLayout llProveCom;
    @BindView(R.id.tv_enterShop)
    TextView tvEnterShop;
    @BindView(R.id.ll_shopEnter)
    LinearLayout llShopEnter;

    /**
     * Created in the doOnSubscribe step of loadWxBinding and dismissed by that request's
     * subscriber in onCompleted or onError, so it exists only while a binding query runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by the session group id; later changes to the session value show up
     * here only when the activity is created again.
     */
    private String enterShopState="0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_account_manager);
        // Must follow setContentView and come before any use of the bound fields, because the
        // fields stay null until the layout is inflated and bound.
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "账户管理");
        // The invoice row is hidden, so its case in onViewClicked cannot be reached by tapping
        // while it stays GONE.
        tvInvoice.setVisibility(View.GONE);
        tvEnterShop.setBackgroundResource(R.drawable.green_corners);
        enterShopState = UserSession.getGroupid(getActivityContext());
        // Only the exact value "10" shows 已入驻; any other group id, including the default "0",
        // shows 未入驻.
        if (enterShopState.equals("10")){
            tvEnterShop.setText("已入驻");
        }else {
            tvEnterShop.setText("未入驻");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Runs in onResume so a status changed on a verification screen shows when the user
            // comes back; a value other than "0", "1" or "2" matches no case and leaves the badge
            // text and background unchanged.
            switch (UserSession.getVtruename(getActivityContext())) {
                case "0":
                    tvProveName.setText("去认证");
                    tvProveName.setBackgroundResource(R.drawable.green_corners);
                    break;
                case "1":
                    tvProveName.setText("已认证");
                    tvProveName.setBackgroundResource(R.drawable.blue_corners);
                    break;
                case "2":
                    tvProveName.setText("审核中");
                    tvProveName.setBackgroundResource(R.drawable.green_corners);
                    break;
            }

            switch (UserSession.getCompany(getActivityContext())) {
                case "0":
                    tvProveCom.setText("去认证");
                    tvProveCom.setBackgroundResource(R.drawable.green_corners);
                    break;
                // Company "1" is always blue, but the text takes two more flags: IntactCom "1"
                // gives 已认证, otherwise Vtruename "1" gives 待完善, and anything else gives
                // 已认证(但未实名认证).
                case "1":
                    tvProveCom.setBackgroundResource(R.drawable.blue_corners);
                    if (UserSession.getIntactCom(getActivityContext()).equals("1")) {
                        tvProveCom.setText("已认证");
                    } else {
                        if (UserSession.getVtruename(getActivityContext()).equals("1")){
                            tvProveCom.setText("待完善");
                        }else {
                            tvProveCom.setText("已认证(但未实名认证)");
                        }

                    }
                    break;
                case "2":
                    tvProveCom.setText("审核中");
                    tvProveCom.setBackgroundResource(R.drawable.green_corners);
                    break;
            }
    }
    //绑定微信
    private void loadWxBinding() {
        // onCompleted and onError both close the progress dialog, so it goes away whether the
        // request succeeds or fails; onNext casts each item to WxBingingInfoResult before handling
        // it.
        Subscriber<Object> subscriber = new NetworkCheckSubscriber(getActivityContext()) {
            @Override
            public void onCompleted() {
                if (AccountManagerAty.this.progressDialog.isShowing()) {
                    AccountManagerAty.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (AccountManagerAty.this.progressDialog.isShowing()) {
                    AccountManagerAty.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onNext(Object o) {
                handleWxBinding((WxBingingInfoResult)o);
            }

            public void handleWxBinding(WxBingingInfoResult wxBingingInfoResult) {
                // Only code "200" leads anywhere; any other code just ends with the dialog being
                // closed and no screen opened.
                if (wxBingingInfoResult.getCode().equals("200")){
                    Intent intent = new Intent();
                    // Null data sends the user to the binding screen; otherwise the bound screen
                    // opens with the nickname from the data as the "nickname" extra.
                    if (wxBingingInfoResult.getData()==null){
                        //跳转到未绑定界面
                        intent.setClass(getActivityContext(), WeChatBingingAty.class);
                        startActivity(intent);
                    }else {
                        //跳转到已绑定界面
                        intent.setClass(getActivityContext(), WxBingingSuccessAty.class);
                        intent.putExtra("nickname", wxBingingInfoResult.getData().getNickname());
                        startActivity(intent);
                    }
                }
            }
        };

        // The query sends the fixed "wxbind" argument and the session token.
        Observable<WxBingingInfoResult> observable = RetrofitClient.getMainService().getWxBindingInfo("wxbind",UserSession.getToken(getActivityContext()));
        // In RxJava 1 the subscribeOn nearest the source sets the thread, so the request runs on
        // the io scheduler. doOnSubscribe runs on the scheduler of the subscribeOn below it, the
        // main thread, so the dialog is built on the UI thread. observeOn brings the callbacks
        // back to the main thread, where they can touch the dialog and start activities.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Passing false for cancelable means the user cannot dismiss the dialog;
                        // it closes only through the subscriber's terminal callbacks.
                        progressDialog = ProgressDialog.show(getActivityContext(), "", "数据加载中...", false, false);

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A single handler for all eight tappable views, which the binding class wires up with click
     * listeners; each view id picks one case.
     */
    @OnClick({R.id.tv_personInfo, R.id.tv_address, R.id.tv_pwd, R.id.tv_invoice, R.id.tv_wxbing, R.id.ll_proveName, R.id.ll_proveCom,R.id.ll_shopEnter})
    public void onViewClicked(View view) {
        // One Intent is shared by every case; the cases that only show a message or call another
        // helper leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_personInfo:
                intent.setClass(this,MyInfoAty.class);
                startActivity(intent);
                break;

            case R.id.tv_address:
                intent.setClass(this,GetGoodsAddressAty.class);
                startActivity(intent);
                break;

            case R.id.tv_pwd:
                intent.setClass(this,UpdatePasswordAty.class);
                startActivity(intent);
                break;

            case R.id.tv_invoice:
                intent.setClass(this,InvoiceInfoAty.class);
                startActivity(intent);
                break;

            case R.id.tv_wxbing:
                loadWxBinding();
                break;

            case R.id.ll_proveName:
                String vtrueName = UserSession.getVtruename(getActivityContext());
                String isIntact = UserSession.getIntact(getActivityContext());
                // Vtruename "0" opens CompleteMyInfoAty when getIntact is "0" and ProveTrueNameAty
                // otherwise; "1" opens the success screen; "2" only toasts; any other value is
                // shown raw through showMessage.
                switch (vtrueName) {
                    case "0":
                        //是否有个人信息
                        if (isIntact.equals("0")) {
                            intent.setClass(getActivityContext(), CompleteMyInfoAty.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivityContext(), ProveTrueNameAty.class);
                            startActivity(intent);
                        }
                        break;
                    case "1":
                        intent.setClass(this,ProveTrueNameSuccessAty.class);
                        startActivity(intent);
                        break;
                    case "2":
                        ToastUtils.show(getActivityContext(),"审核中");
                        break;
                    default:
                        showMessage("vtruename:"+vtrueName);
                }

                break;

            case R.id.ll_proveCom:
                //必须先实名认证
                if (!UserSession.getVtruename(getActivityContext()).equals("1")) {
                    ToastUtils.show(getActivityContext(), "未实名认证");
                    return;
                }
                if (UserSession.getCompany(getActivityContext()).equals("2")) {
                    ToastUtils.show(getActivityContext(), "审核中");
                    return;
                }
                intent.setClass(this, ProveCompanyAty.class);
                startActivity(intent);
                break;

            case R.id.ll_shopEnter:
                // Uses the group id read in onCreate: "10" only shows a message, and otherwise
                // shop entry starts only when company is "1", passing the current state to
                // ActivityLauncher.
                if (enterShopState.equals("10")){
                    showMessage("已入驻");
                }else {
                    if (UserSession.getCompany(getActivityContext()).equals("1")){
                        //进入入驻
                        ActivityLauncher.startShopEnter(getActivityContext(),enterShopState);
                    }else {
                        showMessage("企业认证通过后才能申请入驻");
                    }
                }

                break;
        }
    }
}
