/*
 * Shows one product's details, fetched by the "itemid" intent extra through GoodsDetailPresenter,
 * and lets the user share, call, report, collect or buy it. The presenter answers through
 * showProductDetail, which stores the product and support-contact records in fields that the click
 * handlers and buy dialogs read later, or through showFailure. A buy click passes through
 * onViewClicked and then openBuyDialog, which picks one of six bottom dialogs from the product's
 * type code. Each dialog keeps its chosen count in its own number view and the running total in
 * the shared totalAmount field, and its confirm button hands both to
 * ActivityLauncher.startSureOrder.
 */
package com.melleno.roujiaosuo.ui.aty;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.ShangPinXQResult;
import com.melleno.roujiaosuo.presenter.GoodsDetailPresenter;
import com.melleno.roujiaosuo.ui.BaseActivity;
import com.melleno.roujiaosuo.ui.adapter.GoodsTableAdapter;
import com.melleno.roujiaosuo.ui.view.ProductDetailView;
import com.melleno.roujiaosuo.ui.widght.ToastUtils;
import com.melleno.roujiaosuo.util.ActivityLauncher;
import com.melleno.roujiaosuo.util.DialogUtil;
import com.melleno.roujiaosuo.util.FormatUtils;
import com.melleno.roujiaosuo.util.ImageUtil;
import com.melleno.roujiaosuo.util.PopupHelper;
import com.melleno.roujiaosuo.util.TitleBarHelper;
import com.melleno.roujiaosuo.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情
 */

public class GoodsDetailAty extends BaseActivity implements ProductDetailView {
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_firstBuy)
    TextView tvFirstBuy;//初批
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    @BindView(R.id.tv_cellNumber)
    TextView tvCellNumber;//销量
    @BindView(R.id.tv_buyer_number)
    TextView tvBuyerNumber;//买家数量
    @BindView(R.id.tv_unit)
            TextView tvUnit;
    @BindView(R.id.tv_goodsType)
            TextView tvGoodsType;
    @BindView(R.id.tv_name)//商品名称
            TextView tvName;
    @BindView(R.id.tv_time)//编辑时间
            TextView tvTime;
    @BindView(R.id.tv_kefuName)//客服名称
            TextView tvKefuName;
    @BindView(R.id.tv_kefu_tel)//客服手机号
            TextView tvKefuTel;
    @BindView(R.id.iv_kufu_header)
    ImageView ivKufuHeader;//客服头像
    @BindView(R.id.tv_kefu)
    TextView tvKefu;//联系客服

    @BindView(R.id.tv_report)
    TextView tvReport;//举报
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;//商品介绍
    /**
     * Its label switches between the collected and not-collected texts in showProductDetail and in
     * showFailure, so the label is the only record of collect state on this screen.
     */
    @BindView(R.id.btn_collect)
    Button btnCollect;//收藏商品
    /**
     * The buy handler goes on only while this button's text equals 立即购买; showProductDetail changes
     * the text when stock is below the minimum batch, and a click then only shows a restocking
     * message.
     */
    @BindView(R.id.btn_buy)
    Button btnBuy;//立即购买
    @BindView(R.id.tv_ifSample)
