/*
 * Runs the screen for posting a new purchase request or editing an existing one: it collects name,
 * category, goods type, price, unit, amount, origin, location and requirement text, checks them,
 * and sends them to a PublishPresenter as a parameter map. onCreate wires the views, sets defaults
 * (goods type and origin "0", unit 吨), reads the edit-mode extras and asks the presenter for
 * either the existing item's detail or the last purchase, plus the category and area lists. The
 * presenter answers through the PublishView callbacks, which fill fields and lists, and the two
 * dialog callbacks store the chosen category id in categoryText's tag and the area id in
 * locationId. submit reads those values back, and showFailure sets hasSubmitted and closes, so
 * finish reports RESULT_OK to the caller.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Activity;
import android.content.Context;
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

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.AreaResult;
import com.melleno.roujiaosuo.data.entity.FaBuXQResult;
import com.melleno.roujiaosuo.data.entity.Far_catid;
import com.melleno.roujiaosuo.data.entity.LastPurchaseBean;
import com.melleno.roujiaosuo.presenter.PublishPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.dialog.BottomGoodsCatDialogFmt;
import com.melleno.roujiaosuo.ui.dialog.SelectAddressDialogFmt;
import com.melleno.roujiaosuo.ui.view.PublishView;
import com.melleno.roujiaosuo.util.ClickGuard;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.ui.widght.DecimalInputWatcher;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：发布采购
 */
public class ReleasePurchaseAty extends BaseActivity implements View.OnClickListener, PublishView, BottomGoodsCatDialogFmt.CatSelectListener, SelectAddressDialogFmt.AddressSelectListener {
    private Context context;

    private EditText nameEdit;
    /**
     * Each trio acts as a radio group: every handler that changes goodsType shows yuan_select on
     * one icon and yuan_no_select on the other two.
     */
    private ImageView buxianIcon, xianhuoIcon, qihuoIcon;
    private EditText priceEdit;
    private ImageView tonIcon, kilogramIcon;
    private TextView unitText;
    private EditText amountEdit;
    private ImageView buxian2Icon, domesticIcon, overseasIcon;
    private TextView categoryText;
    private TextView addressText;
    private EditText descriptionEdit;

    /**
     * Empty string rather than null when no "itemid" extra is passed, so a new posting sends
     * itemid as "".
     */
    private String itemId;
    private String title;
    private String categoryId;
    private String goodsType;
    private String price;
    private String unit;
    private String amount;
    private String origin;
    /**
     * Stays null until an address is picked or a detail or last-purchase record is loaded; submit
     * rejects it while it is null or empty.
     */
    String locationId;
    private String requirement;

    /**
     * Reused across submits: each successful validation overwrites the same ten keys before the
     * request is sent.
     */
    HashMap<String, String> params = new HashMap<>();

    /**
     * Filled by showArea; the address dialog opens only once it has entries.
     */
    ArrayList<AreaResult.Data> areas =new ArrayList<>();

    PublishPresenter presenter;
    /**
     * Filled by showCategories, which appends on every call rather than replacing.
     */
    ArrayList<Far_catid> categories = new ArrayList<>();

    private boolean editMode;

    /**
     * Set when the category row is tapped before categories have arrived, so showCategories opens
     * the dialog as soon as the list is loaded.
     */
    boolean pendingCategoryPick = false;
    /**
     * List index of the edited item, handed back through finish in edit mode so the caller can
     * find the entry.
     */
    private int position;

