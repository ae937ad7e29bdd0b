/*
 * Shows an order confirmation screen for one item and submits the purchase. onCreate reads the
 * quantity, item id, total price and pricing flags from the launching Intent. onResume fetches the
 * confirmation data, and bindOrderData fills the address, contact, item and price views, choosing
 * the price and quantity text from the sample, deposit or full-payment flags. The address panels
 * open address screens with request code 1001, and onActivityResult stores the chosen addressId.
 * submitOrder sends the flags and address to the server, and on code "200" opens the order detail
 * screen with the returned id and closes this one.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.NetworkCheckSubscriber;
import com.melleno.roujiaosuo.data.api.RetrofitClient;
import com.melleno.roujiaosuo.data.entity.GouMaiResult;
import com.melleno.roujiaosuo.data.entity.SureDingDanResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 确认订单界面
 */
public class SureOrderAty extends BaseActivity {

    /**
     * Created in doOnSubscribe when a submission starts, and dismissed in onCompleted or onError.
     */
    private ProgressDialog progressDialog;
    /**
     * Quantity from the "number" extra, 0 when absent; both requests send it as its float string,
     * so 2 becomes "2.0".
     */
    private float number;
    private String itemId;
    /**
     * Id of the delivery address, set from the server default or from a 1001 result; submitOrder
     * stops while it is empty.
     */
    private String addressId;
    /**
     * Displayed as received with a 元 suffix; it is never recomputed from price and quantity here.
     */
    private String totalPrice;

    /**
     * Selects the sample unit and unit price; checked before isDeposit in bindOrderData, so it
     * wins when both are set.
     */
    private boolean isSample;
    private boolean isProxyPrice;
    /**
     * Only sent to the server as "1"/"0"; it does not change any displayed text.
     */
    private boolean isFullPay;
    private boolean isDeposit;
    /**
     * In deposit and full-payment modes, the quantity text comes from number combined with the
     * item's cabinet value instead of number alone.
     */
    private boolean isCabinet;
    /**
     * Not used for display; passed through to submitPurchase as its decimal string.
     */
    private int viewType;

