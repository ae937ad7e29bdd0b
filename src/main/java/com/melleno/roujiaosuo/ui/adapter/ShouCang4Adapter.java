/*
 * Binds CollectResult.Data entries as shop rows, using the same delete-mode selection marker as
 * ShouCang3Adapter. Each row then shows the company name, business text, two badges driven by flag
 * strings, a registration time and an avatar. convert casts each Object item, so the list must
 * hold only CollectResult.Data.
 */
package com.melleno.roujiaosuo.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melleno.roujiaosuo.R;
import com.melleno.roujiaosuo.data.entity.CollectResult;
import com.melleno.roujiaosuo.util.AppContext;
import com.melleno.roujiaosuo.util.ImageUtil;

import java.util.List;

public class ShouCang4Adapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CollectResult.Data) item);
    }

    public ShouCang4Adapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder holder, CollectResult.Data bean) {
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
        // Marker taps reach the adapter's child-click listener, not the row click.
        holder.addOnClickListener(R.id.iv_select);

        holder.setText(R.id.tv_name, bean.getCompany() + "的店铺");
        holder.setText(R.id.tv_zhuying, "主营产品：" + bean.getBusiness());
        Log.v("Dev2", "收藏店铺：公司认证" + bean.getVcompany());
        // Each badge is shown only when its flag is exactly "1"; any other value, such as "0",
        // hides it. vcompany and vtruename must be non-null, since equals is called on them.
        if (bean.getVcompany().equals("1")) {
            holder.getView(R.id.iv_qiye).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_qiye).setVisibility(View.GONE);
        }
        if (bean.getVtruename().equals("1")) {
            holder.getView(R.id.iv_shiming).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_shiming).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_time, "住册时间：" + bean.getRegtime());
        // The avatar is loaded with the context from AppContext.getContext() rather than the
        // view's own context.
        ImageUtil.loadAvatar(AppContext.getContext(), bean.getAva_img(), (ImageView) holder.getView(R.id.iv_img));

    }
}
