/*
 * Lets the user pay an order in one of three modes chosen by the "dingjin" and "rest" extras (full
 * price, deposit or balance), either online or by reporting an offline bank transfer. onCreate
 * reads the order's extras once, and every request later reuses those fields. A tap on the image
 * opens the picker; onActivityResult uploads the chosen photo and keeps its URL in receiptUrl.
 * submitTransfer only sends once all four text fields and that URL are filled, and closes the
 * screen on code "200". The online path goes through the static payOnline, which only writes the
 * service's answer into tvPayResult.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.ApiRequests;
import com.melleno.roujiaosuo.data.DataCallback;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CreateTradeResult;
import com.melleno.roujiaosuo.data.entity.LocalPicBean;
import com.melleno.roujiaosuo.data.entity.ReturnResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PreferenceUtils;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 订单支付: pays an order in full, its deposit ("dingjin") or its balance ("rest"). An offline
 * transfer is reported with its receipt photo and puts the order under review; RESULT_OK then
 * lets MyOrderAty reload its lists. Online payment only shows the payment service's answer.
 */
public class OrderPayAty extends BaseActivity {

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_online)
    Button btnOnline;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.edit_bank)
    EditText editBank;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_time)
    EditText editTime;
    @BindView(R.id.edit_liushui)
    EditText editLiushui;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created inside doOnSubscribe when a transfer is submitted and dismissed by that request's
     * onCompleted or onError; it stays null until the first submit.
     */
    ProgressDialog progressDialog;
    String title;
    String tradeNum;
    String money;
    String itemId;
    /**
     * When both flags are true, isRest wins everywhere: the label reads 支付尾款 and paytype is "3".
     */
    boolean isDingJin;
    boolean isRest;
    /**
     * Uploaded receipt photo; empty until the upload has come back.
     */
    String receiptUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_pay);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "订单支付");

        // Any missing extra stays null, so the views below would show text such as "订单号：null".
        title = getIntent().getStringExtra("title");
        tradeNum = getIntent().getStringExtra("tradeNum");
        money = getIntent().getStringExtra("money");
        itemId = getIntent().getStringExtra("itemid");
        isDingJin = getIntent().getBooleanExtra("dingjin", false);
        isRest = getIntent().getBooleanExtra("rest", false);

        tvPayType.setText(isRest ? "支付尾款" : isDingJin ? "支付定金" : "支付货款");
        tvGoodsName.setText(title);
        tvOrderNumber.setText("订单号：" + tradeNum);
        // "number" already carries its label, e.g. 数量：2吨
        tvNumber.setText(getIntent().getStringExtra("number"));
        tvMoney.setText("￥" + money);
        tvTime.setText("下单时间：" + getIntent().getStringExtra("time"));
    }

    @OnClick({R.id.btn_online, R.id.iv_img, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_online:
                payOnline();
                break;
            case R.id.iv_img:
                // 4 already counted, so the album lets one receipt photo be picked.
                DialogUtil.showSelectImgDialog(this, 4);
                break;
            case R.id.btn_submit:
                submitTransfer();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 401 returns the photo picked in AlbumAty, 400 the camera photo kept under "pathImg".
        List<String> pathList = new ArrayList<>();
        // Only one of the two request codes can match. A cancelled pick leaves pathList empty, and
        // nothing is uploaded.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            List<LocalPicBean> picked = data.getParcelableArrayListExtra("imgList");
            for (LocalPicBean bean : picked) {
                pathList.add(bean.getImgPath());
            }
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            pathList.add(PreferenceUtils.getString2(getActivityContext(), "pathImg", ""));
        }
        // The upload runs only when a path was gathered, so a cancelled pick keeps the previous
        // receipt.
        if (pathList.size() > 0) {
            showProgress("图片上传中，请耐心等待");
            ApiRequests.uploadImages(getActivityContext(), pathList, new DataCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> urls) {
                    hideProgress();
                    // Only the first returned URL is kept, and each new upload replaces the
                    // earlier receipt. An empty list leaves receiptUrl unchanged.
                    if (urls.size() > 0) {
                        receiptUrl = urls.get(0);
                        ImageUtil.loadImage(getActivityContext(), receiptUrl, ivImg);
                    }
                }

                @Override
                public void onError(String message) {
                    hideProgress();
                    showMessage(message);
                }
            });
        }
    }

    /**
     * 线下转账: bank, payer, time, serial number and receipt photo go to the server, which puts
     * the order under review (status 10). paytype 1 is the full price, 2 the deposit, 3 the balance.
     */
    private void submitTransfer() {
        // The checks run in the order the fields appear, and the first empty one stops the submit
        // with its own toast. Text is not trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(editBank.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入汇款银行");
            return;
        }
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入汇款人");
            return;
        }
        if (TextUtils.isEmpty(editTime.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入汇款时间");
            return;
        }
        if (TextUtils.isEmpty(editLiushui.getText().toString())) {
            ToastUtils.show(getActivityContext(), "请输入汇款流水号");
            return;
        }
        if (TextUtils.isEmpty(receiptUrl)) {
            ToastUtils.show(getActivityContext(), "请上传汇款凭证");
            return;
        }
        // Example: isRest=false and isDingJin=true give "2". Both false give "1".
        String payType = isRest ? "3" : isDingJin ? "2" : "1";
        // "money" is the amount received from the caller, not anything typed on this screen, so
        // the reported transfer always equals the order's amount for this mode.
        RetrofitClient.getMainService().submitRepayment("repayment", "10", editBank.getText().toString(),
                editName.getText().toString(), editTime.getText().toString(), money,
                editLiushui.getText().toString(), receiptUrl, UserSession.getToken(getActivityContext()),
                payType, itemId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because the second subscribeOn names the main thread, this callback and
                        // the dialog it opens run on the UI thread, while the first subscribeOn
                        // keeps the request itself on the io scheduler.
                        progressDialog = ProgressDialog.show(getActivityContext(), "", "提交中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<ReturnResult>(getActivityContext()) {
                    @Override
                    public void onNext(ReturnResult result) {
                        showMessage(result.getMsg());
                        // Any other code leaves the screen open with the server's message shown,
                        // so the user can correct the fields and submit again.
                        if (result.getCode().equals("200")) {
                            // The order is now under review: MyOrderAty reloads its lists.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Each path closes the dialog, because either onCompleted or onError ends
                        // the stream.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showMessage("提交失败");
                    }
                });
    }

    /**
     * 在线支付 through the payment service. Its answer is shown as it comes; nothing is marked
     * paid here, and the result stays cancelled.
     */
    private void payOnline() {
        // Appending the current millisecond count makes every tap a new orderNo while the trade
        // number stays fixed as merchOrderNo. For example, "A1" with a count of 123 gives "A1123".
        payOnline(this, tvPayResult, tradeNum + System.currentTimeMillis(), tradeNum, title, money);
    }

    /**
     * Asks the payment service for a trade and shows its answer in resultView; ExtendStoreAty pays
     * the same way.
     */
    static void payOnline(final BaseActivity host, final TextView resultView, String orderNo,
                          String merchOrderNo, String goodsName, String amount) {
        host.showProgress("支付请求中...");
        // The arguments are passed in the fixed order the service interface declares, and the
        // empty strings fill its unused fields.
        RetrofitClient.getYijiService().createTrade("MD5", "1.0", "httpPost",
                UserSession.getYijipart(host), orderNo, merchOrderNo, "createTrade", "", goodsName,
                amount, "", "", "",
                // The app holds no signing key, so no signature is sent.
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<CreateTradeResult>(host) {
                    @Override
                    public void onNext(CreateTradeResult result) {
                        // The message goes both into the on-screen result line and into a toast.
                        // Nothing about the order is changed.
                        resultView.setText(result.getResultMessage());
                        host.showMessage(result.getResultMessage());
                    }

                    @Override
                    public void onCompleted() {
                        // The progress shown at the start is hidden by onCompleted on success and
                        // by onError on failure.
                        host.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        host.hideProgress();
                        resultView.setText("支付失败");
                        host.showMessage("支付失败");
                    }
                });
    }
}
