/*
 * One-year shop renewal screen. It shows the fixed fee; on pay, it builds an order number and
 * passes it, the fee and tvPayResult to OrderPayAty.payOnline.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;


/**
 * 延长服务期限: the shop's service period is renewed for a year and paid through the payment
 * service. The service's answer is only shown; nothing is marked paid here.
 */
public class ExtendStoreAty extends BaseActivity {

    /**
     * 每年的店铺服务费(元)
     */
    private static final int YEAR_FEE = 1000;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_extend_store);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "延长服务期限");
        // With YEAR_FEE at 1000 the line reads 续费一年，应付金额：￥1000; the same constant is sent as the
        // amount, so the shown fee and the charge stay equal.
        tvMoney.setText("续费一年，应付金额：￥" + YEAR_FEE);
    }

    /**
     * Asks the payment service for the renewal trade and shows its answer.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // The number is XF, then the username, then the current milliseconds, e.g. user abc at 123
        // gives XFabc123. It fills both order-number arguments.
        String orderNo = "XF" + UserSession.getUsername(getActivityContext()) + System.currentTimeMillis();
        OrderPayAty.payOnline(this, tvPayResult, orderNo, orderNo, "延长店铺服务期限一年", "" + YEAR_FEE);
    }
}
