package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.CreateTradeResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 延长服务期限: the shop's service period is renewed for 1, 2 or 3 years and paid through the payment
 * service. The service's answer is only shown; nothing is marked paid here.
 */
public class ExtendStoreAty extends BaseActivity {

    /**
     * 每年的店铺服务费(元)
     */
    private static final int YEAR_FEE = 1000;

    @BindView(R.id.tv_year_1)
    TextView tvYear1;
    @BindView(R.id.tv_year_2)
    TextView tvYear2;
    @BindView(R.id.tv_year_3)
    TextView tvYear3;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;

    ProgressDialog progressDialog;
    private int years = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_extend_store);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "延长服务期限");
        selectYears(1);
    }

    @OnClick({R.id.tv_year_1, R.id.tv_year_2, R.id.tv_year_3, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_year_1:
                selectYears(1);
                break;
            case R.id.tv_year_2:
                selectYears(2);
                break;
            case R.id.tv_year_3:
                selectYears(3);
                break;
            case R.id.btn_pay:
                payOnline();
                break;
        }
    }

    /**
     * The chosen term is drawn in the main colour and the amount follows it.
     */
    private void selectYears(int years) {
        this.years = years;
        TextView[] items = {tvYear1, tvYear2, tvYear3};
        for (int i = 0; i < items.length; i++) {
            boolean selected = i == years - 1;
            items[i].setBackgroundColor(getResources().getColor(selected ? R.color.colorMain : R.color.colorWhite));
            items[i].setTextColor(getResources().getColor(selected ? R.color.colorWhite : R.color.colorBlack));
        }
        tvMoney.setText("应付金额：￥" + (YEAR_FEE * years));
    }

    /**
     * Asks the payment service for the renewal trade and shows its answer.
     */
    private void payOnline() {
        String orderNo = "XF" + UserSession.getUsername(getActivityContext()) + System.currentTimeMillis();
        RetrofitClient.getYijiService().createTrade("MD5", "1.0", "httpPost",
                UserSession.getYijipart(getActivityContext()), orderNo, orderNo, "createTrade", "",
                "延长店铺服务期限" + years + "年", "" + (YEAR_FEE * years), "", "", "",
                // The app holds no signing key, so no signature is sent.
                "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getActivityContext(), "", "支付请求中...", false, false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<CreateTradeResult>(getActivityContext()) {
                    @Override
                    public void onNext(CreateTradeResult result) {
                        tvPayResult.setText(result.getResultMessage());
                        showMessage(result.getResultMessage());
                    }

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
                        tvPayResult.setText("支付失败");
                        showMessage("支付失败");
                    }
                });
    }
}
