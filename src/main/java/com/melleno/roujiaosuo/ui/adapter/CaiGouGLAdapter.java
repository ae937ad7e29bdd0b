/*
 * Binds the user's own purchase listings. The text fields come straight from the entry, and the
 * status string decides which of the refresh, edit and list/delist buttons show and what the
 * list/delist button says. Edit, delete, refresh and list/delist are registered as click targets
 * on every bind, so the host's child-click listener can act on them and tell them apart by view
 * id.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.XinxiGuanLiResult;

import java.util.List;

/**
 * 采购管理列表的Adapter
 */

public class CaiGouGLAdapter extends BaseQuickAdapter<XinxiGuanLiResult.Data, BaseViewHolder> {

    public CaiGouGLAdapter(@LayoutRes int layoutResId, @Nullable List<XinxiGuanLiResult.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XinxiGuanLiResult.Data item) {
        // 渲染item
        bindItem(helper, item);
    }

    /**
     * 渲染item
     *
     * @param helper
     * @param data
     */
    protected void bindItem(BaseViewHolder helper, XinxiGuanLiResult.Data data){
        // 赋值
        helper.setText(R.id.tv_time, data.getEdittime());
        helper.setText(R.id.tv_name, data.getTitle());
        // Price and amount append the same unit, so price "20" with unit "吨" reads "20元/吨".
        helper.setText(R.id.tv_price, data.getPrice() + "元/" + data.getUnit());
        helper.setText(R.id.tv_myposition, "我的位置:" + data.getMypostion());
        helper.setText(R.id.tv_yaoqiu_zhuangtai, "采购数量：" + data.getAmount() + data.getUnit());
        helper.setText(R.id.tv_chandi, "要求产地：" + data.getChandi());
        helper.setText(R.id.tv_renqi, "人气：" + data.getHits());

        // 按状态显示不同的按钮
        switch (data.getStatus()){
            // Every branch sets the visibility of all three buttons because rows are recycled; a
            // branch that skipped one would keep the visibility from the entry the row last
            // showed. Status "1" shows only the edit button.
            case "1":
                helper.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_xiajia).setVisibility(View.GONE);
                break;
            case "2":
                helper.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                // In status "2", edit and the third button show, and the third button carries the
                // under-review text.
                helper.setText(R.id.tv_xiajia, "审核中");
                break;
            case "3":
                // Status "3" is the only case that shows the refresh button, and the third button
                // then reads as the delist action.
                helper.getView(R.id.tv_shuaxin).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_xiajia, "下架信息");
                break;
            case "4":
                helper.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiugai).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_xiajia, "上架信息");
                break;
            default:
                // Any other status, for example "5", hides refresh and edit and shows the raw code
                // as "code:5", so an unknown state is still visible on the row.
                helper.getView(R.id.tv_shuaxin).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiugai).setVisibility(View.GONE);
                helper.getView(R.id.tv_xiajia).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_xiajia, "code:" + data.getStatus());
                break;
        }

        // 注册点击事件
        helper.addOnClickListener(R.id.tv_xiugai); // 编辑的点击事件
        // The delete button's visibility is never changed here, so it keeps whatever the layout
        // gives it for every status.
        helper.addOnClickListener(R.id.iv_del); // 删除的点击事件
        helper.addOnClickListener(R.id.tv_shuaxin); // 刷新的点击事件
        helper.addOnClickListener(R.id.tv_xiajia); // 下架的点击事件
    }
}