//可购样品
            TextView tvIfSample;
    @BindView(R.id.tv_priceRecommend)//推荐时拿货价
            TextView tvPriceRecommend;
    /**
     * Shown for ordinary products and hidden for recommended ones, always the opposite of
     * llRecommend; showProductDetail sets both from the ifpro flag.
     */
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_thumb1)
    ImageView ivThumb1;
    @BindView(R.id.iv_thumb2)
    ImageView ivThumb2;
    @BindView(R.id.iv_thumb3)
    ImageView ivThumb3;
    @BindView(R.id.iv_thumb4)
    ImageView ivThumb4;

    /**
     * Holds the product's detail table, filled from getDetailtab through tableAdapter each time
     * the detail arrives.
     */
    @BindView(R.id.rv_table)
    RecyclerView rvTable;
    @BindView(R.id.ll_goodsSpecial)
    LinearLayout llGoodsSpecial;

    /**
     * Product id from the launching intent's "itemid" extra; sent to the presenter for the load
     * and reused in orders, calls, reports and the collect request. It is null if the extra is
     * absent and is passed on unchanged.
     */
    private String goodsId;
    /**
     * Urls of the non-empty thumbnails in slot order, passed whole to the image viewer so it can
     * page through them. showProductDetail appends to it and nothing here clears it.
     */
    private ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Maps each of the five thumbnail slots to the position of its url in thumbUrls, so the viewer
     * opens on the tapped image. A slot whose url is empty keeps its starting value, which is just
     * the slot number. Example: if only thumb1 and thumb3 have urls, thumbUrls holds those two,
     * thumbIndex[1] becomes 0 and thumbIndex[3] becomes 1.
     */
    private int[] thumbIndex = {0, 1, 2, 3, 4};
    /**
     * Created and attached in onCreate; it loads the detail and also sends the collect request,
     * answering through the ProductDetailView methods at the end of this class.
     */
    GoodsDetailPresenter presenter;

    /**
     * Null until showProductDetail runs; every click path that reads it checks for null first, and
     * the dialog builders rely on openBuyDialog having done that check.
     */
    private ShangPinXQResult.Info goodsInfo;//商品信息
    private ShangPinXQResult.Kefu serviceInfo;//客服信息
    /**
     * Unit price read by the sample and deposit dialogs; openBuyDialog sets it before any dialog
     * opens, to the recommended price when ifpro is "1" and to the normal price otherwise.
     */
    String price;
    GoodsTableAdapter tableAdapter;
    /**
     * Total of the dialog most recently changed, kept as the string FormatUtils returns; each
     * dialog sets it on open, on every count step and on every tab switch, and the confirm button
     * passes it to the order screen as it stands.
     */
    private String totalAmount;
    /**
     * Which tab of a sample dialog is active; it decides which stock, minimum batch, price and
     * order flag the dialog's handlers use. Both sample dialogs reset it each time they open.
     */
    private String sampleSelected;
    /**
     * Payment choice in the deposit dialogs. Every assignment sets it together with depositMode to
     * the opposite value, so testing either field gives the same answer.
     */
    private String payMode;
    /**
     * Mirror of payMode: "1" while the deposit tab is active, "0" for full payment.
     */
    private String depositMode;

    /**
     * Inflates and binds the layout, starts the detail load, then prepares the struck-through old
     * price and the non-scrolling detail table.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_goods_detail);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout just set.
        ButterKnife.bind(this);
        TitleBarHelper.setTitle(this, "商品详情");
        goodsId = getIntent().getStringExtra("itemid");
        presenter = new GoodsDetailPresenter();
        // The view is attached before the load starts so the presenter has a target for
        // showProductDetail or showFailure.
        presenter.attachView(GoodsDetailAty.this);
        presenter.loadGoodsDetail(getActivityContext(), goodsId);

        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding to it.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加横线
        // This manager refuses vertical scrolling and nested scrolling is turned off below, so the
        // table does not scroll by itself and moves only with the rest of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTable.setLayoutManager(layoutManager);
        tableAdapter = new GoodsTableAdapter(R.layout.item_goods_table);
        rvTable.setAdapter(tableAdapter);
        rvTable.setNestedScrollingEnabled(false);
    }

    /**
     * 购买  按商品类型弹出对应的购买窗口
     */
    private void openBuyDialog() {
        // goodsInfo stays null until showProductDetail runs, so a tap before the load finishes, or
        // after a failed load, ends here with a toast.
        if (goodsInfo == null) {
            ToastUtils.show(getActivityContext(), "未发现商品");
            return;
        }
        // The field must be set here because the sample and deposit dialogs read price instead of
        // calling getPrice.
        if (goodsInfo.getIfpro().equals("1")) {//推荐
            price = goodsInfo.getProxprice();
        } else {
            price = goodsInfo.getPrice();
        }
        // Type codes map to dialogs as the log lines label them: 1 whole cabinet, 2 retail, 11 and
        // 12 whole cabinet with sample, 14 and 15 whole cabinet with deposit, 21 and 22 retail
        // with sample, 23 and 24 retail with deposit. Any other code only shows a toast containing
        // the code, and no dialog opens.
        switch (goodsInfo.getTypeView()) {
            case 1:
                Log.v("Dev2", "整柜");
                showWholeCabinetDialog();
                break;
            case 2:
                Log.v("Dev2", "零售");
                showRetailDialog();
                break;
            case 11:
            case 12:
                Log.v("Dev2", "整柜 样品");
                showWholeCabinetSampleDialog();
                break;
            case 14:
            case 15:
                Log.v("Dev2", "整柜 定金");
                showWholeCabinetDepositDialog();
                break;
            case 21:
            case 22:
                Log.v("Dev2", "零售 样品");
                showRetailSampleDialog();
                break;
            case 23:
            case 24:
                Log.v("Dev2", "零售 定金");
                showRetailDepositDialog();
                break;
            default:
                ToastUtils.show(getActivityContext(), "信息错误：" + goodsInfo.getTypeView());
                break;
        }

    }

    /**
     * 整柜  普通
     */
    private void showWholeCabinetDialog() {
        // Each open inflates a fresh view and fresh listeners, so nothing from an earlier dialog
        // is reused except the shared fields.
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        // Header rows: name with category, unit price, stock counted in cabinets, warehouse, and
        // minimum batch in cabinets. This dialog shows getPrice directly rather than the price
        // field set in openBuyDialog.
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        tvDlgPrice.setText("价格：" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit());
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + "柜");
        tvDlgCangku.setText(goodsInfo.getCangku());
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + "柜");

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        // The count starts at the minimum batch A1; tvNumber1 beside it shows the matching
        // quantity in the product unit, computed by FormatUtils from the count and the per-cabinet
        // amount getCabinet.
        tvNumber.setText(goodsInfo.getStep().getA1() + "");
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
        Button btnUp = (Button) view.findViewById(R.id.btn_up);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        // Opening total for the minimum batch, derived by FormatUtils from the count, the unit
        // price and the per-cabinet amount, and kept in totalAmount for the confirm button.
        totalAmount = FormatUtils.multiplyByCountAndUnit(goodsInfo.getStep().getA1(), goodsInfo.getPrice(), goodsInfo.getCabinet());
        tvTotalPrice.setText("金额：" + totalAmount + "元");

        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Confirms with the count read back from tvNumber and the current totalAmount. The fifth
        // flag is true in every whole-cabinet dialog and false in every retail one; the dialog
        // stays open after confirming.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startSureOrder(getActivityContext(), false, false, false, false, true,
                        goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
            }
        });

        // The local dialog is captured by the close listener below, which is why it is declared
        // here and left unchanged.
        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Steps the count up by one but not past stock. The count is read back from the text
        // through FormatUtils.parseIntPart, so the view is the only store of it. Example: stock
        // "5" and count 5 gives 6 > 5.0, so a toast shows and nothing changes; with stock "5.5"
        // the count also stops at 5.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (number + 1 > Float.parseFloat(goodsInfo.getAmount())) {
                    ToastUtils.show(getActivityContext(), "不能超过库存");
                } else {
                    tvNumber.setText((number + 1) + "");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount((number + 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    totalAmount = FormatUtils.multiplyByCountAndUnit((number + 1), goodsInfo.getPrice(), goodsInfo.getCabinet());
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                }
            }
        });
        // Steps down by one but not below the minimum batch. Example: A1 = 2 and count 3 gives 2,
        // which is allowed; at count 2 the test 1 < 2 refuses the step and shows a toast.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());

                if ((number - 1) < goodsInfo.getStep().getA1()) {
                    ToastUtils.show(getActivityContext(), "不能少于起批");
                } else {
                    tvNumber.setText((number - 1) + "");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount((number - 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    totalAmount = FormatUtils.multiplyByCountAndUnit((number - 1), goodsInfo.getPrice(), goodsInfo.getCabinet());
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                }
            }
        });
    }

    /**
     * 零售
     */
    private void showRetailDialog() {
        // Same layout and flow as the whole-cabinet dialog, but counted in the product's own unit:
        // stock and minimum batch carry getUnit, and the cabinet-equivalent row is hidden.
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        TextView tvDlgUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvDlgUnit.setText(goodsInfo.getUnit());
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        tvDlgPrice.setText("价格：" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit());
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + goodsInfo.getUnit());
        tvDlgCangku.setText(goodsInfo.getCangku());
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + goodsInfo.getUnit());

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText("" + goodsInfo.getStep().getA1());
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setVisibility(View.GONE);

        Button btnUp = (Button) view.findViewById(R.id.btn_up);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        // Retail totals come from the count and the unit price only, with no per-cabinet factor;
        // like the whole-cabinet dialog this uses getPrice, not the price field.
        totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getPrice());
        tvTotalPrice.setText("金额：" + totalAmount + "元");

        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Every leading flag is false here, while the other dialogs set the second flag from ifpro
        // and the rest by tab and by whole-cabinet versus retail.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startSureOrder(getActivityContext(), false, false, false, false, false,
                        goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
            }
        });

        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Same bounds as the whole-cabinet stepper: at most the stock from getAmount and at least
        // the minimum batch A1, with the total recomputed after each accepted step.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (number + 1 > Float.parseFloat(goodsInfo.getAmount())) {
                    ToastUtils.show(getActivityContext(), "不能超过库存");
                } else {
                    tvNumber.setText((number + 1) + "");
                    totalAmount = FormatUtils.multiplyByCount((number + 1), goodsInfo.getPrice());
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                }
            }
        });
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if ((number - 1) < goodsInfo.getStep().getA1()) {
                    ToastUtils.show(getActivityContext(), "不能少于起批");
                } else {
                    tvNumber.setText((number - 1) + "");
                    totalAmount = FormatUtils.multiplyByCount((number - 1), goodsInfo.getPrice());
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                }
            }
        });
    }

    /**
     * 整柜样品*/
    private void showWholeCabinetSampleDialog() {
        // The dialog opens on the full-cabinet tab every time; the tab handlers, steppers and
        // confirm button all read this shared field.
        sampleSelected ="0";//1样品 0整柜
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy_yp, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        // Uses the price field, so a recommended product shows its recommended price here.
        tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + "柜");
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        tvDlgCangku.setText(goodsInfo.getCangku());
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + "柜");
        TextView tvDlgUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvDlgUnit.setText("柜");
        TextView tvDlgTotal = (TextView) view.findViewById(R.id.tv_totalPrice);
        totalAmount = FormatUtils.multiplyByCountAndUnit(goodsInfo.getStep().getA1(), price, goodsInfo.getCabinet());
        tvDlgTotal.setText("金额：" + totalAmount + "元");

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        Button btnUp = (Button) view.findViewById(R.id.btn_up);
        // tv_31 sets sampleSelected to "0" and tv_32 sets it to "1"; their backgrounds mark which
        // one is active.
        TextView tvTab1 = (TextView) view.findViewById(R.id.tv_31);
        TextView tvTab2 = (TextView) view.findViewById(R.id.tv_32);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(goodsInfo.getStep().getA1() + "");
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        // Switching back to the full-cabinet tab restores every row, shows the cabinet-equivalent
        // row again and resets count and total to the minimum batch; tapping the tab that is
        // already active does nothing.
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sampleSelected.equals("0")){
                    sampleSelected="0";
                    tvTab1.setBackgroundResource(R.drawable.duihao1);
                    tvTab2.setBackgroundResource(R.drawable.gray_stroke2);
                    tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
                    tvDlgStock.setText("库存：" + goodsInfo.getAmount() + "柜");
                    tvDlgCangku.setText(goodsInfo.getCangku());
                    tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + "柜");
                    tvNumber1.setVisibility(View.VISIBLE);

                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    tvDlgUnit.setText("柜");
                    totalAmount = FormatUtils.multiplyByCountAndUnit(goodsInfo.getStep().getA1(), price, goodsInfo.getCabinet());
                    tvDlgTotal.setText("金额：" + totalAmount + "元");
                }
            }
        });
        // Switching to the sample tab swaps every row to the sample fields: price per sample unit,
        // sample stock, per-unit spec and sample minimum batch. The count restarts at that minimum
        // and the total comes from FormatUtils.multiplyDecimals on the minimum and the sample
        // price; the cabinet-equivalent row is hidden.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sampleSelected.equals("1")){
                    sampleSelected = "1";
                    tvTab2.setBackgroundResource(R.drawable.duihao1);
                    tvTab1.setBackgroundResource(R.drawable.gray_stroke2);
                    tvDlgPrice.setText("价格：" + goodsInfo.getYpdjia() + "元/" + goodsInfo.getYpdanwei());
                    tvDlgStock.setText("库存：" + goodsInfo.getYpkucun() + goodsInfo.getYpdanwei());
                    tvDlgCangku.setText("每" + goodsInfo.getYpdanwei() + "：" + goodsInfo.getYpguige() + goodsInfo.getYpggdw());
                    tvDlgMinBatch.setText("起批：" + goodsInfo.getYpqipi()+ goodsInfo.getYpdanwei() );
                    tvNumber1.setVisibility(View.GONE);

                    tvNumber.setText(goodsInfo.getYpqipi() +"");
                    tvDlgUnit.setText(goodsInfo.getYpdanwei());
                    totalAmount = FormatUtils.multiplyDecimals(goodsInfo.getYpqipi() + "", goodsInfo.getYpdjia());

                    tvDlgTotal.setText("金额：" + totalAmount + "元");
                }
            }
        });
        // The first flag is true only while the sample tab is active; the second is true only when
        // ifpro is "1".
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifpro =false;
                if(goodsInfo.getIfpro().equals("1")){
                    ifpro = true;
                }
                if (sampleSelected.equals("1")){//点击样品选项
                    ActivityLauncher.startSureOrder(getActivityContext(), true, ifpro, false, false, true,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }else {
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, false, false, true,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The upper bound depends on the tab: sample stock getYpkucun on the sample tab, getAmount
        // otherwise. Totals follow the tab too, using the sample price alone or price with the
        // per-cabinet factor.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (sampleSelected.equals("1")) {//点击样品选项

                    if ((number + 1) > Float.parseFloat(goodsInfo.getYpkucun())) {
                        ToastUtils.show(getActivityContext(), "不能超过库存");
                    } else {
                        tvNumber.setText((number + 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number + 1), goodsInfo.getYpdjia());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                } else {
                    if ((number + 1) > Float.parseFloat(goodsInfo.getAmount())) {
                        ToastUtils.show(getActivityContext(), "不能超过库存");
                    } else {
                        tvNumber.setText((number + 1) + "");
                        tvNumber1.setText("(" + FormatUtils.multiplyByCount((number + 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                        totalAmount = FormatUtils.multiplyByCountAndUnit((number + 1), price, goodsInfo.getCabinet());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
        // The lower bound is the sample minimum getYpqipi on the sample tab and A1 otherwise.
        // Example: sample minimum 1 and count 1 gives 0 < 1, so the step is refused with a toast.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (sampleSelected.equals("1")) {//点击样品选项
                    if ((number - 1) < goodsInfo.getYpqipi()) {
                        ToastUtils.show(getActivityContext(), "不能少于起批");
                    } else {
                        tvNumber.setText((number - 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number - 1), goodsInfo.getYpdjia());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                } else {
                    if ((number - 1) < goodsInfo.getStep().getA1()) {
                        ToastUtils.show(getActivityContext(), "不能少于起批");
                    } else {
                        tvNumber.setText((number - 1) + "");
                        tvNumber1.setText("(" + FormatUtils.multiplyByCount((number - 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                        totalAmount = FormatUtils.multiplyByCountAndUnit((number - 1), price, goodsInfo.getCabinet());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
    }

    /**
     * 零售样品 */
    private void showRetailSampleDialog() {
        // Same two-tab flow as the whole-cabinet sample dialog, except the full tab is counted in
        // the product unit, its totals have no per-cabinet factor, and the cabinet-equivalent row
        // stays hidden on both tabs.
        sampleSelected = "0";//1样品 0零售
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy_yp, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + goodsInfo.getUnit());
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        tvDlgCangku.setText(goodsInfo.getCangku());
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + goodsInfo.getUnit());
        TextView tvDlgUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvDlgUnit.setText(goodsInfo.getUnit());
        TextView tvDlgTotal = (TextView) view.findViewById(R.id.tv_totalPrice);
        totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), price);
        tvDlgTotal.setText("金额：" + totalAmount + "元");

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        Button btnUp = (Button) view.findViewById(R.id.btn_up);
        TextView tvTab1 = (TextView) view.findViewById(R.id.tv_31);
        TextView tvTab2 = (TextView) view.findViewById(R.id.tv_32);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(goodsInfo.getStep().getA1() + "");
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setVisibility(View.GONE);

        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        // Returning to the retail tab resets every row, the count and the total to the minimum
        // batch at the price field; it does nothing when this tab is already active.
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sampleSelected.equals("0")){
                    sampleSelected="0";
                    tvTab1.setBackgroundResource(R.drawable.duihao1);
                    tvTab2.setBackgroundResource(R.drawable.gray_stroke2);
                    tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
                    tvDlgStock.setText("库存：" + goodsInfo.getAmount() + goodsInfo.getUnit());
                    tvDlgCangku.setText(goodsInfo.getCangku());
                    tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1()+ goodsInfo.getUnit());
                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    tvDlgUnit.setText(goodsInfo.getUnit());
                    totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), price);
                    tvDlgTotal.setText("金额：" + totalAmount + "元");
                }
            }
        });
        // The sample tab swaps rows, count and total to the sample fields exactly as in the
        // whole-cabinet sample dialog.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sampleSelected.equals("1")){
                    sampleSelected = "1";
                    tvTab2.setBackgroundResource(R.drawable.duihao1);
                    tvTab1.setBackgroundResource(R.drawable.gray_stroke2);
                    tvDlgPrice.setText("价格：" + goodsInfo.getYpdjia() + "元/" + goodsInfo.getYpdanwei());
                    tvDlgStock.setText("库存：" + goodsInfo.getYpkucun() + goodsInfo.getYpdanwei());
                    tvDlgCangku.setText("每" + goodsInfo.getYpdanwei() + "：" + goodsInfo.getYpguige() + goodsInfo.getYpggdw());
                    tvDlgMinBatch.setText("起批：" + goodsInfo.getYpqipi() + goodsInfo.getYpdanwei());
                    tvNumber.setText(goodsInfo.getYpqipi() + "");
                    tvDlgUnit.setText(goodsInfo.getYpdanwei());
                    totalAmount = FormatUtils.multiplyDecimals(goodsInfo.getYpqipi() + "", goodsInfo.getYpdjia());
                    tvDlgTotal.setText("金额：" + totalAmount + "元");
                }
            }
        });
        // Same flag rule as the whole-cabinet sample dialog, with the fifth flag false for retail.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifpro =false;
                if(goodsInfo.getIfpro().equals("1")){
                    ifpro = true;
                }
                if (sampleSelected.equals("1")){//点击样品选项
                    ActivityLauncher.startSureOrder(getActivityContext(), true, ifpro, false, false, false,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }else {
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, false, false, false,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Upper bound and price follow the active tab: sample stock and sample price, or getAmount
        // and the price field.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (sampleSelected.equals("1")) {//点击样品选项
                    if ((number + 1) > Float.parseFloat(goodsInfo.getYpkucun())) {
                        ToastUtils.show(getActivityContext(), "不能超过库存");
                    } else {
                        tvNumber.setText((number + 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number + 1), goodsInfo.getYpdjia());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                } else {
                    if ((number + 1) > Float.parseFloat(goodsInfo.getAmount())) {
                        ToastUtils.show(getActivityContext(), "不能超过库存");
                    } else {
                        tvNumber.setText((number + 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number + 1), price);
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
        // Lower bound follows the active tab: sample minimum getYpqipi or the minimum batch A1.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if (sampleSelected.equals("1")) {//点击样品选项
                    if ((number - 1) < goodsInfo.getYpqipi()) {
                        ToastUtils.show(getActivityContext(), "不能少于起批");
                    } else {
                        tvNumber.setText((number - 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number - 1), goodsInfo.getYpdjia());
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                } else {
                    if ((number - 1) < goodsInfo.getStep().getA1()) {
                        ToastUtils.show(getActivityContext(), "不能少于起批");
                    } else {
                        tvNumber.setText((number - 1) + "");
                        totalAmount = FormatUtils.multiplyByCount((number - 1), price);
                        tvDlgTotal.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
    }

    /**
     * 整柜定金*/
    private void showWholeCabinetDepositDialog() {
        // Both mode fields start on full payment; a 期货 product is switched to deposit further
        // down.
        payMode = "1" ;//1:全款 0:定金
        depositMode="0";//1:定金 0:全款
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy_dingjin, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + "柜");
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + "柜");

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(goodsInfo.getStep().getA1() + "");
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
        Button btnUp = (Button) view.findViewById(R.id.btn_up);

        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        // For a 期货 product the warehouse row shows the deposit per cabinet and the total is the
        // deposit for the count, labelled 定金; otherwise the row shows the warehouse and the total
        // is the full amount with the per-cabinet factor.
        if (goodsInfo.getZhut().equals("期货")) {
            tvDlgCangku.setText("定金：" + goodsInfo.getDingjin() + "元/柜");
            totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getDingjin());
            tvTotalPrice.setText("定金：" + totalAmount + "元");
        } else {
            tvDlgCangku.setText(goodsInfo.getCangku());
            totalAmount = FormatUtils.multiplyByCountAndUnit(goodsInfo.getStep().getA1(), price, goodsInfo.getCabinet());
            tvTotalPrice.setText("金额：" + totalAmount + "元");
        }
        TextView tvTab1 = (TextView) view.findViewById(R.id.tv_31);
        TextView tvTab2 = (TextView) view.findViewById(R.id.tv_32);
        // 期货 products open on the deposit tab, so both mode fields and both tab backgrounds are
        // set to match the deposit total computed just above.
        if (goodsInfo.getZhut().equals("期货")) {
            payMode="0";
            depositMode="1";
            tvTab1.setBackgroundResource(R.drawable.kuang);
            tvTab2.setBackgroundResource(R.drawable.duihao1);
        }
        // Full-payment tab: acts only while deposit is active, resets the count to A1, recomputes
        // the full total and restores the warehouse row. Testing depositMode here gives the same
        // result as testing payMode.
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!depositMode.equals("0")){
                    payMode="1";
                    depositMode="0";
                    tvTab1.setBackgroundResource(R.drawable.duihao1);
                    tvTab2.setBackgroundResource(R.drawable.kuang);
                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    totalAmount = FormatUtils.multiplyByCountAndUnit(goodsInfo.getStep().getA1(), price, goodsInfo.getCabinet());
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                    tvDlgCangku.setText(goodsInfo.getCangku());
                }
            }
        });
        // Deposit tab: resets the count to A1, takes the total from the per-cabinet deposit and
        // shows that deposit in the warehouse row.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!depositMode.equals("1")){
                    payMode="0";
                    depositMode="1";
                    tvTab1.setBackgroundResource(R.drawable.kuang);
                    tvTab2.setBackgroundResource(R.drawable.duihao1);
                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getDingjin());
                    tvTotalPrice.setText("定金：" + totalAmount + "元");
                    tvDlgCangku.setText("定金：" + goodsInfo.getDingjin() + "元/柜");
                }
            }
        });
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        // The third flag marks full payment and the fourth marks deposit; payMode makes exactly
        // one of them true.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifpro =false;
                if(goodsInfo.getIfpro().equals("1")){
                    ifpro = true;
                }
                if (payMode.equals("1")){//全款
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, true, false, true,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }else {//定金
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, false, true, true,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);

                }
            }
        });
        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Stock bound is the same in both modes and the cabinet-equivalent row updates either way;
        // only the total's source changes, the deposit when payMode is "0" and price with the
        // per-cabinet factor otherwise.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if ((number + 1) > Float.parseFloat(goodsInfo.getAmount())) {
                    ToastUtils.show(getActivityContext(), "不能超过库存");
                } else {
                    tvNumber.setText((number + 1) + "");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount((number + 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    if (payMode.equals("0")){//定金
                        totalAmount = FormatUtils.multiplyByCount((number + 1), goodsInfo.getDingjin());
                        tvTotalPrice.setText("定金：" + totalAmount + "元");
                    }else {
                        totalAmount = FormatUtils.multiplyByCountAndUnit((number + 1), price, goodsInfo.getCabinet());
                        tvTotalPrice.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
        // Lower bound is A1 in both modes; the total follows payMode as in the upward step.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if ((number - 1) < goodsInfo.getStep().getA1()) {
                    ToastUtils.show(getActivityContext(), "不能少于起批");
                } else {
                    tvNumber.setText((number - 1) + "");
                    tvNumber1.setText("(" + FormatUtils.multiplyByCount((number - 1), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");
                    if (payMode.equals("0")){//定金
                        totalAmount = FormatUtils.multiplyByCount((number - 1), goodsInfo.getDingjin());
                        tvTotalPrice.setText("定金：" + totalAmount + "元");
                    }else {
                        totalAmount = FormatUtils.multiplyByCountAndUnit((number - 1), price, goodsInfo.getCabinet());
                        tvTotalPrice.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
    }

    /**
     * 零售定金*/
    private void showRetailDepositDialog() {
        // Retail counterpart of the deposit dialog: quantities in the product unit, no
        // cabinet-equivalent row, and totals from the count with either the price field or the
        // per-unit deposit.
        payMode = "1" ;//1:全款 0:定金
        depositMode="0";//1:定金 0:全款
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_buy_dingjin, null);
        ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);

        TextView tvDlgName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDlgPrice = (TextView) view.findViewById(R.id.tv_11);
        TextView tvDlgStock = (TextView) view.findViewById(R.id.tv_12);
        TextView tvDlgCangku = (TextView) view.findViewById(R.id.tv_21);
        TextView tvDlgMinBatch = (TextView) view.findViewById(R.id.tv_22);
        TextView tvDlgUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvDlgUnit.setText(goodsInfo.getUnit());
        tvDlgName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        tvDlgPrice.setText("价格：" + price+ "元/" + goodsInfo.getUnit());
        tvDlgStock.setText("库存：" + goodsInfo.getAmount() + goodsInfo.getUnit());
        tvDlgMinBatch.setText("起批：" + goodsInfo.getStep().getA1() + goodsInfo.getUnit());

        Button btnDown = (Button) view.findViewById(R.id.btn_down);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText("" + goodsInfo.getStep().getA1());
        TextView tvNumber1 = (TextView) view.findViewById(R.id.tv_number1);
        tvNumber1.setVisibility(View.GONE);

        Button btnUp = (Button) view.findViewById(R.id.btn_up);
        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
        // A 期货 product starts in deposit mode, with the deposit per unit in the warehouse row and
        // a deposit total; other products start with the full total at the price field.
        if (goodsInfo.getZhut().equals("期货")) {
            payMode = "0" ;
            depositMode="1";
            tvDlgCangku.setText("定金：" + goodsInfo.getDingjin() + "元/" + goodsInfo.getUnit());
            totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getDingjin());
            tvTotalPrice.setText("定金：" + totalAmount + "元");
        } else {
            tvDlgCangku.setText(goodsInfo.getCangku());
            totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), price);
            tvTotalPrice.setText("金额：" + totalAmount + "元");
        }

        TextView tvTab1 = (TextView) view.findViewById(R.id.tv_31);
        TextView tvTab2 = (TextView) view.findViewById(R.id.tv_32);
        // The guard tests payMode here; because the two mode fields always change together this
        // matches the depositMode test used by the other tab.
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!payMode.equals("1")){
                    payMode="1";
                    depositMode="0";
                    tvTab1.setBackgroundResource(R.drawable.duihao1);
                    tvTab2.setBackgroundResource(R.drawable.kuang);
                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), price);
                    tvTotalPrice.setText("金额：" + totalAmount + "元");
                    tvDlgCangku.setText(goodsInfo.getCangku());
                }
            }
        });
        // Deposit tab: resets the count to A1, takes the total from the per-unit deposit and shows
        // that deposit in the warehouse row.
        tvTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!depositMode.equals("1")){
                    payMode="0";
                    depositMode="1";
                    tvTab1.setBackgroundResource(R.drawable.kuang);
                    tvTab2.setBackgroundResource(R.drawable.duihao1);
                    tvNumber.setText(goodsInfo.getStep().getA1() +"");
                    totalAmount = FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getDingjin());
                    tvTotalPrice.setText("定金：" + totalAmount + "元");
                    tvDlgCangku.setText("定金：" + goodsInfo.getDingjin() + "元/" + goodsInfo.getUnit());
                }
            }
        });

        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        // Same flag rule as the whole-cabinet deposit dialog, with the fifth flag false for
        // retail.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ifpro =false;
                if(goodsInfo.getIfpro().equals("1")){
                    ifpro = true;
                }
                if (payMode.equals("1")){//全款
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, true, false, false,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);
                }else {//定金
                    ActivityLauncher.startSureOrder(getActivityContext(), false, ifpro, false, true, false,
                            goodsInfo.getTypeView(), Float.parseFloat(tvNumber.getText().toString()), goodsId, totalAmount);

                }
            }
        });


        Dialog dialog = DialogUtil.createBottomDialog(getActivityContext(), view);
        dialog.show();
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Stock bound from getAmount; the total source follows payMode, the deposit when it is "0"
        // and the price field otherwise.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if ((number + 1) > Float.parseFloat(goodsInfo.getAmount())) {
                    ToastUtils.show(getActivityContext(), "不能超过库存");
                } else {
                    tvNumber.setText((number + 1) + "");
                    if (payMode.equals("0")){//定金
                        totalAmount = FormatUtils.multiplyByCount((number + 1), goodsInfo.getDingjin());
                        tvTotalPrice.setText("定金：" + totalAmount + "元");
                    }else {
                        totalAmount = FormatUtils.multiplyByCount((number + 1), price);
                        tvTotalPrice.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
        // Lower bound is A1; the total again follows payMode.
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = FormatUtils.parseIntPart(tvNumber.getText().toString());
                if ((number - 1) < goodsInfo.getStep().getA1()) {
                    ToastUtils.show(getActivityContext(), "不能少于起批");
                } else {
                    tvNumber.setText((number - 1) + "");
                    if (payMode.equals("0")){//定金
                        totalAmount = FormatUtils.multiplyByCount((number - 1), goodsInfo.getDingjin());
                        tvTotalPrice.setText("定金：" + totalAmount + "元");
                    }else {
                        totalAmount = FormatUtils.multiplyByCount((number - 1), price);
                        tvTotalPrice.setText("金额：" + totalAmount + "元");
                    }
                }
            }
        });
    }


    /**
     * ButterKnife routes clicks on all listed views here and the id switch picks the action. Every
     * action that reads goodsInfo checks it for null first; iv_more, tv_firstBuy, tv_kefu and the
     * thumbnails do not need it.
     */
    @OnClick({R.id.tv_share, R.id.btn_collect, R.id.tv_call, R.id.tv_firstBuy,
            R.id.btn_buy, R.id.ll_goodsSpecial, R.id.iv_thumb, R.id.iv_more, R.id.tv_kefu,
            R.id.iv_thumb1, R.id.iv_thumb2, R.id.iv_thumb3, R.id.iv_thumb4, R.id.tv_report})
    public void onViewClicked(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_share:
                if (goodsInfo == null) {
                    ToastUtils.show(getActivityContext(), "未发现商品");
                    return;
                }
                // The share text uses the recommended price for ifpro "1" products, as
                // openBuyDialog does, and goes out with the share url and main thumbnail.
                String msg = "";
                if (goodsInfo.getIfpro().equals("1")) {//推荐
                    msg = "出售" + goodsInfo.getTitle() + "欢迎购买,价格:" + goodsInfo.getProxprice() + "元/" + goodsInfo.getUnit() + ",库存:" + goodsInfo.getAmount() + goodsInfo.getUnit();
                } else {
                    msg = "出售" + goodsInfo.getTitle() + "欢迎购买,价格:" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit() + ",库存:" + goodsInfo.getAmount() + goodsInfo.getUnit();
                }
                ActivityLauncher.startShare(getActivityContext(), msg, "优鲜汇全球最大的肉类水产批发平台,搞活动喽赶快过来下单吧，大品牌值得信任!", goodsInfo.getShareurl(), goodsInfo.getThumb());
                break;
            // Calling needs the product, then a logged-in user, then a support contact; a
            // logged-out user gets the login-call dialog instead. The call dialog receives the
            // title, a fixed module code, the ids and the contact's username and mobile.
            case R.id.tv_call:   //电话联系
                if (goodsInfo == null) {
                    showMessage("未发现商品");
                    return;
                }
                boolean result = UserSession.isLogin(getActivityContext());
                if (result) {//已登录
                    if (serviceInfo == null) {
                        ToastUtils.show(getActivityContext(), "未找到号码");
                        return;
                    }
                    DialogUtil.showCallDialog(GoodsDetailAty.this,
                            goodsInfo.getTitle(), "16", goodsId,
                            serviceInfo.getUsername(),
                            goodsInfo.getCatid(), serviceInfo.getMobile(), "0");
                } else {
                    DialogUtil.showLoginCallDialog(getActivityContext());
                }
                break;
            case R.id.iv_more:
                PopupHelper.showMoreMenu(getActivityContext(), ivMore);
                break;
            case R.id.tv_firstBuy:
                DialogUtil.showFirstBuyDialog(GoodsDetailAty.this);
                break;
            case R.id.ll_goodsSpecial:
                if (goodsInfo == null) {
                    showMessage("未发现商品");
                    return;
                }
                // Same test showProductDetail uses for the sample label: a non-empty sample stock
                // string makes the service dialog's flag true.
                if (TextUtils.isEmpty(goodsInfo.getYpkucun())) {
                    DialogUtil.showServiceDialog(GoodsDetailAty.this, false);
                } else {
                    DialogUtil.showServiceDialog(GoodsDetailAty.this, true);
                }
                break;
            case R.id.iv_thumb:
                // The viewer starts at the list position recorded for this thumbnail slot.
                ActivityLauncher.startLookImg(getActivityContext(), thumbUrls, thumbIndex[0]);
                break;
            case R.id.iv_thumb1:
                ActivityLauncher.startLookImg(getActivityContext(), thumbUrls, thumbIndex[1]);
                break;
            case R.id.iv_thumb2:
                ActivityLauncher.startLookImg(getActivityContext(), thumbUrls, thumbIndex[2]);
                break;
            case R.id.iv_thumb3:
                ActivityLauncher.startLookImg(getActivityContext(), thumbUrls, thumbIndex[3]);
                break;
            case R.id.iv_thumb4:
                ActivityLauncher.startLookImg(getActivityContext(), thumbUrls, thumbIndex[4]);
                break;
            case R.id.tv_report://举报
                // Login is checked before the product, so checkLogin's handling runs even when
                // nothing has loaded.
                if (UserSession.checkLogin(getActivityContext())) {

                    if (goodsInfo == null) {
                        ToastUtils.show(getActivityContext(), "未发现商品");
                        return;
                    }
                    ActivityLauncher.startReport(getActivityContext(), goodsId, goodsInfo.getUsername(), goodsInfo.getTitle(), "16");
                }
                break;
            case R.id.tv_kefu://联系客服
                ActivityLauncher.startCustomerService(getActivityContext());
                break;
            // Collecting needs the product and a logged-in user; presenter.addToCart then receives
            // the title, fixed module and type codes, the item id and the owner's username.
            case R.id.btn_collect://收藏
                if (goodsInfo == null) {
                    showMessage("未发现商品");
                    return;
                }
                if (!UserSession.isLogin(getActivityContext())) {
                    DialogUtil.showLoginDialog(getActivityContext());
                    return;
                }
                HashMap<String, String> requestMap = new HashMap<>();
                requestMap.put("title", goodsInfo.getTitle());
                requestMap.put("modid", "16");
                requestMap.put("itemid", goodsId);
                requestMap.put("typeid", "13");
                requestMap.put("touserid", goodsInfo.getUsername());
                presenter.addToCart(getActivityContext(), requestMap);
                break;

            // Checks run in order: product loaded, button still shows the buy label, user logged
            // in, and product not owned by this user; only then does openBuyDialog choose a
            // dialog.
            case R.id.btn_buy://购买
                if (goodsInfo == null) {
                    showMessage("未发现商品");
                    return;
                }
                if (!btnBuy.getText().equals("立即购买")) {
                    showMessage("正在补货中");
                    return;
                }
                if (!UserSession.isLogin(getActivityContext())) {
                    DialogUtil.showLoginDialog(getActivityContext());
                    return;
                } else if (goodsInfo.getUsername().equals(UserSession.getUsername(getActivityContext()))) {
                    ToastUtils.show(getActivityContext(), "不能购买自己的产品");
                    return;
                }
                openBuyDialog();
                break;
        }
    }


    /**
     * 商品详情
     */
    @Override
    public void showProductDetail(ShangPinXQResult.Data data) {
        // Both records are stored for the click handlers and dialogs; getInfo is used without a
        // null check, so this needs a product record in data.
        goodsInfo = data.getInfo();
        serviceInfo = data.getKefu();
        // A non-empty sample stock string means samples can be bought; the ll_goodsSpecial handler
        // uses the same test.
        if (!TextUtils.isEmpty(goodsInfo.getYpkucun())) {
            tvIfSample.setText("可购样品");//可购样品
        }
        // Marks the item as restocking when stock is below the minimum batch. Example: A1 = 3 and
        // amount "2" gives 3 > 2.0, so the buy button's label changes and later buy clicks only
        // show a message. A non-numeric amount makes Float.parseFloat throw NumberFormatException.
        if (goodsInfo.getStep().getA1() > Float.parseFloat(goodsInfo.getAmount())) {
            btnBuy.setText("正在补货");
        }
        // These are the codes openBuyDialog sends to whole-cabinet dialogs, so stock and minimum
        // batch show in cabinets; a 期货 product also shows its dollar price with the yuan price as
        // an approximation. Other codes use the product unit throughout.
        if (goodsInfo.getTypeView() == 1 || goodsInfo.getTypeView() == 11 || goodsInfo.getTypeView() == 12 || goodsInfo.getTypeView() == 14 || goodsInfo.getTypeView() == 15) {
            if (goodsInfo.getZhut().equals("期货")) {
                tvPrice.setText("$" + goodsInfo.getDollar() + "美元/" + goodsInfo.getUnit()
                        + "≈￥" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit());
            } else {
                tvPrice.setText("￥" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit());
            }
            tvFirstBuy.setText("起批：" + goodsInfo.getStep().getA1() + "柜" + "(" + FormatUtils.multiplyByCount(goodsInfo.getStep().getA1(), goodsInfo.getCabinet()) + goodsInfo.getUnit() + ")");//起批数量
            tvKucun.setText("库存：" + goodsInfo.getAmount() + "柜");
            tvUnit.setText("元/" + goodsInfo.getUnit());
            tvOldPrice.setText("￥" + goodsInfo.getProyprice() + "元/" + goodsInfo.getUnit());
        } else {
            tvPrice.setText("￥" + goodsInfo.getPrice() + "元/" + goodsInfo.getUnit());
            tvFirstBuy.setText("起批：" + goodsInfo.getStep().getA1() + goodsInfo.getUnit());//起批数量
            tvKucun.setText("库存：" + goodsInfo.getAmount() + goodsInfo.getUnit());
            tvUnit.setText("元/" + goodsInfo.getUnit());
            tvOldPrice.setText("￥" + goodsInfo.getProyprice() + "元/" + goodsInfo.getUnit());
        }
        // Sales, recommended price and interest count are shown as delivered, with only the unit
        // or a fixed suffix appended.
        tvCellNumber.setText(goodsInfo.getSales() + goodsInfo.getUnit());
        tvPriceRecommend.setText(goodsInfo.getProxprice());
        tvBuyerNumber.setText(goodsInfo.getHits() + "人想买");

        // Recommended products hide the normal price block, show the recommended one and get a
        // fixed label; others show the price block and label the kind from zhut, on red_corners
        // for 期货, yellow_corners for 准现 and green_corners for anything else.
        if (goodsInfo.getIfpro().equals("1")) {
            //是否推荐 1推荐
            ll_price.setVisibility(View.GONE);
            llRecommend.setVisibility(View.VISIBLE);
            tvGoodsType.setText("推荐");
            tvGoodsType.setBackgroundResource(R.drawable.red_corners_1);


        } else {
            ll_price.setVisibility(View.VISIBLE);
            llRecommend.setVisibility(View.GONE);
            tvGoodsType.setText(goodsInfo.getZhut());
            if (goodsInfo.getZhut().equals("期货")) {
                tvGoodsType.setBackgroundResource(R.drawable.red_corners);
            } else if (goodsInfo.getZhut().equals("准现")) {
                tvGoodsType.setBackgroundResource(R.drawable.yellow_corners);
            } else {
                tvGoodsType.setBackgroundResource(R.drawable.green_corners);
            }

        }

        tvName.setText(goodsInfo.getTitle() + "(" + goodsInfo.getCatname() + ")");
        tvTime.setText(goodsInfo.getEdittime());
        // Contact fields are filled only when the support record exists; the call handler checks
        // the same field before dialling.
        if (serviceInfo != null) {
            tvKefuName.setText(serviceInfo.getTruename());
            tvKefuTel.setText("电话：" + serviceInfo.getMobile());
        }

        // Replaces the table's rows with the delivered detail table each time this runs.
        tableAdapter.setNewData(goodsInfo.getDetailtab());
        tvIntroduce.setText(goodsInfo.getContent());

        // Only non-empty thumbnails are made visible and added to the viewer list, in slot order
        // from thumb to thumb4. Each slot records the list position of its url for onClick.
        if (!TextUtils.isEmpty(goodsInfo.getThumb())) {
            ivThumb.setVisibility(View.VISIBLE);
            ImageUtil.loadImageFitScreen(getActivityContext(), goodsInfo.getThumb(), ivThumb);
            // Reading the size before adding gives the position the url is about to take; the same
            // pattern repeats for each of the five slots.
            thumbIndex[0] = thumbUrls.size();
            thumbUrls.add(goodsInfo.getThumb());
        }
        if (!TextUtils.isEmpty(goodsInfo.getThumb1())) {
            ivThumb1.setVisibility(View.VISIBLE);
            ImageUtil.loadImageFitScreen(getActivityContext(), goodsInfo.getThumb1(), ivThumb1);
            thumbIndex[1] = thumbUrls.size();
            thumbUrls.add(goodsInfo.getThumb1());
        }
        if (!TextUtils.isEmpty(goodsInfo.getThumb2())) {
            ivThumb2.setVisibility(View.VISIBLE);
            ImageUtil.loadImageFitScreen(getActivityContext(), goodsInfo.getThumb2(), ivThumb2);
            thumbIndex[2] = thumbUrls.size();
            thumbUrls.add(goodsInfo.getThumb2());
        }
        if (!TextUtils.isEmpty(goodsInfo.getThumb3())) {
            ivThumb3.setVisibility(View.VISIBLE);
            ImageUtil.loadImageFitScreen(getActivityContext(), goodsInfo.getThumb3(), ivThumb3);
            thumbIndex[3] = thumbUrls.size();
            thumbUrls.add(goodsInfo.getThumb3());
        }
        if (!TextUtils.isEmpty(goodsInfo.getThumb4())) {
            ivThumb4.setVisibility(View.VISIBLE);
            ImageUtil.loadImageFitScreen(getActivityContext(), goodsInfo.getThumb4(), ivThumb4);
            thumbIndex[4] = thumbUrls.size();
            thumbUrls.add(goodsInfo.getThumb4());
        }

        // A getFav value of 1 shows the collected label; any other value shows the collect label.
        if (goodsInfo.getFav() == 1) {//已收藏
            btnCollect.setText("已收藏");
        } else {
            btnCollect.setText("收藏商品");
        }
    }

    /**
     * Shows the message, then switches the collect label to the other of its two texts on every
     * call, whichever request failed.
     */
    @Override
    public void showFailure(String msg) {
        ToastUtils.show(getActivityContext(), msg);
        if (btnCollect.getText().toString().equals("已收藏")) {
            btnCollect.setText("收藏商品");
        } else {
            btnCollect.setText("已收藏");
        }
    }


}
