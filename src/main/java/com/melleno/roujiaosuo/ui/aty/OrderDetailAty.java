/*
 * Shows one order's details and offers shortcuts from them. onCreate reads the order id and calls
 * loadOrderDetail, which fetches the order on an IO thread and fills the views on the main thread.
 * That success path also stores detail and mallId, which the click handlers read later. Until a
 * successful response arrives, detail is null, so the dial and goods clicks do nothing, while the
 * online-service and home buttons work at any time.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.entity.DingDanXqResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderDetailAty extends BaseActivity {


    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_buyer)
    TextView tv_buyer;
    @BindView(R.id.tv_buyer_phone)
    TextView tv_buyer_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;
    @BindView(R.id.tv_kefu_phone)
    TextView tv_kefu_phone;
    @BindView(R.id.tv_online_kefu)
    TextView tv_online_kefu;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.btn_main)
    Button btn_main;
    @BindView(R.id.btn_mine)
    Button btn_mine;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_youhui)
    TextView tv_youhui;
    @BindView(R.id.tv_yunFei)
    TextView tv_yunFei;

    /**
     * Set only by a response whose code is "200"; it stays null before that.
     */
    private DingDanXqResult.DataBean detail;
    /**
     * Goods id taken from the order and used to open the goods page.
     */
    private String mallId;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_detail);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "订单详情");


        orderId = getIntent().getStringExtra("itemid");
        // A missing extra becomes an empty string, so the request always has an id argument.
        if (orderId == null) {
            orderId = "";
        }

        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // The progress indicator is hidden again in onCompleted or onError.
        showProgress();
        RetrofitClient.getMainService()
                .getOrderDetail("detail"
                        , UserSession.getToken(getActivityContext())
                        , orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, DingDanXqResult>() {
                    @Override
                    public DingDanXqResult call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new NetworkCheckSubscriber<DingDanXqResult>(getActivityContext()) {
                    @Override
                    public void onNext(DingDanXqResult DingDanXqResult) {
                        showDetail(DingDanXqResult);
                    }

                    private void showDetail(DingDanXqResult result) {
                        if (result != null) {
                            // Any other code shows the server message and leaves detail unset.
                            if (result.getCode().equals("200")) {
                                detail = result.getData();
                                mallId=detail.getOrder().getMallid();
                                tv_status.setText("订单状态：" + getStatusText(detail.getOrder().getStatus()));
                                tv_buyer.setText("买家：" + detail.getOrder().getBuyer_name());
                                tv_buyer_phone.setText(detail.getOrder().getBuyer_mobile());
                                tv_address.setText(detail.getOrder().getBuyer_address());
                                tv_kefu.setText("客服:" + detail.getKefu().getTruename());
                                tv_kefu_phone.setText(detail.getKefu().getMobile());
                                // A mall status of "3" shows the goods image; any other status
                                // shows a placeholder, and the goods click below then reports the
                                // item as unavailable.
                                if(detail.getMall().getStatus().equals("3")) {
                                    ImageUtil.loadImage(getActivityContext(), detail.getOrder().getThumb(), iv_goods);
                                }else{
                                    iv_goods.setImageResource(R.drawable.img_order_nouse);
                                }
                                tv_goods_name.setText(detail.getOrder().getTitle());
                                String typeview = detail.getMall().getTypeview();
                                // For typeview "14", or for "11" when ifyp is "0", the quantity is
                                // number combined with cabinet through multiplyDecimals; for
                                // example, typeview "11" with ifyp "1" shows the plain number.
                                if ((typeview.equals("11") && detail.getOrder().getIfyp().equals("0")) || typeview.equals("14")) {
                                    tv_number.setText("数量：" + FormatUtils.multiplyDecimals(detail.getOrder().getNumber(), detail.getOrder().getCabinet()) + detail.getOrder().getUnit());
                                } else {
                                    tv_number.setText("数量：" + detail.getOrder().getNumber() + detail.getOrder().getUnit());
                                }
                                tv_time.setText("购买时间：" + detail.getOrder().getAddtime());
                                tv_order_number.setText("订单编号：" + detail.getOrder().getOrderNo());
                                // The total is amount, coupon and fee passed together to
                                // sumDecimals.
                                tv_money.setText(FormatUtils.sumDecimals(detail.getOrder().getAmount(), detail.getOrder().getCoupon(), detail.getOrder().getFee())+ "元");
                                // Status "0", the under-review state in getStatusText, shows a
                                // placeholder instead of the shipping fee.
                                if (detail.getOrder().getStatus().equals("0")) {
                                    tv_yunFei.setText("正在计算中");
                                }else {
                                    tv_yunFei.setText(FormatUtils.normalizeDecimal(detail.getOrder().getFee())+ "元");
                                }
                                // Deposit-only orders show the deposit instead of the unit price
                                if ((typeview.equals("14")||typeview.equals("15"))&& Float.parseFloat(detail.getOrder().getFullpay())==0) {
                                    tv_price.setText("定金：" + detail.getOrder().getDingjin() + "元/柜");
                                } else if ((typeview.equals("23")||typeview.equals("24"))&& Float.parseFloat(detail.getOrder().getFullpay())==0) {
                                    tv_price.setText("定金：" + detail.getOrder().getDingjin() + "元/" + detail.getOrder().getUnit());
                                } else {
                                    tv_price.setText("单价：" + detail.getOrder().getPrice() + "元/" + detail.getOrder().getUnit());
                                }
                                // The empty check must come first because Float.parseFloat throws
                                // on an empty string; an empty or zero coupon hides the
                                // price-difference line.
                                if (detail.getOrder().getCoupon().equals("")) {
                                    tv_youhui.setVisibility(View.GONE);
                                } else if (Float.parseFloat(detail.getOrder().getCoupon()) == 0) {
                                    tv_youhui.setVisibility(View.GONE);
                                } else {
                                    tv_youhui.setVisibility(View.VISIBLE);
                                    tv_youhui.setText("差价：" + FormatUtils.normalizeDecimal(detail.getOrder().getCoupon()) + "元");
                                }
                            } else {
                                ToastUtils.show(getActivityContext(), result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }
                });
    }

    /**
     * Maps the order status code to the text shown after the status label; codes "8" and "9" share
     * one text, and anything outside "0" to "11" gets the contact-support text.
     */
    private String getStatusText(String status) {

        switch (status) {
            case "0":
                return "待审核，客服会尽快审核";
            case "1":
                return "待付款";
            case "2":
                return "待发货，正在准备为您发货";
            case "3":
                return "待收货，您的货物已成功发出 ";
            case "4":
                return "已成功，感谢您的信任";
            case "5":
                return "申请退款中，感谢您的信任！";
            case "6":
                return "订单已结束，退款完成，感谢您的信任！";
            case "7":
                return "货到付款，感谢您的信任！";
            case "8":
                return "已关闭，感谢您的信任！";
            case "9":
                return "已关闭，感谢您的信任！";
            case "10":
                return "支付审核中，我们会尽快审核！";
            case "11":
                return" 订单定金已经支付，支付尾款后即可发货";
            default:
                return "订单状态无法确定，请联系客服";
        }
    }

    @OnClick({R.id.tv_kefu_phone, R.id.tv_online_kefu, R.id.ll_goods, R.id.btn_main, R.id.btn_mine})
    public void onViewClicked(View view) {

        // A new intent is built on every click, but only the two home buttons use it.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.tv_kefu_phone:
                // Needs the loaded detail to get the support phone number.
                if(detail!=null) {
                    DialogUtil.showDialPhoneDialog(getActivityContext(), detail.getKefu().getMobile());
                }
                break;
            case R.id.tv_online_kefu:
                ActivityLauncher.startCustomerService(getActivityContext());
                break;
            case R.id.ll_goods:
                if(detail!=null) {
                    if(!detail.getMall().getStatus().equals("3")){
                        ToastUtils.show(getActivityContext(),"该商品信息已经下架或删除");
                    }else{
                        // The goods page opens only for mall status "3" with a non-empty mallId.
                        if (!TextUtils.isEmpty(mallId))
                            ActivityLauncher.startGoodsDetail(getActivityContext(), mallId);
                    }
                }
                break;
            case R.id.btn_main:
                intent.setClass(getActivityContext(), HomeAty.class);
                // Both home buttons open HomeAty and differ only in the boolean extra "main" or
                // "mine".
                intent.putExtra("main", true);
                startActivity(intent);
                break;
            case R.id.btn_mine:
                intent.setClass(getActivityContext(), HomeAty.class);
                intent.putExtra("mine", true);
                startActivity(intent);
                break;
        }
    }
}
