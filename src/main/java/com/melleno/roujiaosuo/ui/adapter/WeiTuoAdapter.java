/*
 * Binds XinxiGuanLiResult.Data rows with the delete-mode selection marker, title, category name
 * and a status label. statusText maps the status code to display text. bindItem colors codes "1"
 * and "4" yellow and every other code the main color, so adding a new code means updating both
 * places.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;
import com.melleno.roujiaosuo.util.AppContext;

import java.util.List;

public class WeiTuoAdapter extends BaseQuickAdapter<XinxiGuanLiResult.Data, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, XinxiGuanLiResult.Data item) {
        bindItem(helper, (XinxiGuanLiResult.Data) item);
    }

    public WeiTuoAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, XinxiGuanLiResult.Data bean) {
        //绑定点击事件
        if (bean.isDel()) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        if (bean.isSelect()) {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.drawable.duihao2);
        } else {
            ((ImageView) holder.getView(R.id.iv_select)).setImageResource(R.drawable.yuan);
        }
        holder.addOnClickListener(R.id.iv_select);

        //设置内容
        holder.setText(R.id.tv_name, bean.getTitle());
        holder.setText(R.id.tv_fenLei, bean.getCatname());
        holder.setText(R.id.tv_status, statusText(bean.getStatus()));
        // Status must be non-null, since equals is called on it. For example, "4" shows 撮合失败 in
        // yellow, while "2" shows 撮合成功 in the main color.
        if(bean.getStatus().equals("1") || bean.getStatus().equals("4")){
            holder.setTextColor(R.id.tv_status,AppContext.getContext().getResources().getColor(R.color.colorYellow));
        }else{
            holder.setTextColor(R.id.tv_status,AppContext.getContext().getResources().getColor(R.color.colorMain));
        }
    }

    /**
     * 状态码对应的显示文字
     */
    private String statusText(String status) {
        // The initial value never reaches the caller, because every path through the switch,
        // including default, assigns str.
        String str = "";
        // A null status throws NullPointerException here. Unknown codes, such as "6", fall through
        // to the default text.
        switch (status) {
            case "0":
                str = "已删除";
                break;
            case "1":
                str = "审核未通过";
                break;
            case "2":
                str = "撮合成功";
                break;
            case "3":
                str = "审核中";
                break;
            case "4":
                str = "撮合失败";
                break;
            case "5":
                str = "洽谈中";
                break;
            default:
                str = "状态未知，请联系客服";
                break;
        }
        return str;
    }
}