    @BindView(R.id.iv_img) ImageView iv_img;
    @BindView(R.id.iv_next) ImageView iv_next;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_shuliang) TextView tv_shuliang;
    @BindView(R.id.tv_huokuan) TextView tv_huokuan;
    @BindView(R.id.tv_people_name) TextView tv_people_name;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.tv_kefu) TextView tv_kefu;
    @BindView(R.id.tv_online_kefu) TextView tv_online_kefu;
    @BindView(R.id.tv_beiZhu) TextView tv_beiZhu;
    @BindView(R.id.tv_zongjia) TextView tv_zongjia;

    @BindView(R.id.ll_adddizhi) LinearLayout ll_adddizhi;
    @BindView(R.id.ll_dizhiInfo) LinearLayout ll_dizhiInfo;

    @BindView(R.id.btn_addDizhi) Button btn_addDizhi;
    @BindView(R.id.btn_sure) Button btn_sure;
    @BindView(R.id.edit_beizhu) EditText edit_beizhu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sure_order);
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "确认订单");

        number = getIntent().getFloatExtra("number", 0);
        itemId = getIntent().getStringExtra("itemid");
        totalPrice = getIntent().getStringExtra("totalprice");

        isSample = getIntent().getBooleanExtra("ifyp", false);
        isProxyPrice = getIntent().getBooleanExtra("ifpro", false);
        isFullPay = getIntent().getBooleanExtra("fullpay", false);
        isDeposit = getIntent().getBooleanExtra("ifdingjin", false);
        isCabinet = getIntent().getBooleanExtra("ifgui", false);
        viewType = getIntent().getIntExtra("typeView", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the address screens, so the order data
        // is fetched again each time; onCreate does not load it.
        loadOrderData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two address screens started with 1001 are handled; a canceled
        // result keeps the current address.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            Log.v("Dev2", "itemid"+data.getStringExtra("itemid"));
            Log.v("Dev2", "truename"+data.getStringExtra("truename"));
            Log.v("Dev2", "address"+data.getStringExtra("address"));
            Log.v("Dev2", "mobile"+data.getStringExtra("mobile"));
            tv_people_name.setText("收货人："+data.getStringExtra("truename"));
            tv_phone.setText(data.getStringExtra("mobile"));
            tv_address.setText("地址："+data.getStringExtra("address"));
            // In this result, "itemid" is the address id, not the product id.
            addressId = data.getStringExtra("itemid");
            ll_adddizhi.setVisibility(View.GONE);
            ll_dizhiInfo.setVisibility(View.VISIBLE);
        }
    }

    private void loadOrderData(){
        Log.v("Dev2","----------获取订单数据----------");
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch the views directly.
        RetrofitClient.getMainService().confirmOrder("confirm", itemId, ""+number, UserSession.getToken(getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<SureDingDanResult>(getActivityContext()) {
                    @Override
                    public void onNext(SureDingDanResult result) {
                        bindOrderData(result);
                    }

                    // Completion and errors are ignored, so a failed load leaves the views as they
                    // were.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void bindOrderData(SureDingDanResult result){
        // Any code other than "200" leaves every view unchanged.
        if(result.getCode().equals("200")){
            // With no saved address, the add panel is shown and addressId keeps its previous
            // value, null on a first load. The user must then add one before submitting. The
            // default address fills only an empty choice: this runs again in onResume, after the
            // address screens have handed back the one the user chose.
            if(result.getData().getAddr() == null){
                ll_adddizhi.setVisibility(View.VISIBLE);
                ll_dizhiInfo.setVisibility(View.GONE);
            }else if (TextUtils.isEmpty(addressId)) {
                ll_adddizhi.setVisibility(View.GONE);
                ll_dizhiInfo.setVisibility(View.VISIBLE);
                tv_people_name.setText("收货人："+result.getData().getAddr().getTruename());
                tv_phone.setText(result.getData().getAddr().getMobile());
                tv_address.setText("地址："+result.getData().getAddr().getAddress());
                addressId = result.getData().getAddr().getItemid();
            }
            tv_kefu.setText("客服："+result.getData().getKefu().getTruename() + " " + result.getData().getKefu().getMobile());
            ImageUtil.loadImage(getActivityContext(),result.getData().getItem().getThumb(),iv_img);
            tv_name.setText(result.getData().getItem().getTitle());
            // Both total fields start from totalPrice; the deposit branch below relabels
            // tv_zongjia as a deposit.
            tv_huokuan.setText(totalPrice+"元");
            tv_zongjia.setText("金额："+totalPrice+"元");

            // Branches are checked in order: sample, then deposit, then full payment. With "ifyp"
            // and "ifdingjin" both true, the sample price is shown.
            if(isSample){
                Log.v("DevOrder","是样品");
                String unitName = result.getData().getItem().getYpdanwei();
                String price = result.getData().getItem().getYpdjia();
                tv_price.setText("单价："+price+"元/"+unitName);
                tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
            }else if(isDeposit){
                Log.v("DevOrder","是定金");
                String unitName;
                // For a cabinet deposit, the price unit becomes 柜, while the quantity is
                // FormatUtils.multiplyDecimals of number and the item's cabinet value, followed by
                // the item's ordinary unit.
                if(isCabinet){
                    unitName = "柜";
                    tv_shuliang.setText("数量："+ FormatUtils.multiplyDecimals(number+"", result.getData().getItem().getCabinet())+result.getData().getItem().getUnit());
                }else {
                    unitName = result.getData().getItem().getUnit();
                    tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
                }
                String price = result.getData().getItem().getDingjin();
                tv_price.setText("定金："+price+"元/"+unitName);
                tv_zongjia.setText("定金："+totalPrice+"元");
            }else {//全款下单
                Log.v("DevOrder","全款下单");
                String price;
                // The proxy price replaces the regular price only in full-payment mode; the sample
                // and deposit branches ignore isProxyPrice.
                if(isProxyPrice){
                    price = result.getData().getItem().getProxprice();
                }else {
                    price = result.getData().getItem().getPrice();
                }
                if(isCabinet){
                    String cabinetShuLiang = FormatUtils.multiplyDecimals(number+"", result.getData().getItem().getCabinet())+result.getData().getItem().getUnit();
                    tv_shuliang.setText("数量："+cabinetShuLiang);
                }else {
                    String unitName = result.getData().getItem().getUnit();
                    tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
                }
                // The unit price is always shown per the item's ordinary unit, even when the
                // quantity was derived from cabinets.
                tv_price.setText("单价："+price+"元/"+result.getData().getItem().getUnit());
            }
        }
    }

    private void submitOrder(){
        Log.v("Dev2","----------确认订单数据----------");
        Log.v("Dev2","number:"+number);
        Log.v("Dev2","ifyp:"+isSample);
        Log.v("Dev2","ifpro:"+isProxyPrice);
        Log.v("Dev2","fullpay:"+isFullPay);
        Log.v("Dev2","ifdingjin:"+isDeposit);
        Log.v("Dev2","typeview:"+viewType);

        // Flags go to the server as "1" or "0" strings.
        String ifyps = isSample ? "1" : "0";
        String ifpros = isProxyPrice ? "1" : "0";
        String fullpays = isFullPay ? "1" : "0";

        // This check runs before the dialog or any request, so an empty address only shows a
        // toast.
        if(TextUtils.isEmpty(addressId)){
            ToastUtils.show(getActivityContext(), "请选择收货地址");
            return;
        }

        // Arguments in order: token, item id, quantity string, the three flags, view type, address
        // id and the remark text.
        RetrofitClient.getMainService().submitPurchase(UserSession.getToken(getActivityContext()),itemId,number+"",ifyps,ifpros,fullpays,viewType+"",addressId,edit_beizhu.getText().toString())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressDialog = ProgressDialog.show(getActivityContext(),"","处理中...",false,false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCheckSubscriber<GouMaiResult>(getActivityContext()) {
                    @Override
                    public void onNext(GouMaiResult result) {
                        onOrderSubmitted(result);
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog is closed on both completion and error, so it closes whether
                        // or not the order succeeded.
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // A transport failure leaves the user on this screen to press submit
                        // again.
                        ToastUtils.show(getActivityContext(), "提交失败，请重试");
                    }

                    public void onOrderSubmitted(GouMaiResult result){
                        // On "200", data holds the new order id for OrderDetailAty. finish removes
                        // this screen so Back does not return to it. Any other code shows the
                        // server message and keeps the screen.
                        if(result.getCode().equals("200")){
                            Intent intent = new Intent();
                            intent.setClass(getActivityContext(), OrderDetailAty.class);
                            intent.putExtra("itemid",result.getData());
                            startActivity(intent);
                            finish();
                        }else {
                            showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Both address entries use request code 1001 and "isSelected" true: the add button opens a new
     * address form, and the info panel opens the address list.
     */
    @OnClick({R.id.tv_online_kefu, R.id.btn_addDizhi, R.id.btn_sure, R.id.ll_dizhiInfo, R.id.iv_next})
    public void onViewClicked(View view) {
        // Built for every click but used only by the two address cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_sure:
                submitOrder();
                break;
            case R.id.tv_online_kefu:
                ActivityLauncher.startCustomerService(getActivityContext());
                break;
            case R.id.btn_addDizhi:
                intent.setClass(getActivityContext(),NewAddressAty.class);
                intent.putExtra("isSelected", true);
                startActivityForResult(intent, 1001);
                break;
            case R.id.ll_dizhiInfo:
                intent.setClass(getActivityContext(),GetGoodsAddressAty.class);
                intent.putExtra("isSelected", true);
                startActivityForResult(intent, 1001);
                break;
        }
    }
}
