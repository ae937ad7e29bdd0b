/*
 * Binds order cards: fixed order fields as text, an optional discount line, a product picture or a
 * placeholder, and two action buttons. The buttons' visibility, text and background follow the
 * order status code, and getStatusText maps that code to the second button's label. Both buttons
 * are registered for child clicks, so the host reacts by view id. Every property that differs by
 * status is set on each bind, so a recycled card never keeps another order's look.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.DingDanResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

/**
 * 订单的Adapter
 */

public class DingDanAdapter extends BaseQuickAdapter<DingDanResult.Data, BaseViewHolder> {

    public DingDanAdapter(@LayoutRes int layoutResId, @Nullable List<DingDanResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DingDanResult.Data item) {
        bindOrder(helper, item);
    }

    /**
     * 渲染item
     *
     * @param helper 视图
     * @param data   订单数据
     */
    protected void bindOrder(BaseViewHolder helper, DingDanResult.Data data) {
        helper.setText(R.id.tv_time, data.getAddtime()); // 时间
        helper.setText(R.id.tv_dingdanhao, "订单编号：" + data.getOrderNo()); // 订单号
        helper.setText(R.id.tv_name, data.getTitle()); // 商品名
        helper.setText(R.id.tv_shuliang, data.getGoodsNumber()); // 数量
        helper.setText(R.id.tv_jiage, data.getGoodsPrice()); // 价格
        helper.setText(R.id.tv_money_text, data.getPayType()); // 付款方式
        helper.setText(R.id.tv_zongjia, data.getOrderPrice()); // 总价
        helper.setText(R.id.tv_yunfei, data.getYunFei()); // 运费
        // When the value is null the discount line is hidden rather than left blank, so it takes
        // no space on the card.
        if (data.getPayedMoney() != null) {
            helper.getView(R.id.tv_youhui).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_youhui, data.getPayedMoney());
        } else {
            helper.getView(R.id.tv_youhui).setVisibility(View.GONE);
        }

        // Only mstatus "3" loads the remote thumbnail; any other value, for example "1", shows the
        // img_order_nouse placeholder.
        if (data.getMstatus().equals("3")) {
            // 加载图片
            ImageUtil.loadImageSized(AppContext.getContext(),
                    data.getThumb(), (ImageView) helper.getView(R.id.iv_img));
        } else {
            helper.setImageResource(R.id.iv_img, R.drawable.img_order_nouse);
        }

        // Status "0" or "1" shows a gray cancel button; any other status hides it, so for "2" only
        // the second button remains.
        if (data.getStatus().equals("0") || data.getStatus().equals("1")) {
            helper.getView(R.id.btn1).setVisibility(View.VISIBLE);

            helper.setText(R.id.btn1, "取消订单");
            helper.setBackgroundRes(R.id.btn1, R.drawable.gray_corners);
        } else {
            helper.getView(R.id.btn1).setVisibility(View.GONE);
        }

        helper.setText(R.id.btn2, getStatusText(data.getStatus()));
        // The text is reset to white on every bind because statuses "8" and "9" turn it gray
        // below; without the reset a recycled card would keep gray text.
        helper.setTextColor(R.id.btn2, Color.WHITE);

        // 按订单状态设置按钮背景
        if (data.getStatus().equals("0") || data.getStatus().equals("10")) {
            // Backgrounds by status: "0" and "10" get corners_yellow, "3" blue, "4" and "6" green,
            // "8" and "9" gray with gray text, and every other code, including "1", "2", "5", "7"
            // and "11", falls to yellow_corners. So status "1" shows a cancel button next to a
            // yellow "立即付款" button.
            helper.setBackgroundRes(R.id.btn2, R.drawable.corners_yellow);
        } else if (data.getStatus().equals("3")) {
            helper.setBackgroundRes(R.id.btn2, R.drawable.blue_corners);
        } else if (data.getStatus().equals("4") || data.getStatus().equals("6")) {
            helper.setBackgroundRes(R.id.btn2, R.drawable.green_corners);
        } else if (data.getStatus().equals("8") || data.getStatus().equals("9")) {
            helper.setTextColor(R.id.btn2, Color.GRAY);
            helper.setBackgroundRes(R.id.btn2, R.drawable.gray_corners);
        } else {
            helper.setBackgroundRes(R.id.btn2, R.drawable.yellow_corners);
        }

        // Both buttons are registered even when btn1 is GONE; a gone view receives no taps, so
        // only visible buttons reach the host.
        helper.addOnClickListener(R.id.btn1);
        helper.addOnClickListener(R.id.btn2);
    }

    /**
     * 获取状态码对应的文字
     *
     * @param statusCode 状态码
     * @return 状态文字
     */
    private String getStatusText(String statusCode) {
        // Starts empty, but every branch assigns it, so the result is never empty; an unknown code
        // such as "12" becomes "状态码:12".
        String status = "";
        switch (statusCode) {
            case "0":
                status = "待审核";
                break;
            case "1":
                status = "立即付款";
                break;
            case "2":
                status = "待发货";
                break;
            case "3":
                status = "待收货";
                break;
            case "4":
                status = "已完成";
                break;
            case "5":
                status = "申请退款中";
                break;
            case "6":
                status = "退款完成";
                break;
            case "7":
                status = "货到付款";
                break;
            case "8":
                status = "买家关闭";
                break;
            case "9":
                status = "卖家关闭";
                break;
            case "10":
                status = "付款审核中";
                break;
            case "11":
                status = "支付尾款";
                break;
            default:
                status = "状态码:" + statusCode;
                break;
        }

        return status;
    }
}
