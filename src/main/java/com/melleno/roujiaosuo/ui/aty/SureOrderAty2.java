/*
 * Shows the same order confirmation screen as SureOrderAty, but leaves the network work to
 * OrderPresenter through the SureOrderView callbacks. onCreate reads the same Intent extras,
 * attaches itself to the presenter and requests the confirmation data once. The presenter answers
 * through showSureOrder, which fills the views. The submit button packs the order fields into a
 * map for presenter.submitOrder. showErrorMessage opens the order detail screen with the given
 * string as its item id.
 */
package com.melleno.roujiaosuo.ui.aty;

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
import com.melleno.roujiaosuo.presenter.OrderPresenter;
import com.melleno.roujiaosuo.data.entity.SureDingDanResult;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.view.SureOrderView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;

import java.util.HashMap;

public class SureOrderAty2 extends BaseActivity implements SureOrderView {

    /**
     * Quantity from the "number" extra, 0 when absent; it goes into the submit map as its float
     * string, such as "2.0".
     */
    private float number;
    private String itemId;
    /**
     * Set by showSureOrder or by a 1001 result; submission stops while it is empty.
     */
    private String addressId;
    private String totalPrice;

    private boolean isSample;
    private boolean isProxyPrice;
    private boolean isFullPay;
    private boolean isDeposit;
    private boolean isCabinet;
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

    /**
     * Attached before sureOrder is called, so the presenter has a view to call back into.
     */
    OrderPresenter presenter;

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

        presenter = new OrderPresenter();
        presenter.attachView(this);
        // Loaded only here, not on resume, so returning from an address screen does not fetch
        // again and the address picked in onActivityResult stays shown.
        presenter.sureOrder(getActivityContext(), itemId, number);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same handling as the single-screen version: only 1001 results with RESULT_OK replace the
        // shown address and addressId.
        if(requestCode == 1001 && resultCode == RESULT_OK){
            Log.v("Dev2", "itemid"+data.getStringExtra("itemid"));
            Log.v("Dev2", "truename"+data.getStringExtra("truename"));
            Log.v("Dev2", "address"+data.getStringExtra("address"));
            Log.v("Dev2", "mobile"+data.getStringExtra("mobile"));
            tv_people_name.setText("收货人："+data.getStringExtra("truename"));
            tv_phone.setText(data.getStringExtra("mobile"));
            tv_address.setText("地址："+data.getStringExtra("address"));
            addressId = data.getStringExtra("itemid");
            ll_adddizhi.setVisibility(View.GONE);
            ll_dizhiInfo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_online_kefu, R.id.btn_addDizhi, R.id.btn_sure, R.id.ll_dizhiInfo, R.id.iv_next})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_sure:
                String ifyps = isSample ? "1" : "0";
                String ifpros = isProxyPrice ? "1" : "0";
                String fullpays = isFullPay ? "1" : "0";

                // Checked before the map is built, so no request is made without an address.
                if(TextUtils.isEmpty(addressId)){
                    ToastUtils.show(getActivityContext(), "请选择收货地址");
                    return;
                }

                // These keys are what the presenter receives: "addr_id" carries addressId, "note"
                // carries the remark text, and the flags are "1" or "0".
                HashMap<String,String> map = new HashMap<>();
                map.put("itemid",itemId);
                map.put("number",number+"");
                map.put("ifyps",ifyps);
                map.put("ifpros",ifpros);
                map.put("fullpays",fullpays);
                map.put("typeView",viewType+"");
                map.put("addr_id",addressId);
                map.put("note",edit_beizhu.getText().toString());
                presenter.submitOrder(getActivityContext(), map);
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

    @Override
    public void showSureOrder(SureDingDanResult.Data data) {
        // With no default address, the add panel is shown and addressId is left unchanged. A
        // non-null default always replaces the shown address and addressId, because there is no
        // empty-address check here.
        if(data.getAddr() == null){
            ll_adddizhi.setVisibility(View.VISIBLE);
            ll_dizhiInfo.setVisibility(View.GONE);
        }else {
            ll_adddizhi.setVisibility(View.GONE);
            ll_dizhiInfo.setVisibility(View.VISIBLE);
            tv_people_name.setText("收货人："+data.getAddr().getTruename());
            tv_phone.setText(data.getAddr().getMobile());
            tv_address.setText("地址："+data.getAddr().getAddress());
            addressId = data.getAddr().getItemid();
        }
        tv_kefu.setText("客服："+data.getKefu().getTruename() + " " + data.getKefu().getMobile());
        ImageUtil.loadImage(getActivityContext(),data.getItem().getThumb(),iv_img);
        tv_name.setText(data.getItem().getTitle());
        tv_huokuan.setText(totalPrice+"元");
        tv_zongjia.setText("金额："+totalPrice+"元");

        // Same branch order as bindOrderData: sample, then deposit, then full payment. The proxy
        // price applies only in the last branch.
        if(isSample){
            Log.v("DevOrder","是样品");
            String unitName = data.getItem().getYpdanwei();
            String price = data.getItem().getYpdjia();
            tv_price.setText("单价："+price+"元/"+unitName);
            tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
        }else if(isDeposit){
            Log.v("DevOrder","是定金");
            String unitName;
            // For a cabinet deposit, the price unit is 柜, while the quantity is
            // FormatUtils.multiplyDecimals of number and the item's cabinet value in the item's
            // ordinary unit.
            if(isCabinet){
                unitName = "柜";
                tv_shuliang.setText("数量："+ FormatUtils.multiplyDecimals(number+"", data.getItem().getCabinet())+data.getItem().getUnit());
            }else {
                unitName = data.getItem().getUnit();
                tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
            }
            String price = data.getItem().getDingjin();
            tv_price.setText("定金："+price+"元/"+unitName);
            tv_zongjia.setText("定金："+totalPrice+"元");
        }else {//全款下单
            Log.v("DevOrder","全款下单");
            String price;
            if(isProxyPrice){
                price = data.getItem().getProxprice();
            }else {
                price = data.getItem().getPrice();
            }
            if(isCabinet){
                String cabinetShuLiang = FormatUtils.multiplyDecimals(number+"", data.getItem().getCabinet())+data.getItem().getUnit();
                tv_shuliang.setText("数量："+cabinetShuLiang);
            }else {
                String unitName = data.getItem().getUnit();
                tv_shuliang.setText("数量："+ FormatUtils.formatFloat(number)+unitName);
            }
            // The unit price is always per the item's ordinary unit, even when the quantity was
            // derived from cabinets.
            tv_price.setText("单价："+price+"元/"+data.getItem().getUnit());
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Uses the received string as the "itemid" extra for OrderDetailAty. This screen is not
        // finished, so Back returns to it.
        Intent intent = new Intent();
        intent.setClass(getActivityContext(), OrderDetailAty.class);
        intent.putExtra("itemid",message);
        startActivity(intent);
    }
}