    /**
     * When true, finish sets RESULT_OK before closing.
     */
    boolean hasSubmitted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_release_purchase);
        TitleBarHelper.setTitle(this, "发布采购");
        context = getActivityContext();

        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        // 商品规格部分，0为不限，1为现货，2为期货
        LinearLayout option1 = (LinearLayout) findViewById(R.id.ll_buxian);
        LinearLayout option2 = (LinearLayout) findViewById(R.id.ll_xianhuo);
        LinearLayout option3 = (LinearLayout) findViewById(R.id.ll_qihuo);
        buxianIcon = (ImageView) findViewById(R.id.iv_buxian);
        xianhuoIcon = (ImageView) findViewById(R.id.iv_xianhuo);
        qihuoIcon = (ImageView) findViewById(R.id.iv_qihuo);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        // 设置默认值：不限
        goodsType = "0";

        // 单位部分，注意是吨还是公斤
        LinearLayout unitOption1 = (LinearLayout) findViewById(R.id.ll_danwei1);
        LinearLayout unitOption2 = (LinearLayout) findViewById(R.id.ll_danwei2);
        tonIcon = (ImageView) findViewById(R.id.iv_danwei1);
        kilogramIcon = (ImageView) findViewById(R.id.iv_danwei2);
        unitOption1.setOnClickListener(this);
        unitOption2.setOnClickListener(this);
        // 设置默认值：吨
        unit = "吨";
        unitText = (TextView) findViewById(R.id.tv_danwei);
        unitText.setText(unit);

        // 商品产地部分，0为不限，1为国内，2为国外
        LinearLayout originOption1 = (LinearLayout) findViewById(R.id.ll_buxian2);
        LinearLayout originOption2 = (LinearLayout) findViewById(R.id.ll_guonei);
        LinearLayout originOption3 = (LinearLayout) findViewById(R.id.ll_guowai);
        buxian2Icon = (ImageView) findViewById(R.id.iv_buxian2);
        domesticIcon = (ImageView) findViewById(R.id.iv_guonei);
        overseasIcon = (ImageView) findViewById(R.id.iv_guowai);
        originOption1.setOnClickListener(this);
        originOption2.setOnClickListener(this);
        originOption3.setOnClickListener(this);
        // 设置默认值：不限
        origin = "0";

        LinearLayout categoryOption = (LinearLayout) findViewById(R.id.ll_fenlei);
        categoryOption.setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.tv_fenlei);
        // 设置默认值为空
        categoryText.setTag(R.id.cat_id, "");

        LinearLayout positionOption = (LinearLayout) findViewById(R.id.ll_address);
        positionOption.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.tv_address);

        // Only a default: submit takes the location from locationId, not from this tag.
        addressText.setTag(R.id.address_area_id,"");

        nameEdit = (EditText) findViewById(R.id.edit_name);
        priceEdit = (EditText) findViewById(R.id.edit_price);
        amountEdit = (EditText) findViewById(R.id.edit_zongLiang);
        descriptionEdit = (EditText) findViewById(R.id.edit_miaoShu);

        // 判断是否为修改采购界面进入
        editMode = getIntent().getBooleanExtra("isXiuGai", false);
        // 获取到当前采购信息的ID，在编辑模式下，用于传递给服务器
        itemId = getIntent().getStringExtra("itemid");
        // 获取到当前采购信息的位置，提交成功后返回给上一界面
        position = getIntent().getIntExtra("position", 0);
        if (itemId == null) {
            itemId = "";
        }

        presenter = new PublishPresenter();
        presenter.attachView((PublishView) this);
        // Only one of the two loads runs; both end in callbacks that overwrite the defaults set
        // above.
        if (editMode) {
            // 在编辑模式下，获取当前编辑项的详细信息
            presenter.loadPublishDetail(context, itemId);
        } else {
            // 如果不是编辑模式，则获取上次采购的信息
            presenter.loadLastPurchase(getActivityContext());
        }

        // 初始化价格和数量输入框
        priceEdit.addTextChangedListener(new DecimalInputWatcher(priceEdit));
        amountEdit.addTextChangedListener(new DecimalInputWatcher(amountEdit));

        // 获取产品分类
        presenter.loadFilterOptions(getActivityContext(), 6);
        // 获取地区信息
        presenter.loadAreas(getActivityContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first means a response that arrives during teardown is not delivered to this
        // finished screen.
        presenter.detachView();
        presenter.unsubscribe();
    }

    @Override
    public void finish() {
        // Without a submit the result is left at its default, so the caller sees no success; the
        // position extra is added only in edit mode.
        if (hasSubmitted) {
            // 提交成功后返回结果
            // 如果在编辑模式下，返回当前项的position
            Intent intent = new Intent();
            if (editMode) {
                intent.putExtra("position", position);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Applies to every click below, so a rapid second tap is dropped even on the simple option
        // rows.
        if (ClickGuard.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_fenlei:
                // With the list empty the tap is remembered and the list is fetched again; the
                // dialog then opens from showCategories.
                if (categories.size() != 0) {
                    DialogUtil.showBottomGoodsCatDialog(this, categories, true);
                } else {
                    pendingCategoryPick = true;
                    presenter.loadFilterOptions(context, 6);
                }
                break;
            case R.id.ll_address:
                // Areas are not fetched again here; the user only gets a message if the earlier
                // load brought nothing.
                if(areas.size()!=0){
                    DialogUtil.showSelectAddressDialog(this, areas);
                }else{
                    showMessage("地区信息获取错误，请重试");
                }
                break;
            case R.id.ll_buxian:
                goodsType = "0";
                buxianIcon.setImageResource(R.drawable.yuan_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
                qihuoIcon.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_xianhuo:
                goodsType = "1";
                buxianIcon.setImageResource(R.drawable.yuan_no_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_select);
                qihuoIcon.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_qihuo:
                goodsType = "2";
                buxianIcon.setImageResource(R.drawable.yuan_no_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
                qihuoIcon.setImageResource(R.drawable.yuan_select);
                break;
            case R.id.ll_danwei1:
                unit = "吨";
                unitText.setText(unit);
                tonIcon.setImageResource(R.drawable.yuan_select);
                kilogramIcon.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_danwei2:
                unit = "公斤";
                unitText.setText(unit);
                tonIcon.setImageResource(R.drawable.yuan_no_select);
                kilogramIcon.setImageResource(R.drawable.yuan_select);
                break;
            case R.id.ll_buxian2:
                origin = "0";
                buxian2Icon.setImageResource(R.drawable.yuan_select);
                domesticIcon.setImageResource(R.drawable.yuan_no_select);
                overseasIcon.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_guonei:
                origin = "1";
                buxian2Icon.setImageResource(R.drawable.yuan_no_select);
                domesticIcon.setImageResource(R.drawable.yuan_select);
                overseasIcon.setImageResource(R.drawable.yuan_no_select);
                break;
            case R.id.ll_guowai:
                origin = "2";
                buxian2Icon.setImageResource(R.drawable.yuan_no_select);
                domesticIcon.setImageResource(R.drawable.yuan_no_select);
                overseasIcon.setImageResource(R.drawable.yuan_select);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast; only when all
     * pass does it fill params and call loadPublishList.
     */
    private void submit() {
        // 名称，不能为空
        title = nameEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(context, "请输入您的产品名称");
            return;
        }
        // Up to 8 characters pass; a 9-character name is rejected.
        if (title.length() > 8) {
            ToastUtils.show(getActivityContext(), "产品名称应小于8个字");
            return;
        }

        // 产品种类，不能为空
        categoryId = categoryText.getTag(R.id.cat_id).toString();
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtils.show(context, "请选择产品分类");
            return;
        }

        // 价格，不能为空
        price = priceEdit.getText().toString();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show(context, "请输入意向价格");
            return;
        }
        // The float is widened to double for the comparison, so "10000000" parses to 1.0E7 and is
        // rejected, while "5000" passes; parseFloat throws NumberFormatException on text it cannot
        // read.
        if (Float.parseFloat(price) > 9.99999999E06) {
            ToastUtils.show(context, "意向价格应低于9999999.99");
            return;
        }

        // 采购数量，不能为空
        amount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(context, "请输入采购数量");
            return;
        }
        // Same ceiling as the price check, applied to the amount.
        if (Float.parseFloat(amount) > 9.99999999E06) {
            ToastUtils.show(context, "采购数量应少于9999999.99");
            return;
        }

        // 采购位置，不能为空
        if (TextUtils.isEmpty(locationId)) {
            ToastUtils.show(context, "请选择您的位置");
            return;
        }

        // 详细要求，不能为空，且不少于5个字
        requirement = descriptionEdit.getText().toString();
        if (TextUtils.isEmpty(requirement)) {
            ToastUtils.show(context, "请输入您的采购要求");
            return;
        }
        // A 4-character requirement is rejected; 5 characters pass.
        if (requirement.length() < 5) {
            ToastUtils.show(context, "请输入超过5个字的采购要求");
            return;
        }
        // 填充请求参数
        params.put("itemid", itemId);
        params.put("title", title);
        params.put("catid", categoryId);
        params.put("zhut", goodsType);
        params.put("price", price);
        params.put("unit", unit);
        params.put("amount", amount);
        params.put("chandi", origin);
        params.put("mypostion", locationId);
        params.put("xxyq", requirement);
        Log.v("Lin2", "--------采购参数----------");
        Log.v("Lin2", params.toString());
        presenter.loadPublishList(context, params);
    }

    @Override
    public void showCategories(List<Far_catid> available) {
        categories.addAll(available);
        if (pendingCategoryPick) {
            DialogUtil.showBottomGoodsCatDialog(this, categories, true);
            pendingCategoryPick = false;
        }
    }

    /**
     * Fills every field from the stored item in edit mode, putting the category id into the tag
     * and the location id into locationId so that submit sees them exactly as if the user had
     * picked them.
     */
    @Override
    public void showPublishDetail(FaBuXQResult.Data data) {
        // 名称
        nameEdit.setText(data.getTitle());
        // 产品种类
        categoryText.setText(data.getCatname());
        categoryText.setTag(R.id.cat_id, data.getCatid());
        // 商品规格
        if (data.getZhut().equals("0")) {
            goodsType = "0";
            buxianIcon.setImageResource(R.drawable.yuan_select);
            xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
            qihuoIcon.setImageResource(R.drawable.yuan_no_select);
        } else if (data.getZhut().equals("1")) {
            goodsType = "1";
            buxianIcon.setImageResource(R.drawable.yuan_no_select);
            xianhuoIcon.setImageResource(R.drawable.yuan_select);
            qihuoIcon.setImageResource(R.drawable.yuan_no_select);
        } else {
            goodsType = "2";
            buxianIcon.setImageResource(R.drawable.yuan_no_select);
            xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
            qihuoIcon.setImageResource(R.drawable.yuan_select);
        }
        // 意向价格
        priceEdit.setText(data.getPrice());
        // 单位
        if (data.getUnit().equals("吨")) {
            unit = "吨";
            unitText.setText(unit);
            tonIcon.setImageResource(R.drawable.yuan_select);
            kilogramIcon.setImageResource(R.drawable.yuan_no_select);
        } else {
            unit = "公斤";
            unitText.setText(unit);
            tonIcon.setImageResource(R.drawable.yuan_no_select);
            kilogramIcon.setImageResource(R.drawable.yuan_select);
        }
        // 总量
        amountEdit.setText(data.getAmount());
        // 产地
        if (data.getChandi().equals("0")) {
            origin = "0";
            buxian2Icon.setImageResource(R.drawable.yuan_select);
            domesticIcon.setImageResource(R.drawable.yuan_no_select);
            overseasIcon.setImageResource(R.drawable.yuan_no_select);
        } else if (data.getChandi().equals("1")) {
            origin = "1";
            buxian2Icon.setImageResource(R.drawable.yuan_no_select);
            domesticIcon.setImageResource(R.drawable.yuan_select);
            overseasIcon.setImageResource(R.drawable.yuan_no_select);
        } else {
            origin = "2";
            buxian2Icon.setImageResource(R.drawable.yuan_no_select);
            domesticIcon.setImageResource(R.drawable.yuan_no_select);
            overseasIcon.setImageResource(R.drawable.yuan_select);
        }
        // 位置
        addressText.setText(data.getMypostionname());
        // Without this assignment submit would reject the form even though the address text is
        // shown.
        locationId = data.getMypostion();
        // 详细要求
        descriptionEdit.setText(data.getXxyq());
    }

    @Override
    public void showLastPurchase(LastPurchaseBean.DataBean dataBean) {
        if (dataBean != null) {
            // 回填上次采购填写的内容
            // 商品规格
            if (dataBean.getZhut().equals("0")) {
                goodsType = "0";
                buxianIcon.setImageResource(R.drawable.yuan_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
                qihuoIcon.setImageResource(R.drawable.yuan_no_select);
            } else if (dataBean.getZhut().equals("1")) {
                goodsType = "1";
                buxianIcon.setImageResource(R.drawable.yuan_no_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_select);
                qihuoIcon.setImageResource(R.drawable.yuan_no_select);
            } else {
                goodsType = "2";
                buxianIcon.setImageResource(R.drawable.yuan_no_select);
                xianhuoIcon.setImageResource(R.drawable.yuan_no_select);
                qihuoIcon.setImageResource(R.drawable.yuan_select);
            }
            // 产地
            if (dataBean.getChandi().equals("0")) {
                origin = "0";
                buxian2Icon.setImageResource(R.drawable.yuan_select);
                domesticIcon.setImageResource(R.drawable.yuan_no_select);
                overseasIcon.setImageResource(R.drawable.yuan_no_select);
            } else if (dataBean.getChandi().equals("1")) {
                origin = "1";
                buxian2Icon.setImageResource(R.drawable.yuan_no_select);
                domesticIcon.setImageResource(R.drawable.yuan_select);
                overseasIcon.setImageResource(R.drawable.yuan_no_select);
            } else {
                origin = "2";
                buxian2Icon.setImageResource(R.drawable.yuan_no_select);
                domesticIcon.setImageResource(R.drawable.yuan_no_select);
                overseasIcon.setImageResource(R.drawable.yuan_select);
            }
            // 位置
            addressText.setText(dataBean.getMypostionname());
            locationId = dataBean.getMypostion();
            // 单位
            if (dataBean.getUnit().equals("吨")) {
                unit = "吨";
                unitText.setText(unit);
                tonIcon.setImageResource(R.drawable.yuan_select);
                kilogramIcon.setImageResource(R.drawable.yuan_no_select);
            } else {
                unit = "公斤";
                unitText.setText(unit);
                tonIcon.setImageResource(R.drawable.yuan_no_select);
                kilogramIcon.setImageResource(R.drawable.yuan_select);
            }
        }
    }

    @Override
    public void showFailure(String failureMessage) {
        hasSubmitted = true;
        ToastUtils.show(context, failureMessage);
        finish();
    }

    @Override
    public void showArea(AreaResult result) {
        areas.addAll(result.getData());
    }

    @Override
    public void onAddressSelected(String addressId, String address) {
        locationId = addressId;
        addressText.setText(address);
    }

    @Override
    public void onCatSelected(String catName, String catId) {
        categoryText.setText(catName);
        categoryText.setTag(R.id.cat_id, catId);
    }
}
